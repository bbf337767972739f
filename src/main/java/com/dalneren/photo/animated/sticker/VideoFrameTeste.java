/*
 * Behaves as a plain VideoView, with every constructor passing straight to super, and only writes
 * a console line each time the view draws.
 */
package com.dalneren.photo.animated.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.VideoView;

public class VideoFrameTeste extends VideoView {

	public VideoFrameTeste(Context context) {
		super(context);
	}

	public VideoFrameTeste(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoFrameTeste(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public VideoFrameTeste(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Normal drawing finishes before the log line.
		super.onDraw(canvas);
		System.out.println("VideoFrameTeste.onDraw");
	}
}
