/*
 * Text view for normal layouts. setTextLayer applies a layer's style through applyState.
 * Positioning is left to the parent layout, and customDraw is not used.
 */
package com.dalneren.photo.animated.sticker.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalneren.photo.animated.sticker.model.TextLayerState;

/**
 * On-screen MagicTextView: laid out by its parent, showing a layer's text and style (the
 * position, rotation and alpha belong to the sticker canvas and are not applied).
 */
public class UIMagicTextView extends MagicTextView {

    public UIMagicTextView(Context context) {
        super(context);
    }

    public UIMagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIMagicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * invalidate makes onDraw read the background and stroke from the new state even when the text
     * itself is unchanged.
     */
    public void setTextLayer(TextLayerState state) {
        applyState(state);
        invalidate();
    }
}
