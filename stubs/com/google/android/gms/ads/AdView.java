// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a banner view that
// serves no banner, so every load ends in no fill and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "Stand-in: no banner ad, error " + AdRequest.ERROR_CODE_NO_FILL);
    }
}
