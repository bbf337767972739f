// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad ever loads; load calls
// report a failure through the callback so the app's no-ad paths run.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {

    /** Reports initialization complete, with no adapters, on the main looper. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(() -> Collections.emptyMap()));
    }

    /**
     * Ignored in this stub; the SDK applies it to later requests.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
