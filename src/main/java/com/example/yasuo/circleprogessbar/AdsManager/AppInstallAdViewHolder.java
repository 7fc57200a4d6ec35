/*
 * Wraps one native app-install ad view. The constructor finds the headline, body and
 * call-to-action views, registers them with the ad view and hides it. populateView copies an ad's
 * text into those views, binds the ad and makes the view visible.
 */
package com.example.yasuo.circleprogessbar.AdsManager;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.yasuo.circleprogessbar.R;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

/**
 * The views of one ad_app_install slot. The slot stays hidden until an ad is shown in it.
 */
public class AppInstallAdViewHolder {

    private NativeAppInstallAdView mAdView;
    private TextView mHeadline;
    private TextView mBody;
    private Button mCallToAction;

    public AppInstallAdViewHolder(NativeAppInstallAdView adView) {
        mAdView = adView;
        mHeadline = adView.findViewById(R.id.appinstall_headline);
        mBody = adView.findViewById(R.id.appinstall_body);
        mCallToAction = adView.findViewById(R.id.appinstall_call_to_action);
        // Registering the asset views tells the ad view which child shows which part of the ad.
        adView.setHeadlineView(mHeadline);
        adView.setBodyView(mBody);
        adView.setCallToActionView(mCallToAction);
        // Stays GONE until populateView runs, so a slot with no ad takes no space.
        adView.setVisibility(View.GONE);
    }

    public void populateView(NativeAppInstallAd ad) {
        mHeadline.setText(ad.getHeadline());
        mBody.setText(ad.getBody());
        mCallToAction.setText(ad.getCallToAction());
        // The ad is bound after the text is set. The view becomes visible only once it is
        // complete.
        mAdView.setNativeAd(ad);
        mAdView.setVisibility(View.VISIBLE);
    }
}
