/*
 * Builds or reuses the view for a native app-install ad and asks the fetcher to load an ad into
 * it. A recycled view is recognised by the AppInstallAdViewHolder in its tag. A FrameLayout wraps
 * the inflated ad view and carries that holder.
 */
package com.example.yasuo.circleprogessbar.AdsManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.yasuo.circleprogessbar.R;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class AppInstallAdPlacement {

  private AppInstallAdFetcher mFetcher;

  public AppInstallAdPlacement(AppInstallAdFetcher fetcher) {
    this.mFetcher = fetcher;
  }

  public View getView(View view, ViewGroup parent) {
    FrameLayout adViewLayout = (FrameLayout) view;
    AppInstallAdViewHolder holder = adViewLayout == null ? null
        : (AppInstallAdViewHolder) adViewLayout.getTag();

    // A null view, or one whose tag holds no holder, gets a new wrapper with a freshly inflated ad
    // view.
    if (holder == null) {
      adViewLayout = new FrameLayout(parent.getContext());

      LayoutInflater inflater =
          (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      NativeAppInstallAdView adView =
          (NativeAppInstallAdView) inflater.inflate(R.layout.ad_app_install, adViewLayout, false);

      adViewLayout.addView(adView);

      holder = new AppInstallAdViewHolder(adView);
      adViewLayout.setTag(holder);
    }

    // The load is requested on every call, including for recycled wrappers.
    mFetcher.loadAd(adViewLayout.getContext(), holder);
    return adViewLayout;
  }
}
