/*
 * A slider that paints the trim window over its track. Callers set the window length with
 * setOverColorValue. enforceLimitValue pulls the value back so the window ends by valueTo. onDraw
 * draws the base slider first, then the window band on top.
 */
package com.dalneren.photo.animated.sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.dalneren.photo.animated.sticker.R;

/**
 * Trim slider: the value is the clip start, and the window [value, value + overColorValue] is
 * painted over the track in a second colour.
 */
public class CustomMultipleColorSeekBar extends CustomSeekBar {

    private final Paint overPaint = new Paint();
    private float overColorValue = 0;

    public CustomMultipleColorSeekBar(Context context) {
        this(context, null);
    }

    public CustomMultipleColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        overPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void setOverColorValue(float overColorValue) {
        this.overColorValue = overColorValue;
        invalidate();
    }

    /**
     * True when the window runs past valueTo.
     */
    public boolean isLimitValue() {
        return getValue() + overColorValue > getValueTo();
    }

    /**
     * Moves the value back so the whole window fits before valueTo.
     */
    public void enforceLimitValue() {
        // For example, with valueTo 1000, a window of 300 and value 800, the value becomes 700. A
        // window longer than the whole range puts the value at valueFrom.
        if (isLimitValue()) setValue(Math.max(getValueFrom(), getValueTo() - overColorValue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float range = getValueTo() - getValueFrom();
        // Converts values to track pixels. With range 0 to 1000, value 200, window 300, padding
        // 20, track 500 and thumb radius 10, start is 130 and end is 270. Adding the thumb radius
        // starts the band past the thumb.
        float start = getTrackSidePadding() + (getValue() - getValueFrom()) / range * getTrackWidth() + getThumbRadius();
        float end = getTrackSidePadding() + (Math.min(getValue() + overColorValue, getValueTo()) - getValueFrom()) / range * getTrackWidth();
        float y = getHeight() / 2f;
        // Math.max keeps the rectangle from turning inside out when the window is shorter than the
        // thumb radius.
        canvas.drawRect(start, y - getTrackHeight() / 2f, Math.max(start, end), y + getTrackHeight() / 2f, overPaint);
    }
}
