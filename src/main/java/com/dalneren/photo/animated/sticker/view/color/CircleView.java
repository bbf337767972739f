/*
 * Draws a filled circle with a ring of fixed width, both centred in the view.
 */
package com.dalneren.photo.animated.sticker.view.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled circle with a ring. The radius is a fraction of the view's shorter side, kept inside
 * the view, so 0.5 fills it and the eraser's 0.05 shows a small dot.
 */
public class CircleView extends View {

    /**
     * One paint serves both passes; onDraw sets its style and colour before each one.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleColor = Color.GRAY;
    /**
     * Transparent by default, so no ring shows until a stroke colour is set.
     */
    private int circleStrokeColor = Color.TRANSPARENT;
    private float radius = 0.5f;

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setCircleStrokeColor(int circleStrokeColor) {
        this.circleStrokeColor = circleStrokeColor;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: 100x60 px at density 2 gives size 60 and stroke 4. Radius 0.5 wants 30 but is
        // capped at 60/2 - 4 = 26, keeping the ring inside; radius 0.05 gives 3. The max(0) covers
        // views narrower than twice the stroke.
        float size = Math.min(getWidth(), getHeight());
        float stroke = 2 * getResources().getDisplayMetrics().density;
        float r = Math.max(0, Math.min(radius * size, size / 2 - stroke));
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor);
        canvas.drawCircle(cx, cy, r, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(circleStrokeColor);
        // The ring is centred on the edge of the fill, half inside and half outside it.
        canvas.drawCircle(cx, cy, r, paint);
    }
}
