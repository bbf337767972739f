/*
 * A plain Material Slider under its own type, built from code or from XML attributes, with no
 * behaviour added.
 */
package com.dalneren.photo.animated.sticker.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.slider.Slider;

public class CustomMultipleColorSlider extends Slider {

    public CustomMultipleColorSlider(Context context) {
        super(context);
    }

    public CustomMultipleColorSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
