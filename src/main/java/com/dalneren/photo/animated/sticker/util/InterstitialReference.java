/*
 * Holds one interstitial ad and its load error in public fields, and shows that ad on an activity.
 * Both show methods stamp the last interstitial time in AdsUtil before showing. canShow needs a
 * non-null ad, no ad purchase recorded in Persistence, and AdsUtil.canShowIntersticial to be true.
 */
package com.dalneren.photo.animated.sticker.util;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class InterstitialReference {
	public InterstitialAd interstitialAd;
	public LoadAdError error;

	public void show(Activity activity) {
		if (interstitialAd != null) {
			AdsUtil.updateLastInsterstitialTime();
			interstitialAd.show(activity);
		} else {
			System.out.println("InterstiticlReference.show nao tinha interstiticial");
		}
	}

	public boolean canShow(Activity activity) {
		// if interstitial mounted and the user not has purchased ads
		return interstitialAd != null && !Persistence.isAdPurchase(activity) && AdsUtil.canShowIntersticial();
	}

	public interface IFCustomAction {
		void executeAction();
	}

	/**
	 * The action runs once the ad is dismissed or fails to show, so the caller's next step happens
	 * either way. The callback is set before show so that no event is missed.
	 */
	public void showWithActionOnClose(Activity activity, IFCustomAction action) {
		AdsUtil.updateLastInsterstitialTime();
		interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
				System.out.println("InterstitialReference.onAdDismissedFullScreenContent ad was dismissed");
				action.executeAction();
			};
			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				System.out.println("InterstitialReference.onAdFailedToShowFullScreenContent ad failed to show");
				action.executeAction();
			};
			@Override
			public void onAdShowedFullScreenContent() {
				System.out.println("InterstitialReference.onAdShowedFullScreenContent exibindo interstitial");
			};
		});
		interstitialAd.show(activity);
	}
}
