/*
 * Builds color adjustments for images: adjustHue rotates hue by appending a matrix to a
 * ColorMatrix, and applyLightness returns a filter that overlays white or black.
 */
package com.dalneren.photo.animated.sticker.util;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class HueUtil {

    /**
     * Red, green and blue weights summing to 1.0; with them the hue matrix leaves gray pixels
     * unchanged.
     */
    private static float lumR = 0.213f;
    private static float lumG = 0.715f;
    private static float lumB = 0.072f;

    private static float cleanValue(float p_val, float p_limit)
    {
        return Math.min(p_limit, Math.max(-p_limit, p_val));
    }

    public static void adjustHue(ColorMatrix cm, float value)
    {

        // Degrees are clamped to -180..180 and turned into radians; 90 gives about 1.571, where
        // cos is 0 and sin is 1. Zero leaves cm untouched.
        value = cleanValue(value, 180f) / 180f * (float) Math.PI;
        if (value == 0)
        {
            return;
        }
        float cosVal = (float) Math.cos(value);
        float sinVal = (float) Math.sin(value);

        float[] mat = new float[] { lumR + cosVal * (1 - lumR) + sinVal * -lumR, lumG + cosVal * -lumG + sinVal * -lumG,
                lumB + cosVal * -lumB + sinVal * (1 - lumB), 0, 0, lumR + cosVal * -lumR + sinVal * 0.143f, lumG + cosVal
                * (1 - lumG) + sinVal * 0.140f, lumB + cosVal * -lumB + sinVal * -0.283f, 0, 0,
                lumR + cosVal * -lumR + sinVal * -(1 - lumR), lumG + cosVal * -lumG + sinVal * lumG,
                lumB + cosVal * (1 - lumB) + sinVal * lumB, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1 };

        cm.postConcat(new ColorMatrix(mat));
    }

    public static PorterDuffColorFilter applyLightness(int percent) {
        PorterDuffColorFilter filter;
        if (percent > 0) {
            // 50 gives alpha 127 after integer division, and -40 gives black at 102. SRC_ATOP
            // darkens only opaque pixels; 0 takes the else branch with alpha 0, so nothing
            // changes.
            int v = (255 * percent) / 100;
            filter = new PorterDuffColorFilter(Color.argb(v, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
        } else {
            int v = ((255 * (percent * -1)) / 100);
            filter = new PorterDuffColorFilter(Color.argb(v, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
        return filter;
    }
}
