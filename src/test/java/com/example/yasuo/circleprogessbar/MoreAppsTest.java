/*
 * Robolectric tests of the third tab. It must list four Advertisement rows followed by three ad
 * placements. A tap on an app must open a web store link, or a market link when an app handles
 * market addresses. An ad slot must stay hidden until the SDK serves an ad.
 */
package com.example.yasuo.circleprogessbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yasuo.circleprogessbar.AdsManager.AppInstallAdPlacement;
import com.example.yasuo.circleprogessbar.Fragment.MoreAppFragment;
import com.example.yasuo.circleprogessbar.MyAds.Advertisement;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    private MainActivity main;
    private ListView list;

    /**
     * Opens the activity, moves to the third tab and finds its list. list stays null if no
     * MoreAppFragment is among the manager's fragments.
     */
    private void openMoreApps() {
        main = TestSupport.openMain();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MoreAppFragment) {
                list = ((ListFragment) tab).getListView();
            }
        }
    }

    @Test
    public void listsFourAppsThenThreeAdSlotsAndATapOpensTheStore() {
        openMoreApps();
        ListAdapter rows = list.getAdapter();
        // Seven rows: positions 0 to 3 must be Advertisement items, and 4 to 6
        // AppInstallAdPlacement items.
        assertEquals(7, rows.getCount());
        for (int i = 0; i < 7; i++) {
            assertTrue(i < 4 ? rows.getItem(i) instanceof Advertisement : rows.getItem(i) instanceof AppInstallAdPlacement);
        }
        View first = rows.getView(0, null, list);
        assertEquals("iCleaner Master Pro", ((TextView) first.findViewById(R.id.adName)).getText().toString());

        // checkActivities(true) makes startActivity fail when no installed activity matches the
        // intent, so the handle calls decide which links can open.
        shadowOf(main.getApplication()).checkActivities(true);
        // With only an https viewer installed, the tap is expected to start the web store address
        // for the app's package.
        handle("https");
        list.performItemClick(first, 0, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.gppady.cleaner",
                shadowOf(main).getNextStartedActivity().getDataString());

        // Once a market viewer is also installed, the same tap must start the market address
        // instead, so that scheme is preferred when something can open it.
        handle("market");
        list.performItemClick(first, 0, 0);
        assertEquals("market://details?id=com.gppady.cleaner", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** Installs an activity that views the scheme's addresses. */
    private void handle(String scheme) {
        // The package and class names only label the fake viewer. It only needs its intent filter.
        ComponentName viewer = new ComponentName("viewer." + scheme, "Viewer");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void anAdSlotShowsAnAdOnlyWhenTheSdkServesOne() {
        openMoreApps();
        View empty = list.getAdapter().getView(5, null, list);
        // The slot's first child is the ad view, which is GONE while no ad has been served.
        assertEquals(View.GONE, ((ViewGroup) empty).getChildAt(0).getVisibility());

        // Serves a stub ad through the loader. The stub supplies only the three texts that
        // populateView copies into the slot.
        AdLoader.serveAppInstallAd(new NativeAppInstallAd() {
            public CharSequence getHeadline() { return "Stub headline"; }
            public CharSequence getBody() { return "Stub body"; }
            public CharSequence getCallToAction() { return "Install"; }
        });
        // Position 4 is a different slot from position 5 checked above. It is expected to show the
        // served ad and its headline.
        View slot = list.getAdapter().getView(4, null, list);
        assertEquals(View.VISIBLE, ((ViewGroup) slot).getChildAt(0).getVisibility());
        assertEquals("Stub headline", ((TextView) slot.findViewById(R.id.appinstall_headline)).getText().toString());
    }
}
