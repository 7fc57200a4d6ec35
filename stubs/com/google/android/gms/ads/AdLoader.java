// Stand-in for the Google Mobile Ads SDK, which no registry here serves: it serves no ad, so a
// load ends in no fill, unless a test's own call has handed it one with serveAppInstallAd.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

public final class AdLoader {

    private static NativeAppInstallAd next;
    private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
    private AdListener adListener;

    /**
     * Test hook of the stand-in: the next load delivers this ad, once.
     */
    public static void serveAppInstallAd(NativeAppInstallAd ad) {
        next = ad;
    }

    public void loadAd(AdRequest request) {
        NativeAppInstallAd ad = next;
        next = null;
        if (ad != null) {
            appInstallListener.onAppInstallAdLoaded(ad);
        } else if (adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public static final class Builder {
        private final AdLoader loader = new AdLoader();

        public Builder(Context context, String adUnitId) {
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            loader.appInstallListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            loader.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}
