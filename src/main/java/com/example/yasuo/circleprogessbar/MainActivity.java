/*
 * Sets up the pager, whose tabs come from SpeedTestPagerAdapter. It also handles the two menu
 * items that open the IP or ping tool in toolContainer. Each opening is put on the back stack, so
 * Back undoes it. Menu items other than these two go to the superclass.
 */
package com.example.yasuo.circleprogessbar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.example.yasuo.circleprogessbar.Adapter.SpeedTestPagerAdapter;
import com.example.yasuo.circleprogessbar.FragmentInfor.IpFragment;
import com.example.yasuo.circleprogessbar.FragmentInfor.PingFragment;

/**
 * Three tabs (speed test, history, more apps). The menu opens the IP and ping tools over the
 * tabs; Back pops the tool and returns to them.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.pager);
        // The activity passes itself to the adapter along with its fragment manager.
        pager.setAdapter(new SpeedTestPagerAdapter(getSupportFragmentManager(), this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment tool;
        switch (item.getItemId()) {
            case R.id.menuIpInformation:
                tool = new IpFragment();
                break;
            case R.id.menuPing:
                tool = new PingFragment();
                break;
            default:
                // Returning the superclass result leaves other items, such as the home button, to
                // the default handling.
                return super.onOptionsItemSelected(item);
        }
        // replace removes whatever tool is already in toolContainer, so opening a tool while
        // another is shown swaps them. Back then restores the previous tool before the tabs.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.toolContainer, tool)
                .addToBackStack(null)
                .commit();
        return true;
    }
}
