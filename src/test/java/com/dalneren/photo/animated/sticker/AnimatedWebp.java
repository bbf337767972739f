/*
 * Splits an animated WebP into its frames for tests. The constructor walks the RIFF chunks, and
 * for every ANMF chunk it records the 24-bit duration and rewraps the frame's own sub-chunks as a
 * one-frame WebP that BitmapFactory decodes. X and Y offsets are dropped, so each bitmap holds
 * only the frame's rectangle.
 */
package com.dalneren.photo.animated.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The ANMF frames of an animated WebP, each decoded on its own, with its duration. */
public class AnimatedWebp {

    public final List<Bitmap> frames = new ArrayList<>();
    public final List<Integer> durations = new ArrayList<>();

    public AnimatedWebp(byte[] webp) {
        ByteBuffer riff = ByteBuffer.wrap(webp).order(ByteOrder.LITTLE_ENDIAN);
        // Chunks begin after the 12-byte RIFF, size and WEBP header. Each chunk is an 8-byte tag
        // and size plus a payload padded to even length, so a 13-byte payload steps 22 bytes.
        for (int at = 12; at + 8 <= webp.length; at += 8 + riff.getInt(at + 4) + (riff.getInt(at + 4) & 1)) {
            if (new String(webp, at, 4, StandardCharsets.US_ASCII).equals("ANMF")) {
                // Bytes 12 to 14 of the ANMF payload hold the duration. The int also reads the
                // flags byte that follows, and the mask drops it.
                durations.add(riff.getInt(at + 20) & 0xffffff);
                // A still WebP of the frame's own chunks: VP8X (alpha, frame size), then ALPH/VP8/VP8L.
                int length = riff.getInt(at + 4) - 16;
                // The 30 bytes are the 12-byte RIFF header and the 18-byte VP8X chunk. The length
                // leaves out the 16 ANMF header bytes.
                ByteBuffer still = ByteBuffer.allocate(30 + length).order(ByteOrder.LITTLE_ENDIAN);
                still.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(22 + length).put("WEBP".getBytes(StandardCharsets.US_ASCII));
                still.put("VP8X".getBytes(StandardCharsets.US_ASCII)).putInt(10).putInt(0x10);
                // The 6 bytes are the frame's width-1 and height-1, which become the still image's
                // canvas size.
                still.put(webp, at + 14, 6).put(webp, at + 24, length);
                frames.add(BitmapFactory.decodeByteArray(still.array(), 0, still.capacity()));
            }
        }
    }

    /** Whether two colours differ by no more than lossy compression does to a flat colour. */
    public static boolean near(int expected, int actual) {
        // A tolerance of 8 on each of alpha, red, green and blue.
        return Math.abs(Color.alpha(expected) - Color.alpha(actual)) <= 8 && Math.abs(Color.red(expected) - Color.red(actual)) <= 8
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 8 && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 8;
    }
}
