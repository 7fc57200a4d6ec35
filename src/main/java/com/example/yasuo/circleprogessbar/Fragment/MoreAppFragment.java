/*
 * Shows a list that mixes fixed app promotions with native ad placements, and opens a store page
 * when a promotion row is tapped. onActivityCreated builds the adapter from getRowItem, which
 * returns one List<Object> holding Advertisement entries first and AppInstallAdPlacement entries
 * after them. onListItemClick reads the tapped item back from the list and acts only on
 * Advertisement rows. It appends the row's getCallToAction string as the id of a market URI, and
 * falls back to a web store URL when nothing handles that scheme.
 */
package com.example.yasuo.circleprogessbar.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.example.yasuo.circleprogessbar.Adapter.MyAdapter;
import com.example.yasuo.circleprogessbar.AdsManager.AppInstallAdFetcher;
import com.example.yasuo.circleprogessbar.AdsManager.AppInstallAdPlacement;
import com.example.yasuo.circleprogessbar.MyAds.Advertisement;
import com.example.yasuo.circleprogessbar.R;

import java.util.ArrayList;
import java.util.List;

public class MoreAppFragment extends ListFragment {
    private static final String TAG = "MoreAppFragment";
    private Button btnCallToAction;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is built here, not in a constructor, because getRowItem calls getString and
        // getResources, which need the fragment attached to its activity.
        MyAdapter adapter = new MyAdapter(getActivity(),R.layout.my_ad, getRowItem());
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The item may be an Advertisement or an ad placement. Placement rows fall through the
        // instanceof check and do nothing here.
        Object object = l.getItemAtPosition(position);

        if (object instanceof Advertisement) {
            Advertisement ad = (Advertisement) object;
            String callToAction = ad.getCallToAction();
            try {
                // The market scheme is tried first. ActivityNotFoundException means no installed
                // app handles it, which triggers the https fallback below.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + callToAction)));
            }
            // If Google Play is not installed, open the Google Play URL in a browser instead.
            catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + callToAction)));
            }
        }

    }

    /**
     * Row order is the order of insertion: the four promotions, then N ad placements, so ads
     * always sit at the bottom of the list.
     */
    private List<Object> getRowItem(){
        List<Object> listAds = new ArrayList<>();

        // Info advertisement
        listAds.add(new Advertisement(R.drawable.icleaner_icon,"iCleaner Master Pro",
                4.4f,getString(R.string.cleaner_promotion),
                R.drawable.icleaner_image,"Miễn phí","Google Play",
                "com.gppady.cleaner"));

        listAds.add(new Advertisement(R.drawable.dietvirus_icon,"Antivirus Free",
                4.3f,getString(R.string.antivirus),
                R.drawable.dietvirus_image,"Miễn phí","Google Play",
                "com.gpaddy.free.antivirus"));

        listAds.add(new Advertisement(R.drawable.airdrop_icon,"AirDrop - Wifi File Transfer",
                4.2f,getString(R.string.airdrop),
                R.drawable.airdrop_image,"Miễn phí","Google Play",
                "com.airdrop.airdroid.shareit.xender.filetransfer"));

        listAds.add(new Advertisement(R.drawable.tienganh_icon,"English - Vietnamese Learning",
                4.5f,getString(R.string.english),
                R.drawable.tienganh_image,"Miễn phí","Google Play",
                "gpaddy.dictionary"));

        // Number  content ad
        int N =3;
        for (int i =0;i<N;i++){
            // Adding at index listAds.size() is a plain append. Each placement gets its own
            // fetcher, built from the same ad unit id string resource.
            listAds.add(listAds.size(),new AppInstallAdPlacement(new AppInstallAdFetcher(getResources().getString(R.string.native_ads_id))));
        }
        return listAds;
    }
}
