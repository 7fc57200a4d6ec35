/*
 * Robolectric tests of the launch path: the launcher intent resolves to SplashActivity, which
 * animates a view, requests the storage permissions it lacks and, after 1500 ms, starts
 * MainActivity and finishes unless it was backed out of first. The last test opens MainActivity
 * and checks its three pager tabs and the menu items that swap tool fragments into one container.
 * Started activities are read from the shadow's queue, so earlier intents must be taken off it
 * before a later check.
 */
package com.example.yasuo.circleprogessbar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.example.yasuo.circleprogessbar.FragmentInfor.IpFragment;
import com.example.yasuo.circleprogessbar.FragmentInfor.PingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherAsksForMissingPermissionsThenOpensMainAfter1500ms() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // GET_ACCOUNTS is granted before create, and the request expected below lists only the two
        // storage permissions, so the granted one is left out.
        shadowOf(app).grantPermissions("android.permission.GET_ACCOUNTS");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).create().get();
        assertNotNull(splash.findViewById(R.id.lnView).getAnimation());
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(207, request.requestCode);
        assertArrayEquals(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"}, request.requestedPermissions);
        // Robolectric records the permission request as a started activity with this action;
        // taking it off the queue lets the checks below see MainActivity as the next one.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());

        // Idling 1499 ms, then 1 ms more, pins the delay to exactly 1500 ms: nothing starts before
        // it, and MainActivity starts at it.
        ShadowLooper.idleMainLooper(1499, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backWithin1500msOpensNoMainScreen() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        // Takes the queued permission request off, so the final null check sees only what would
        // start after back.
        shadowOf(splash.get()).getNextStartedActivity();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void mainShowsThreeTitledTabsAndMenuToolsOverThem() {
        MainActivity main = TestSupport.openMain();
        PagerAdapter tabs = ((ViewPager) main.findViewById(R.id.pager)).getAdapter();
        assertEquals(3, tabs.getCount());
        assertEquals(main.getString(R.string.app_name), tabs.getPageTitle(0));
        assertEquals(main.getString(R.string.history), tabs.getPageTitle(1));
        assertEquals(main.getString(R.string.more_app), tabs.getPageTitle(2));

        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(shadowOf(main).clickMenuItem(R.id.menuIpInformation));
        // Fragment transactions run on the main looper, so it is idled before the container is
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(fm.findFragmentById(R.id.toolContainer) instanceof IpFragment);
        assertTrue(shadowOf(main).clickMenuItem(R.id.menuPing));
        ShadowLooper.idleMainLooper();
        assertTrue(fm.findFragmentById(R.id.toolContainer) instanceof PingFragment);

        // Two back presses undo both menu picks: the container ends empty and the activity stays
        // open.
        main.onBackPressed();
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(fm.findFragmentById(R.id.toolContainer));
        assertFalse(main.isFinishing());
    }
}
