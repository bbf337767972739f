// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad ever loads; load calls
// report a failure through the callback so the app's no-ad paths run.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty banner container: it never loads or shows anything. */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
