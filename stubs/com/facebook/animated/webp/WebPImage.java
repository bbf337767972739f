// Stand-in for Fresco's native WebPImage (animated-webp): reads the canvas size, loop count and ANMF
// frames of an animated WebP in Java; each frame is decoded on its own by WebPFrame.
package com.facebook.animated.webp;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.animated.base.AnimatedDrawableFrameInfo;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.animated.factory.AnimatedImageDecoder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebPImage implements AnimatedImage, AnimatedImageDecoder {
    private int mWidth;
    private int mHeight;
    private int mLoopCount;
    private int mSizeInBytes;
    private final List<WebPFrame> mFrames = new ArrayList<>();
    private Bitmap.Config mDecodeBitmapConfig;

    public WebPImage() {
    }

    /** Walks the RIFF chunks: VP8X gives the canvas, ANIM the loop count, each ANMF one frame. */
    public static WebPImage createFromByteArray(byte[] bytes, ImageDecodeOptions options) {
        WebPImage image = new WebPImage();
        image.mSizeInBytes = bytes.length;
        image.mDecodeBitmapConfig = options.animatedBitmapConfig;
        int end = Math.min(bytes.length, 8 + readInt(bytes, 4, 4));
        int offset = 12;
        while (offset + 8 <= end) {
            String fourCC = new String(bytes, offset, 4);
            int size = readInt(bytes, offset + 4, 4);
            int payload = offset + 8;
            if (fourCC.equals("VP8X")) {
                image.mWidth = 1 + readInt(bytes, payload + 4, 3);
                image.mHeight = 1 + readInt(bytes, payload + 7, 3);
            } else if (fourCC.equals("ANIM")) {
                image.mLoopCount = readInt(bytes, payload + 4, 2);
            } else if (fourCC.equals("ANMF")) {
                int flags = bytes[payload + 15];
                image.mFrames.add(new WebPFrame(
                        2 * readInt(bytes, payload, 3),
                        2 * readInt(bytes, payload + 3, 3),
                        1 + readInt(bytes, payload + 6, 3),
                        1 + readInt(bytes, payload + 9, 3),
                        readInt(bytes, payload + 12, 3),
                        (flags & 2) == 0,
                        (flags & 1) != 0,
                        Arrays.copyOfRange(bytes, payload + 16, payload + size)));
            }
            offset = payload + size + (size & 1);
        }
        return image;
    }

    /** Little-endian unsigned number of 2, 3 or 4 bytes. */
    private static int readInt(byte[] bytes, int offset, int length) {
        int value = 0;
        for (int i = length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[offset + i] & 0xff);
        }
        return value;
    }

    /**
     * Always throws in this stub, unlike Fresco's WebPImage, which decodes the image from the
     * native pointer.
     */
    @Override
    public AnimatedImage decodeFromNativeMemory(long nativePtr, int sizeInBytes, ImageDecodeOptions options) {
        throw new UnsupportedOperationException("WebPImage reads from a ByteBuffer only");
    }

    @Override
    public AnimatedImage decodeFromByteBuffer(ByteBuffer byteBuffer, ImageDecodeOptions options) {
        ByteBuffer buffer = byteBuffer.duplicate();
        buffer.rewind();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return createFromByteArray(bytes, options);
    }

    /**
     * Does nothing in this stub; Fresco's version releases the native image it holds.
     */
    @Override
    public void dispose() {
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getFrameCount() {
        return mFrames.size();
    }

    @Override
    public int getDuration() {
        int duration = 0;
        for (WebPFrame frame : mFrames) {
            duration += frame.getDurationMs();
        }
        return duration;
    }

    @Override
    public int[] getFrameDurations() {
        int[] durations = new int[mFrames.size()];
        for (int i = 0; i < durations.length; i++) {
            durations[i] = mFrames.get(i).getDurationMs();
        }
        return durations;
    }

    @Override
    public int getLoopCount() {
        return mLoopCount;
    }

    @Override
    public WebPFrame getFrame(int frameNumber) {
        return mFrames.get(frameNumber);
    }

    @Override
    public boolean doesRenderSupportScaling() {
        return true;
    }

    @Override
    public int getSizeInBytes() {
        return mSizeInBytes;
    }

    @Override
    public AnimatedDrawableFrameInfo getFrameInfo(int frameNumber) {
        WebPFrame frame = mFrames.get(frameNumber);
        return new AnimatedDrawableFrameInfo(frameNumber, frame.getXOffset(), frame.getYOffset(),
                frame.getWidth(), frame.getHeight(),
                frame.isBlendWithPreviousFrame()
                        ? AnimatedDrawableFrameInfo.BlendOperation.BLEND_WITH_PREVIOUS
                        : AnimatedDrawableFrameInfo.BlendOperation.NO_BLEND,
                frame.shouldDisposeToBackgroundColor()
                        ? AnimatedDrawableFrameInfo.DisposalMethod.DISPOSE_TO_BACKGROUND
                        : AnimatedDrawableFrameInfo.DisposalMethod.DISPOSE_DO_NOT);
    }

    @Override
    public Bitmap.Config getAnimatedBitmapConfig() {
        return mDecodeBitmapConfig;
    }
}
