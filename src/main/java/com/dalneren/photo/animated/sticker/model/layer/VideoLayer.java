/*
 * Holds a decoded video as a list of frame bitmaps plus timing values, and draws the frame
 * matching a given time, centered. The frame index is elapsed time divided by frameDelayMs;
 * nothing is drawn once the time passes duration or while no frames are set.
 */
package com.dalneren.photo.animated.sticker.model.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;

import java.util.List;

public class VideoLayer {
    /**
     * uri and bitmapList are transient, so serialization that honors transient skips them and they
     * must be set again afterwards.
     */
    private transient Uri uri;

    /**
     * startTime and totalTime are only stored and returned here; customDraw reads neither.
     */
    private long startTime = 0;
    private long totalTime = 0;

    private int duration;

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getFrameDelayMs() {
        return frameDelayMs;
    }

    public void setFrameDelayMs(int frameDelayMs) {
        this.frameDelayMs = frameDelayMs;
    }

    private int frameDelayMs;

    public Uri getUri() {
        return uri;
    }

    private transient List<Bitmap> bitmapList;

    public List<Bitmap> getBitmapList() {
        return bitmapList;
    }

    public void setBitmapList(List<Bitmap> bitmapList) {
        this.bitmapList = bitmapList;

        if (bitmapList == null) {
            System.out.println("AnimatedVideo.setBitmapList SETOU NULL");
        } else {
            System.out.println("AnimatedVideo.setBitmapList SET array size : " + bitmapList.size());
        }

    }

    /**
     * frameDelayMs must be positive once frames exist: 130 ms at 40 ms per frame draws frame 3,
     * and zero makes the long division throw ArithmeticException. An index past the end, or a
     * negative one from a negative time, draws the last frame.
     */
    public void customDraw(Canvas canvas, long currentTimeMs) {
        boolean shouldHideVideo = false;
        // A time equal to duration still draws; only later times hide the video.
        if (duration < currentTimeMs) {
            shouldHideVideo = true;
        }

        if (bitmapList != null && bitmapList.size() > 0 && !shouldHideVideo) {
            int currentBitmap = (int) (currentTimeMs / frameDelayMs);

            if (currentBitmap >= bitmapList.size()) {
                currentBitmap = bitmapList.size() - 1;
                System.out.println("AnimatedVideo.customDraw AJUSTANDO PARA EVITAR CRASH");
            }

            if (currentBitmap < 0) {
                currentBitmap = bitmapList.size() - 1;
            }
            Bitmap bitmap = bitmapList.get(currentBitmap);

            float canvasSize = (float) 512;
            float bitmapWidth = (float) bitmap.getWidth();
            float bitmapHeight = (float) bitmap.getHeight();

            // Centers the bitmap in a 512 by 512 area: a 300 by 200 frame lands at (106, 156), and
            // a larger frame gets negative offsets and overhangs both sides equally.
            float left = (canvasSize - bitmapWidth) / 2f;
            float top = (canvasSize - bitmapHeight) / 2f;

            canvas.drawBitmap(bitmap, (int) left, (int) top, null);
        } else {
            System.out.println("AnimatedVideo.customDraw sem array de imagens ainda");
        }
    }

}
