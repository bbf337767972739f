// Stand-in for Fresco's native WebPFrame (animated-webp): one ANMF frame; its ALPH/VP8/VP8L chunks are
// wrapped into a standalone WebP file and decoded with BitmapFactory.
package com.facebook.animated.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.facebook.imagepipeline.animated.base.AnimatedImageFrame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WebPFrame implements AnimatedImageFrame {
    private final int mXOffset;
    private final int mYOffset;
    private final int mWidth;
    private final int mHeight;
    private final int mDurationMs;
    private final boolean mBlendWithPreviousFrame;
    private final boolean mDisposeToBackgroundColor;
    private final byte[] mFrameData;

    WebPFrame(int xOffset, int yOffset, int width, int height, int durationMs,
              boolean blendWithPreviousFrame, boolean disposeToBackgroundColor, byte[] frameData) {
        mXOffset = xOffset;
        mYOffset = yOffset;
        mWidth = width;
        mHeight = height;
        mDurationMs = durationMs;
        mBlendWithPreviousFrame = blendWithPreviousFrame;
        mDisposeToBackgroundColor = disposeToBackgroundColor;
        mFrameData = frameData;
    }

    /**
     * Frees nothing; Fresco's WebPFrame releases its native frame here.
     */
    @Override
    public void dispose() {
    }

    /** RIFF header, a VP8X chunk of the frame's size (alpha flag set), then the frame's own chunks. */
    @Override
    public void renderFrame(int width, int height, Bitmap bitmap) {
        // Fresco renders the frame natively; here each call rebuilds a one-frame file and decodes
        // it again with BitmapFactory.
        ByteBuffer file = ByteBuffer.allocate(30 + mFrameData.length).order(ByteOrder.LITTLE_ENDIAN);
        file.put("RIFF".getBytes()).putInt(22 + mFrameData.length).put("WEBP".getBytes());
        file.put("VP8X".getBytes()).putInt(10).putInt(0x10);
        file.putShort((short) (mWidth - 1)).put((byte) ((mWidth - 1) >> 16));
        file.putShort((short) (mHeight - 1)).put((byte) ((mHeight - 1) >> 16));
        file.put(mFrameData);
        Bitmap frame = BitmapFactory.decodeByteArray(file.array(), 0, file.capacity());
        new Canvas(bitmap).drawBitmap(frame, null, new Rect(0, 0, width, height), null);
    }

    @Override
    public int getDurationMs() {
        return mDurationMs;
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
    public int getXOffset() {
        return mXOffset;
    }

    @Override
    public int getYOffset() {
        return mYOffset;
    }

    public boolean isBlendWithPreviousFrame() {
        return mBlendWithPreviousFrame;
    }

    public boolean shouldDisposeToBackgroundColor() {
        return mDisposeToBackgroundColor;
    }
}
