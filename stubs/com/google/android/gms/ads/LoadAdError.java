// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad ever loads; load calls
// report a failure through the callback so the app's no-ad paths run.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }

    /** No response ever arrives, so there is no response info. */
    public String getResponseInfo() {
        return null;
    }
}
