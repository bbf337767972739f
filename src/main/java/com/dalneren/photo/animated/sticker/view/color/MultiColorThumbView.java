/*
 * Draws a MaterialButton with a coloured strip across the bottom tenth of its height. Before a
 * palette is set, the strip is one yellow bar. After that it is split into equal segments, one per
 * palette colour, in list order. setColor only stores the palette. draw reads it on every pass and
 * recolours the shared paint for each segment.
 */
package com.dalneren.photo.animated.sticker.view.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;
import com.dalneren.photo.animated.sticker.model.util.ColorPallete;

public class MultiColorThumbView extends MaterialButton {

    private Paint paint;
    private ColorPallete pallete;

    public MultiColorThumbView(Context context) {
        super(context);
        init();
    }

    public MultiColorThumbView(Context context, AttributeSet set) {
        super(context, set);
        init();
    }

    public MultiColorThumbView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        init();
    }

    private void init() {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setColor(Color.YELLOW);
    }

    public void setColor(ColorPallete pallete) {
        this.pallete = pallete;
        // Clearing the paint makes a palette with no colour list draw an invisible strip instead
        // of the yellow default.
        if (this.paint != null)
            this.paint.setColor(Color.TRANSPARENT);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int left = 0;
        int right = getMeasuredWidth();
        // For a height of 100, top is 100 - 10 = 90, giving a 10-pixel strip.
        int top = (int) (getMeasuredHeight() - (getMeasuredHeight() / 10.0));
        int bottom = getMeasuredHeight();
        if (this.pallete == null || this.pallete.colors == null) {
            canvas.drawRect(left, top, right, bottom, this.paint);
            return;
        }
        // Bottom strip split into equal segments, one per palette color
        int chunk = right / this.pallete.colors.size();
        // Integer division drops any remainder. With a width of 100 and 3 colours, chunk is 33, so
        // the segments cover 0 to 99 and the last column stays uncovered.
        int low = 0;
        int high = chunk;
        for (Integer color : this.pallete.colors) {
            this.paint.setColor(color.intValue());
            canvas.drawRect(0 + low, top, 0 + high, bottom, this.paint);
            low += chunk;
            high += chunk;
        }
    }
}
