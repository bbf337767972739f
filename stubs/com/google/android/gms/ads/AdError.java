// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad ever loads; load calls
// report a failure through the callback so the app's no-ad paths run.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
