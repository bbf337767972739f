/*
 * Wraps a Material Slider so that one OnChangeListener receives both value changes and the end of
 * a touch drag. The overridden setters route every value and bound change through askedValue.
 * setUserValue lets code report a value as if the user had set it.
 */
package com.dalneren.photo.animated.sticker.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;

import java.util.Locale;

/**
 * Slider with a single change listener. Values and bounds may be set in any order and out of
 * range: the shown value is clamped, the asked value is kept and applied again when the range
 * changes, and valueTo always stays above valueFrom.
 */
public class CustomSeekBar extends Slider {

    public interface OnChangeListener {
        void onValueChange(CustomSeekBar slider, float value, boolean fromUser);

        void onStopTrackingTouch(CustomSeekBar slider);
    }

    private OnChangeListener onChangeListener;
    /**
     * The last value asked for, by code or by touch, before clamping. It is restored when the
     * range widens.
     */
    private float askedValue;
    private boolean userChange;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        askedValue = getValue();
        // A touch updates askedValue too, so a later range change keeps what the user chose.
        // fromUser || userChange reports values from setUserValue as user changes.
        addOnChangeListener((slider, value, fromUser) -> {
            if (fromUser) askedValue = value;
            if (onChangeListener != null) onChangeListener.onValueChange(this, value, fromUser || userChange);
        });
        addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(@NonNull Slider slider) {
            }

            @Override
            public void onStopTrackingTouch(@NonNull Slider slider) {
                if (onChangeListener != null) onChangeListener.onStopTrackingTouch(CustomSeekBar.this);
            }
        });
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    @Override
    public void setValue(float value) {
        askedValue = value;
        // Clamping is needed because the Material Slider rejects a value outside [valueFrom,
        // valueTo]. For example, with range 0 to 100, setValue(150) shows 100 but keeps 150, which
        // a later setValueTo(200) applies.
        super.setValue(Math.max(getValueFrom(), Math.min(getValueTo(), value)));
    }

    /**
     * Sets the value and reports it to the listener as a user change.
     */
    void setUserValue(float value) {
        userChange = true;
        setValue(value);
        // The change listener reads the flag during setValue. Resetting it right after leaves
        // later changes reported by fromUser alone.
        userChange = false;
    }

    @Override
    public void setValueFrom(float valueFrom) {
        // Material Slider needs valueFrom below valueTo, so valueTo is pushed to valueFrom + 1
        // before the new lower bound is set.
        if (valueFrom >= getValueTo()) super.setValueTo(valueFrom + 1);
        super.setValueFrom(valueFrom);
        super.setValue(Math.max(valueFrom, Math.min(getValueTo(), askedValue)));
    }

    @Override
    public void setValueTo(float valueTo) {
        super.setValueTo(Math.max(valueTo, getValueFrom() + 1));
        super.setValue(Math.max(getValueFrom(), Math.min(getValueTo(), askedValue)));
    }

    /**
     * Same text the slider label shows: "12" for whole values, "12.50" otherwise.
     */
    public String formatValue(float value) {
        // Locale.US keeps '.' as the decimal separator on every device.
        return String.format(Locale.US, value == (int) value ? "%.0f" : "%.2f", value);
    }
}
