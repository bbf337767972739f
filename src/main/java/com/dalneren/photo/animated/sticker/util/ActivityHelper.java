/*
 * Static helpers for activities: unit conversions through the resources' display metrics, opening
 * a store listing with a web fallback, and making a window full screen with a locked orientation.
 */
package com.dalneren.photo.animated.sticker.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

public class ActivityHelper {


    /**
     * The cast truncates toward zero rather than rounding, e.g. 10 dp at density 2.625 gives 26.25
     * and returns 26.
     */
    public static int getDpInt( Resources resources, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static float getDp( Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * Unlike the dp helpers, this scales by the scaled density, so the user's font size setting
     * changes the result.
     */
    public static float getSp( Resources resources, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics());
    }
    /**
     * Tries the store app's market scheme first and opens the store's web page if no activity
     * handles it. If that fallback also finds no handler, its ActivityNotFoundException is not
     * caught here.
     */
    public static void openMarket(Activity context, String app) {
        Uri uri = Uri.parse("market://details?id=" + app);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + app)));
        }
    }
    /**
     * Divides the value by densityDpi / 160 in floating point, e.g. at 320 dpi an input of 10
     * returns 5.
     */
    public static float getPixelFromDp(Resources resources, float dp) {
        return dp / (resources.getDisplayMetrics().densityDpi / 160.0F);
    }

    /**
     * requestWindowFeature must run before the activity's content view is set, so call this early
     * in onCreate; the orientation is locked to landscape.
     */
    public static void fullScreen(Activity transparentStartActivity) {
        transparentStartActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        transparentStartActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        transparentStartActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Same steps as fullScreen, but locks portrait.
     */
    public static void fullScreenVertical(Activity transparentStartActivity) {
        transparentStartActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        transparentStartActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        transparentStartActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
