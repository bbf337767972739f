// Stand-in for Fresco's native GifFrame (animated-gif): one frame of a GifImage, already composed
// onto the full canvas by the decoder, drawn scaled to the size asked for.
package com.facebook.animated.gif;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.animated.base.AnimatedImageFrame;

public class GifFrame implements AnimatedImageFrame {
    private final GifImage mImage;
    private final int mFrameNumber;

    GifFrame(GifImage image, int frameNumber) {
        mImage = image;
        mFrameNumber = frameNumber;
    }

    @Override
    public void dispose() {
    }

    @Override
    public void renderFrame(int width, int height, Bitmap bitmap) {
        mImage.renderFrame(mFrameNumber, width, height, bitmap);
    }

    @Override
    public int getDurationMs() {
        return mImage.getFrameDurations()[mFrameNumber];
    }

    @Override
    public int getWidth() {
        return mImage.getWidth();
    }

    @Override
    public int getHeight() {
        return mImage.getHeight();
    }

    /**
     * Always 0 because frames here cover the whole image; Fresco's native frame reports its own
     * offset.
     */
    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
