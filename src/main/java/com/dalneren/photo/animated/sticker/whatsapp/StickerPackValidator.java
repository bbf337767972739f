/*
 * Reads a sticker through the content resolver and rejects it with an IllegalStateException naming
 * the uri. It fails when the file cannot be read, is not a RIFF WEBP, reaches the size limit, has
 * a frame shorter than 8 ms, or is not 512x512. The whole file is buffered, then its chunks are
 * walked once. The canvas size and the frame durations are checked as the walk meets them, and the
 * size is checked last.
 */
package com.dalneren.photo.animated.sticker.whatsapp;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Checks a sticker file the way WhatsApp does before it takes a pack. The WebP header is read in
 * Java: RIFF chunks, the canvas size from VP8X (or the VP8/VP8L bitstream of a still image) and
 * the frame durations from the ANMF chunks.
 */
public class StickerPackValidator {

    /** The size EditionActivity keeps a sticker under (MAXIMUM_DATA_LENGTH). */
    private static final long MAXIMUM_DATA_LENGTH = 511828;
    /**
     * Required width and height in pixels.
     */
    private static final int IMAGE_SIZE = 512;
    /**
     * Minimum duration of one animation frame, in milliseconds.
     */
    private static final int MIN_FRAME_DURATION = 8;

    public static void validateStickerUri(Context context, Uri uri) throws IllegalStateException {
        byte[] bytes;
        // try-with-resources closes the stream even when the read throws.
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            if (inputStream == null) {
                throw new IllegalStateException("cannot read sticker: " + uri);
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // Copied in 16 KiB pieces, so the stream's total length need not be known in advance.
            byte[] data = new byte[16384];
            int nRead;
            while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }
            bytes = buffer.toByteArray();
        } catch (IOException e) {
            // The cause is kept so the failed read stays visible in the trace.
            throw new IllegalStateException("cannot read sticker: " + uri, e);
        }

        // 20 bytes is the 12-byte RIFF header (tag, size, WEBP) plus one 8-byte chunk header, the
        // least the chunk walk can read.
        if (bytes.length < 20 || !fourCC(bytes, 0).equals("RIFF") || !fourCC(bytes, 8).equals("WEBP")) {
            throw new IllegalStateException("sticker is not a webp: " + uri);
        }
        // The limit is exclusive: a file of exactly 511828 bytes is rejected.
        if (bytes.length >= MAXIMUM_DATA_LENGTH) {
            throw new IllegalStateException("sticker is larger than " + MAXIMUM_DATA_LENGTH + " bytes: " + uri);
        }

        // -1 marks "no size chunk seen yet", and the later checks test for it.
        int width = -1;
        int height = -1;
        // Chunks start right after the 12-byte RIFF header.
        int offset = 12;
        // Stops once fewer than 8 bytes remain for a chunk header.
        while (offset + 8 <= bytes.length) {
            String chunk = fourCC(bytes, offset);
            int size = int32(bytes, offset + 4);
            int payload = offset + 8;
            if (chunk.equals("VP8X")) {
                // VP8X keeps canvas width and height, each minus one, as 24-bit fields at payload
                // offsets 4 and 7; 511 encodes 512.
                width = int24(bytes, payload + 4) + 1;
                height = int24(bytes, payload + 7) + 1;
            } else if (width < 0 && chunk.equals("VP8 ")) {
                // In a lossy frame the 14-bit sizes follow the 3-byte frame tag and 3-byte start
                // code. The top two bits are scaling bits, masked off.
                width = int16(bytes, payload + 6) & 0x3fff;
                height = int16(bytes, payload + 8) & 0x3fff;
            } else if (width < 0 && chunk.equals("VP8L")) {
                // After the 1-byte signature come width-1 in bits 0-13 and height-1 in bits 14-27.
                int bits = int32(bytes, payload + 1);
                width = (bits & 0x3fff) + 1;
                height = ((bits >> 14) & 0x3fff) + 1;
            } else if (chunk.equals("ANMF")) {
                // The frame duration is a 24-bit field after the four 3-byte fields X, Y, width
                // and height.
                int duration = int24(bytes, payload + 12);
                if (duration < MIN_FRAME_DURATION) {
                    throw new IllegalStateException("animated sticker frame duration " + duration + " ms is under " + MIN_FRAME_DURATION + " ms: " + uri);
                }
            }
            // Chunks are padded to an even length: a size of 9 moves the offset to payload + 10.
            offset = payload + size + (size & 1);
        }

        // A file with no size chunk keeps -1 and is reported as -1x-1.
        if (width != IMAGE_SIZE || height != IMAGE_SIZE) {
            throw new IllegalStateException("sticker must be " + IMAGE_SIZE + "x" + IMAGE_SIZE + ", it is " + width + "x" + height + ": " + uri);
        }
    }

    private static String fourCC(byte[] bytes, int offset) {
        return new String(bytes, offset, 4, StandardCharsets.US_ASCII);
    }

    private static int int16(byte[] bytes, int offset) {
        // Little-endian: bytes 0x00 0x02 give 512. Masking with 0xff stops sign extension of each
        // byte.
        return (bytes[offset] & 0xff) | (bytes[offset + 1] & 0xff) << 8;
    }

    private static int int24(byte[] bytes, int offset) {
        return int16(bytes, offset) | (bytes[offset + 2] & 0xff) << 16;
    }

    private static int int32(byte[] bytes, int offset) {
        // A top byte of 0x80 or higher makes the result negative.
        return int24(bytes, offset) | (bytes[offset + 3] & 0xff) << 24;
    }
}
