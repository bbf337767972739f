/*
 * A button that, once setColor has been called, paints a rounded bar in that color across the
 * bottom tenth of itself, on top of the normal button drawing.
 */
package com.dalneren.photo.animated.sticker.view.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

public class MaterialColorThumbView extends MaterialButton {
	private Paint paint;
	/**
	 * Stays false until setColor is called, so a button with no color set draws no bar.
	 */
	private boolean TEM_COR = false;

	public MaterialColorThumbView(@NonNull Context context) {
		super(context);
		init();
	}

	public MaterialColorThumbView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MaterialColorThumbView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(Color.YELLOW);
	}

	public void setColor(int color) {
		if (paint != null) {
			paint.setColor(color);
		}
		TEM_COR = true;
	}

	@Override
	public void draw(final Canvas canvas) {
		super.draw(canvas);

		if (TEM_COR) {
			// The bar's top sits at 90% of the height, truncated: a 48 px button gets a bar from
			// 43 to 48.
			int topo = (int) (getMeasuredHeight() - (getMeasuredHeight() / 10.0));
			canvas.drawRoundRect(0, topo, getMeasuredWidth(), getMeasuredHeight(), 10, 10, paint);
		}
	}
}
