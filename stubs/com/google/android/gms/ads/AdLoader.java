// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad ever loads; load calls
// report a failure through the callback so the app's no-ad paths run.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports onAdFailedToLoad to the listener, if one was given, on the main looper. */
    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> adListener.onAdFailedToLoad(new LoadAdError("No ad: the ad service is not available here")));
        }
    }

    public static class Builder {
        private AdListener adListener;

        /**
         * The context and ad unit id are ignored in this stub.
         */
        public Builder(Context context, String adUnitId) {
        }

        /**
         * The listener is dropped here; the SDK would call it when a native ad loads.
         */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
