/*
 * Supplies three pager pages, a speed scan, a test history and a more-apps page, and builds a new
 * fragment for each position. Titles come from string resources through the stored context.
 * Because getItemPosition returns POSITION_NONE, each notifyDataSetChanged makes the pager drop
 * and recreate every page rather than keep its current fragments.
 */
package com.example.yasuo.circleprogessbar.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.example.yasuo.circleprogessbar.Fragment.MoreAppFragment;
import com.example.yasuo.circleprogessbar.Fragment.SpeedScanFragment;
import com.example.yasuo.circleprogessbar.Fragment.SpeedTestHistoryFragment;
import com.example.yasuo.circleprogessbar.R;

public class SpeedTestPagerAdapter extends FragmentStatePagerAdapter {


    Context context;

    public SpeedTestPagerAdapter(FragmentManager fm,Context _con) {
        super(fm);
        context =_con;
    }

    @Override
    public Fragment getItem(int position) {
        Log.d("position",position+"");
        // A position outside 0–2 matches no case and returns null; getCount keeps the pager within
        // that range.
        Fragment frag = null;
        switch (position) {
            case 0:
            	frag = new SpeedScanFragment();
                break;

            case 1:
            	frag = new SpeedTestHistoryFragment();
                break;
                
            case 2:
            	frag = new MoreAppFragment();
            	break;

        }
        return frag;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // Must match the cases handled in getItem and getPageTitle.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Log.d("position",position+"");
        // A position with no matching case gets this empty title.
        String title = "";
        switch (position) {
            case 0:
            	title = context.getResources().getString(R.string.app_name);
                break;
            case 1:
            	title = context.getResources().getString(R.string.history);
                break;
            case 2:
            	title = context.getResources().getString(R.string.more_app);
            	break;
        }
        return title;
    }

}
