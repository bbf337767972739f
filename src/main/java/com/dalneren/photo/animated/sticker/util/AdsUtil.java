/*
 * Wraps the Mobile Ads SDK calls used here: registering test device IDs globally, loading native,
 * banner and interstitial ads, and gating interstitials by time. Interstitial timing rests on one
 * static timestamp shared by every caller in the process: updateLastInsterstitialTime records a
 * showing, and canShowIntersticial allows another only after a minute. configureADMOBIntersticial
 * returns an InterstitialReference at once and its load callbacks fill it in later, so callers
 * find its fields empty until loading ends. showInterstitialAndClose takes such a reference and
 * finishes the activity either way.
 */
package com.dalneren.photo.animated.sticker.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.RelativeLayout;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdsUtil {

    //fixo de tempo para intersticial
    private static long lastIntersticial = 0;

    /**
     * Call this when an interstitial is shown, so the one-minute gap in canShowIntersticial starts
     * from now.
     */
    public static void updateLastInsterstitialTime(){
        lastIntersticial = System.currentTimeMillis();
    }

    /**
     * Returns true only when strictly more than 60,000 ms have passed since the last recorded
     * time; exactly one minute still returns false. The timestamp starts at 0, so the first check
     * in a process passes, and it is never persisted, so a process restart clears it.
     */
    public static boolean canShowIntersticial(){
        long current = System.currentTimeMillis();
        long elapsed = current - lastIntersticial;
        if(elapsed > (1000*60 )){
            System.out.println("FlexIntersticial.canShowIntersticial TRUE");
            return true;
        }else{
            System.out.println("FlexIntersticial.canShowIntersticial FALSE tempo desde o ultimo : "+elapsed);
            return false;
        }
    }

    /**
     * Replaces the SDK's global request configuration with this test ID list. This method and
     * startTestDevices each overwrite that configuration, so whichever runs last wins.
     */
    public static void configureTestDevices(Context context) {
        System.out.println("AdsUtil.configureTestDevices");
        List<String> testDeviceIds = Arrays.asList("4525CEBCFA55CA5EDC4EA214FFD23ADB", "B9CFF52665E47A97CFAC49CD23F1DDB4",
                "B6FEAB8E2206446E3641038180C6C9FF", "E1A12071E2721B221AFA457CD25F648A", //outros teste
                "0DE7E4E6EB96BC9021525A4221EA4CDB", "A84B674851AE2AE98971ED6F1D7BA71B", //outros
                "E6399A7F185318E4A7DC744F86DE34DF", "DA6E777F6AE5B8CBB87E9629AD12D7D2", //devices
                "88697F010AD278E15D893C30C60248F8", "B3EEABB8EE11C2BE770B684D95219ECB",//ds
                "E8A73B48457BB6877BCFACAF18C79806", "2E967E874F93D8EB9750154BE2984B07",//n4
                "ACB84FEF9776D2C30D9C2DC450C0D732", "1B9048D07FCF16394AFBCD75C2565916",//s9
                "5DC634B3E8515880CA999CBB266B0A2A", "CD370E12E6B16EAE7823311B1F5BF745",//n9
                "E96240AA82BD57807C1F2F14A7BB6FC9", "17DBD865C76FFC7596FD72334560C35E");
                RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
    }



    /**
     * Builds the test ID list one entry at a time and installs it the same way as
     * configureTestDevices, replacing any earlier configuration.
     */
    public static void startTestDevices() {
        System.out.println("AdsUtil.startTestDevices");
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("B9CFF52665E47A97CFAC49CD23F1DDB4");
        testDeviceIds.add("17DBD865C76FFC7596FD72334560C35E");
        testDeviceIds.add("B6FEAB8E2206446E3641038180C6C9FF");
        //outros teste
        testDeviceIds.add("E1A12071E2721B221AFA457CD25F648A");
        //outros
        testDeviceIds.add("0DE7E4E6EB96BC9021525A4221EA4CDB");
        testDeviceIds.add("A84B674851AE2AE98971ED6F1D7BA71B");
        //dev
        testDeviceIds.add("E6399A7F185318E4A7DC744F86DE34DF");
        testDeviceIds.add("DA6E777F6AE5B8CBB87E9629AD12D7D2");
        //DS
        testDeviceIds.add("88697F010AD278E15D893C30C60248F8");
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        //n4
        testDeviceIds.add("E8A73B48457BB6877BCFACAF18C79806");
        testDeviceIds.add("2E967E874F93D8EB9750154BE2984B07");
        //s9
        testDeviceIds.add("ACB84FEF9776D2C30D9C2DC450C0D732");
        testDeviceIds.add("1B9048D07FCF16394AFBCD75C2565916");
        //n9
        testDeviceIds.add("5DC634B3E8515880CA999CBB266B0A2A");
        testDeviceIds.add("CD370E12E6B16EAE7823311B1F5BF745");

        testDeviceIds.add("E96240AA82BD57807C1F2F14A7BB6FC9");


        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
    }

    /**
     * Each call builds a new loader and requests one native ad. When the ad arrives it is bound to
     * the template with default styles; with a null template the ad is received but shown nowhere.
     * The listener only logs loads and failures.
     */
    public static void loadNativeAd(Context context, String id, TemplateView template) {
        System.out.println("AdsUtil.loadNativeAd");
        AdLoader.Builder builder = new AdLoader.Builder(context, id );
        // The native-ad callback is registered on the builder itself, so the loader built at the
        // end of the chain below uses it.
        builder.forNativeAd(
                unifiedNativeAd -> {
                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

                    if(template != null){
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);
                    }

                })
                .build();
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                System.out.println("AdsUtil.loadNativeAd onAdLoaded ");
                super.onAdLoaded();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                System.out.println("AdsUtil.loadNativeAd onAdFailedToLoad "+loadAdError.getMessage()+ " getResponseInfo: "+loadAdError.getResponseInfo());
                super.onAdFailedToLoad(loadAdError);
            }
        } ).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Starts an asynchronous load and returns the reference immediately, with both fields unset.
     * The callback later sets interstitialAd on success or error on failure, so callers must check
     * the reference after loading has had time to finish. Anything thrown while starting the load
     * is printed, and the empty reference is returned.
     */
    public static InterstitialReference configureADMOBIntersticial(Activity context, String id) {
        System.out.println("AdsUtil.configureADMOBIntersticial() carregando ADMOB");

        final InterstitialReference reference = new InterstitialReference();
        try {
            InterstitialAd.load(context, id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    reference.error = loadAdError;
                    System.out.println("AdsUtil.onAdLoaded erro carregando interstitial " + loadAdError);
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    System.out.println("AdsUtil.onAdLoaded INTERSTITIAL CARREGADO");
                    super.onAdLoaded(interstitialAd);
                    reference.interstitialAd = interstitialAd;
                }
            });
        }catch (Throwable e){
            e.printStackTrace();
        }
        return reference;
    }

    public static boolean isTestDevice(Activity activity){
        return false;
    }

    /**
     * True only when the system setting named firebase.test.lab holds exactly the string "true". A
     * missing setting gives null, which fails the equals check, and any exception is printed and
     * treated as false.
     */
    public static boolean isFirebaseTestDevice(Activity activity) {

        try {
            final String testLabSetting = Settings.System.getString(activity.getContentResolver(), "firebase.test.lab");
            System.out.println("AdsUtil.isFirebaseTestDevice firebase.test.lab : " + testLabSetting);
            if ("true".equals(testLabSetting)) {
                return true;
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Clears the container, then adds a fresh AdView stretched to full width and centered. Setting
     * the size and loading are posted to the container's queue so they run after the current
     * UI-thread work, and the size is set before loadAd because the SDK needs it first.
     */
    public static void configureAdmobBanner(Activity activity, RelativeLayout relativeLayout, String adUnitId) {
        System.out.println("AdsUtil.configureAdmobBanner");

        final AdView adView = new AdView(activity);
        adView.setAdUnitId( adUnitId );
        final AdRequest adRequest = new AdRequest.Builder().build();

        relativeLayout.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        adView.setLayoutParams(params);


        relativeLayout.addView(adView);

        relativeLayout.post(new Runnable() {
            @Override
            public void run() {
                AdSize adSize = getAdSize(activity);
                adView.setAdSize(adSize);
                adView.loadAd(adRequest);
            }
        });
    }

    /**
     * Turns the display width from pixels into dp for the adaptive banner, e.g. 1080 px at density
     * 2.625 gives 411.4, which is truncated to 411.
     */
    private static AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get the ad size with screen width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }


    /**
     * Finishes the activity in both branches. It does so immediately when the reference is null or
     * cannot show; otherwise it finishes through the close action passed to showWithActionOnClose,
     * so the finish then depends on InterstitialReference running that action.
     */
    public static void showInterstitialAndClose(Activity activity,final InterstitialReference reference){
        if(reference != null && reference.canShow(activity)){
            reference.showWithActionOnClose(activity, new InterstitialReference.IFCustomAction() {
                @Override
                public void executeAction() {
                    activity.finish();
                }
            });
        }else{
            activity.finish();
        }
    }
}
