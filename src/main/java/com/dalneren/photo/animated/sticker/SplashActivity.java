/*
 * Plays an animated splash for three seconds while initialising the Mobile Ads SDK and preparing
 * an interstitial, but only when this is not the first open and ads were not purchased off. When
 * the timer fires, mostrarMainActivity shows that interstitial if it can and opens MainActivity
 * once it closes, or opens MainActivity at once otherwise. nextActivity then finishes the splash
 * so Back does not return to it.
 */
package com.dalneren.photo.animated.sticker;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dalneren.photo.animated.sticker.util.AdsUtil;
import com.dalneren.photo.animated.sticker.util.InterstitialReference;
import com.dalneren.photo.animated.sticker.util.Persistence;

import java.util.Map;

public class SplashActivity extends AppCompatActivity {

    /**
     * Set only by initAds when ads are allowed; null sends the timer straight to MainActivity.
     */
    private InterstitialReference adReference = null;
    private final Handler handler = new Handler();



    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);


        // Catching Throwable means a missing view or a background that is not an AnimationDrawable
        // is only logged, and the timer below is still scheduled.
        try {
            ImageView iv = (ImageView) findViewById(R.id.icon);
            iv.setBackgroundResource(R.drawable.splash_animado);
            AnimationDrawable anim = (AnimationDrawable) iv.getBackground();

            // Start is posted to the view's queue instead of called directly, since an
            // AnimationDrawable started during onCreate may not play before the view is attached.
            iv.post(new Runnable() {
                public void run() {
                    anim.start();
                }
            });
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        System.out.println("SplashActivity.onCreate BuildConfig.DEBUG: " + BuildConfig.DEBUG);

        // Both build types wait 3000 ms; initAds runs after this is scheduled, so ad loading
        // happens inside that window.
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                mostrarMainActivity();
            }
        }, BuildConfig.DEBUG ? 3000 : 3000);


        //INICIALIZA ADS
        initAds();
    }

    @Override protected void onDestroy() {
        // A splash left or recreated before the delay opens nothing from this instance.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initAds() {
        boolean isFirstOpen = Persistence.isFirstOpen(this);
        // No ads on the very first open or after the ad purchase; in either case adReference stays
        // null.
        boolean showAds = !isFirstOpen && !Persistence.isAdPurchase(this);
        //ANALISA SE MOSTRA ADS
        if (showAds) {
            // The completion callback only logs each adapter's description and latency; nothing
            // waits for it before the interstitial is configured.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    if(initializationStatus != null){
                        Map<String,AdapterStatus> hash = initializationStatus.getAdapterStatusMap();
                        if(hash != null){
                            for(String adapterClass : hash.keySet()){
                                AdapterStatus status = hash.get(adapterClass);
                                if(status != null) {
                                    System.out.println("SplashActivity.onInitializationComplete adapterClass : " + adapterClass
                                            + " ; description : " + status.getDescription() + " latency : " + status.getLatency());
                                }
                                else{
                                    System.out.println("SplashActivity.onInitializationComplete adapterClass : " + adapterClass
                                            + " STATUS == NULL");
                                }
                            }
                        }
                    }
                }
            });

            // A failure in test-device setup is logged and swallowed so the interstitial is still
            // configured.
            try {
                AdsUtil.configureTestDevices(this);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // ==== CONFIGURA INTERSTITIAL
            adReference = AdsUtil.configureADMOBIntersticial(this, getString(R.string.interstitial_splash));


        }
    }

    private void nextActivity() {
        // finish removes the splash from the back stack once MainActivity is started.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void mostrarMainActivity() {
        System.out.println("SplashActivity.mostrarMainActivity ------- FIM DO TIMER ---------");
        boolean showNextAction = true;
        // If canShow allows it, MainActivity is opened from the close callback instead, and
        // clearing showNextAction stops a second, immediate launch.
        if(adReference != null) {
            if(adReference.canShow(this)) {
                System.out.println("SplashActivity.mostrarMainActivity showWithActionOnClose");
                showNextAction = false;
                adReference.showWithActionOnClose(this, new InterstitialReference.IFCustomAction() {
                    @Override public void executeAction() {
                        System.out.println("SplashActivity.executeAction");
                        nextActivity();
                    }
                });
            }
        }
        if(showNextAction) {
            nextActivity();
        }
    }


}
