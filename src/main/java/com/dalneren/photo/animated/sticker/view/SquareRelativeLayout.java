/*
 * Square layout that sizes its height from the width measure spec.
 */
package com.dalneren.photo.animated.sticker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose height always equals its width.
 */
public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec stands in for the height spec, so an exact width of 300 px also measures
        // the height at 300 px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
