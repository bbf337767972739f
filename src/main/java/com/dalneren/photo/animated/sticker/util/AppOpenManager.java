/*
 * Loads and shows one app open ad at a time for the whole process. The constructor subscribes to
 * activity callbacks, which keep currentActivity set to the last started or resumed activity. It
 * also subscribes to process lifecycle events, so each return to the foreground calls
 * showAdIfAvailable. That method either shows the held ad on currentActivity or starts a load
 * through fetchAd. Dismissing an ad clears it, stamps loadTime and loads the next one, and an ad
 * only counts as available when more than ten minutes have passed since loadTime.
 */
package com.dalneren.photo.animated.sticker.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.dalneren.photo.animated.sticker.R;

/**
 * Uses the Application Context to load and show app open ads.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Most recently loaded ad; set by the load callback and cleared on dismissal.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final Application myApplication;
    private Activity currentActivity;
    /**
     * Static, so every instance shares it; true from the moment an ad reports it is on screen
     * until it is dismissed, which keeps a second ad from being shown over it.
     */
    public static boolean isShowingAd = false;
    /**
     * Time in milliseconds of the last dismissal, not of the last load; starting at 0 makes the
     * first loaded ad pass the ten-minute check.
     */
    private long loadTime = 0;
    private static long ONE_MINUTE = 60000;
    private static long ONE_HOUR = 3600000;

    /**
     * Constructor.
     */
    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Request an ad.
     */
    public void fetchAd() {
        // A held ad still inside the ten-minute window counts as unavailable, so a new load starts
        // and its result replaces appOpenAd.
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        System.out.println("AppOpenManager.onAdLoaded()");
                        // Only the ad is stored; loadTime is untouched, so the window keeps
                        // counting from the last dismissal.
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves appOpenAd as it was; the next foreground event
                        // tries again.
                        System.out.println("AppOpenManager.onAppOpenAdFailedToLoad() error in loading");
                    }
                };
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                this.myApplication, myApplication.getString(R.string.app_open), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (myApplication == null || Persistence.isAdPurchase(myApplication.getApplicationContext())) {
            // Nothing is shown or loaded once Persistence reports an ad purchase for this
            // application.
            return;
        }
        if (!isShowingAd && isAdAvailable()) {
            System.out.println("AppOpenManager.showAdIfAvailable");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            System.out.println("AppOpenManager.onAdDismissedFullScreenContent onAdDismissedFullScreenContent()");
                            // Set the reference to null so isAdAvailable() returns false.
                            loadTime = System.currentTimeMillis();
                            appOpenAd = null;
                            isShowingAd = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
        } else {
            System.out.println("AppOpenManager.showAdIfAvailable no ad to show");
            // fetchAd itself skips the load when a usable ad is already held.
            fetchAd();
        }
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        System.out.println("AppOpenManager.isAdAvailable");
        return appOpenAd != null && wasLoadTimeLessThanNMinutesAgo(10);
    }

    /**
     * Utility method to check if the load time was more than n minutes ago.
     */
    private boolean wasLoadTimeLessThanNMinutesAgo(long numMinutes) {
        // With numMinutes 10 the limit is 600000 ms; a dismissal 5 minutes ago gives diferenca
        // 300000, so pode is false and the ad waits. True means more than numMinutes have passed
        // since loadTime.
        long diferenca = System.currentTimeMillis() - this.loadTime;
        long limite = ONE_MINUTE * numMinutes;
        boolean pode = diferenca > limite;
        System.out.println("AppOpenManager.wasLoadTimeLessThanNHoursAgo diferenca "+diferenca + " ; limite "+limite+" pode mostrar pelo tempo ("+(numMinutes) + " minutes) ? "+pode);
        return pode;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Recorded on start as well as resume so the ad shown from onStart has an activity to
        // attach to.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        System.out.println("AppOpenManager.onStart");
    }
}
