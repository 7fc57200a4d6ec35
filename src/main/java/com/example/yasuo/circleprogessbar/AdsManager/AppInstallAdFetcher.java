/*
 * Asks the ads SDK for one native app-install ad for its ad unit and keeps the ad, so later loadAd
 * calls fill the holder from that ad without a new request. A call made while a request is pending
 * only swaps the holder, so the ad goes to the holder given most recently. A failure is logged and
 * clears the pending flag, so the next call sends a new request.
 */
package com.example.yasuo.circleprogessbar.AdsManager;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

/**
 * Loads one native app-install ad for its ad unit and shows it in the holder it was last given;
 * once loaded, the same ad is shown again on later calls.
 */
public class AppInstallAdFetcher {

    private static final String TAG = "AppInstallAdFetcher";
    private String mAdUnitId;
    /**
     * Null until the first ad arrives. After that no code here replaces it.
     */
    private NativeAppInstallAd mNativeAd;
    private AppInstallAdViewHolder mHolder;
    /**
     * True from sending a request until the success or the failure callback runs. This stops a
     * second request from being sent while one is pending.
     */
    private boolean mLoading;

    public AppInstallAdFetcher(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(Context context, AppInstallAdViewHolder holder) {
        // The holder is stored before the checks, so an ad that is still loading fills the newest
        // holder rather than an older one.
        mHolder = holder;
        if (mNativeAd != null) {
            holder.populateView(mNativeAd);
            return;
        }
        if (mLoading) {
            return;
        }
        mLoading = true;
        AdLoader adLoader = new AdLoader.Builder(context, mAdUnitId)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        mLoading = false;
                        mNativeAd = ad;
                        mHolder.populateView(ad);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        mLoading = false;
                        Log.e(TAG, "App install ad failed to load: " + errorCode);
                    }
                })
                .build();
        // A plain request with no targeting. The result comes back through one of the two
        // listeners above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
