// Stand-in for Fresco's native GifImage (animated-gif): the GIF is decoded on the JVM with Glide's
// StandardGifDecoder, which composes each frame onto the full canvas, so every frame covers the image.
package com.facebook.animated.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.facebook.imagepipeline.animated.base.AnimatedDrawableFrameInfo;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.animated.factory.AnimatedImageDecoder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;

import java.nio.ByteBuffer;

public class GifImage implements AnimatedImage, AnimatedImageDecoder {
    private StandardGifDecoder mDecoder;
    private Bitmap mCurrentFrame;
    private Bitmap.Config mDecodeBitmapConfig;

    public GifImage() {
    }

    /**
     * Fresco's GifImage also decodes from native memory; this one always throws.
     */
    @Override
    public AnimatedImage decodeFromNativeMemory(long nativePtr, int sizeInBytes, ImageDecodeOptions options) {
        throw new UnsupportedOperationException("GifImage reads from a ByteBuffer only");
    }

    @Override
    public AnimatedImage decodeFromByteBuffer(ByteBuffer byteBuffer, ImageDecodeOptions options) {
        ByteBuffer buffer = byteBuffer.duplicate();
        buffer.rewind();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        GifImage image = new GifImage();
        image.mDecoder = new StandardGifDecoder(new HeapBitmapProvider());
        image.mDecoder.read(bytes);
        image.mDecodeBitmapConfig = options.animatedBitmapConfig;
        return image;
    }

    /**
     * Frees nothing; Fresco's GifImage releases its native decoder here.
     */
    @Override
    public void dispose() {
    }

    @Override
    public int getWidth() {
        return mDecoder.getWidth();
    }

    @Override
    public int getHeight() {
        return mDecoder.getHeight();
    }

    @Override
    public int getFrameCount() {
        return mDecoder.getFrameCount();
    }

    @Override
    public int getDuration() {
        int duration = 0;
        for (int frameDuration : getFrameDurations()) {
            duration += frameDuration;
        }
        return duration;
    }

    @Override
    public int[] getFrameDurations() {
        int[] durations = new int[getFrameCount()];
        for (int i = 0; i < durations.length; i++) {
            durations[i] = mDecoder.getDelay(i);
        }
        return durations;
    }

    /** No Netscape loop extension means play once; otherwise the animation repeats loopCount times. */
    @Override
    public int getLoopCount() {
        int loopCount = mDecoder.getNetscapeLoopCount();
        if (loopCount == 0) {
            return LOOP_COUNT_INFINITE;
        }
        return loopCount < 0 ? 1 : loopCount + 1;
    }

    @Override
    public GifFrame getFrame(int frameNumber) {
        return new GifFrame(this, frameNumber);
    }

    @Override
    public boolean doesRenderSupportScaling() {
        return false;
    }

    @Override
    public int getSizeInBytes() {
        return mDecoder.getByteSize();
    }

    @Override
    public AnimatedDrawableFrameInfo getFrameInfo(int frameNumber) {
        // Every frame is reported as the whole image at 0,0 with no blending or disposal, matching
        // the pre-composed frames; Fresco's native image reports each frame's own rectangle, blend
        // and disposal.
        return new AnimatedDrawableFrameInfo(frameNumber, 0, 0, getWidth(), getHeight(),
                AnimatedDrawableFrameInfo.BlendOperation.NO_BLEND,
                AnimatedDrawableFrameInfo.DisposalMethod.DISPOSE_DO_NOT);
    }

    @Override
    public Bitmap.Config getAnimatedBitmapConfig() {
        return mDecodeBitmapConfig;
    }

    /** The decoder only steps forward, so an earlier frame starts over from the first one. */
    synchronized void renderFrame(int frameNumber, int width, int height, Bitmap bitmap) {
        if (mDecoder.getCurrentFrameIndex() > frameNumber) {
            mDecoder.resetFrameIndex();
        }
        while (mDecoder.getCurrentFrameIndex() < frameNumber) {
            mDecoder.advance();
            mCurrentFrame = mDecoder.getNextFrame();
        }
        new Canvas(bitmap).drawBitmap(mCurrentFrame, null, new Rect(0, 0, width, height), null);
    }

    private static class HeapBitmapProvider implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
