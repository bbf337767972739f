/*
 * At application start, initializes Fresco, then, unless Persistence reports an ad purchase,
 * initializes Mobile Ads.
 */
package com.dalneren.photo.animated.sticker;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.MobileAds;
import com.dalneren.photo.animated.sticker.util.AppOpenManager;
import com.dalneren.photo.animated.sticker.util.Persistence;

public class VideoToStickerApp extends Application {

    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();

        Fresco.initialize(this);

        if (!Persistence.isAdPurchase(getBaseContext())) {
            // The AppOpenManager is created only in the completion callback, so it exists once
            // Mobile Ads is ready, and the field keeps it for the application's lifetime.
            MobileAds.initialize(this, initializationStatus -> {
                System.out.println("MyApplication.onInitializationComplete");
                appOpenManager = new AppOpenManager(VideoToStickerApp.this);
            });
        }
    }

}
