/*
 * Builds an animated WebP in memory in three steps. createWebp registers an Encoder under a new
 * handle. addWebpFrame compresses each ARGB frame on its own and keeps only its image chunks,
 * together with the frame's start time. closeAndGet removes the Encoder and writes the RIFF
 * container, giving each frame a duration that ends at the next frame's start. Encoders live in
 * this instance's map, so a handle works only on the Native that created it, and only until
 * closeAndGet. Each pixel array is read with the Encoder's width and height.
 */
package com.dalneren.photo.animated.sticker;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Animated WebP encoder, in Java. Every frame is compressed on its own by Bitmap.compress
 * (lossy WebP); its image chunks (ALPH if any, then VP8L or VP8) are taken out of that RIFF and put
 * into one ANMF chunk of an animated RIFF with VP8X and ANIM headers. A handle names one encoding
 * in progress.
 */
public class Native {

    /**
     * frames and timestamps grow together, one entry per kept frame, so index i in both lists
     * describes the same frame; lastPixels holds the last kept array for the duplicate test.
     */
    private static class Encoder {
        int width;
        int height;
        final List<byte[]> frames = new ArrayList<>();
        final List<Integer> timestamps = new ArrayList<>();
        int[] lastPixels;
    }

    private static final int QUALITY = 80;

    private final Map<Long, Encoder> encoders = new HashMap<>();
    /**
     * Handles start at 1 and only ever count up, so one Native never hands out the same handle
     * twice.
     */
    private long nextHandle = 1;

    public long createWebp(Context context, int width, int height) {
        Encoder encoder = new Encoder();
        encoder.width = width;
        encoder.height = height;
        long handle = nextHandle++;
        encoders.put(handle, encoder);
        return handle;
    }

    /**
     * The frame shows from timestampMs until the next frame's timestamp.
     */
    public void addWebpFrame(long handle, int[] argbPixels, int timestampMs) {
        Encoder encoder = encoders.get(handle);
        // A frame equal to the one before only makes that one last longer.
        if (Arrays.equals(argbPixels, encoder.lastPixels)) {
            return;
        }
        encoder.lastPixels = argbPixels;
        Bitmap bitmap = Bitmap.createBitmap(argbPixels, encoder.width, encoder.height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, QUALITY, out);
        bitmap.recycle();
        byte[] webp = out.toByteArray();

        // Keep only the image chunks, whole (header, payload and padding).
        ByteArrayOutputStream imageChunks = new ByteArrayOutputStream();
        // 12 skips the RIFF header of the single-frame file: the tag RIFF, the 4-byte size and the
        // form type WEBP.
        int offset = 12;
        while (offset + 8 <= webp.length) {
            String chunk = new String(webp, offset, 4, StandardCharsets.US_ASCII);
            int size = readInt32(webp, offset + 4);
            // Payloads are padded to an even length. A VP8L chunk of size 1001 takes 8 + 1001 + 1
            // = 1010 bytes, and the next chunk starts right after them.
            int length = 8 + size + (size & 1);
            // Any other chunk is dropped; the container headers come only from closeAndGet.
            if (chunk.equals("ALPH") || chunk.equals("VP8L") || chunk.equals("VP8 ")) {
                imageChunks.write(webp, offset, length);
            }
            offset += length;
        }
        encoder.frames.add(imageChunks.toByteArray());
        encoder.timestamps.add(timestampMs);
    }

    /**
     * Ends the encoding and returns the animated WebP. The last frame lasts until totalTimeMs.
     */
    public byte[] closeAndGet(long handle, int totalTimeMs) {
        // The Encoder leaves the map here, so a second call with the same handle finds nothing.
        Encoder encoder = encoders.remove(handle);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The body starts with the form type; the RIFF header goes in front only at the end, once
        // body.size() is known.
        body.write('W');
        body.write('E');
        body.write('B');
        body.write('P');

        // VP8X: animation and alpha flags, canvas size minus one.
        writeChunkHeader(body, "VP8X", 10);
        body.write(0x10 | 0x02);
        // Three reserved bytes follow the flags byte, which gives the declared 10-byte payload: 1
        // + 3 + 3 + 3.
        writeInt24(body, 0);
        // Example: a 512 x 512 canvas is written as 511 and 511.
        writeInt24(body, encoder.width - 1);
        writeInt24(body, encoder.height - 1);

        // ANIM: transparent background, endless loop.
        writeChunkHeader(body, "ANIM", 6);
        writeInt32(body, 0);
        body.write(0);
        body.write(0);

        for (int i = 0; i < encoder.frames.size(); i++) {
            int timestamp = encoder.timestamps.get(i);
            // Example: timestamps 0, 100 and 250 with totalTimeMs 400 give durations 100, 150 and
            // 150. A timestamp at or past its end still gets 1 ms.
            int end = i + 1 < encoder.frames.size() ? encoder.timestamps.get(i + 1) : totalTimeMs;
            int duration = Math.max(1, end - timestamp);
            byte[] frame = encoder.frames.get(i);

            // 16 counts the frame header written next: five 24-bit fields and one flags byte, 5 *
            // 3 + 1.
            writeChunkHeader(body, "ANMF", 16 + frame.length);
            // Offsets 0 and 0 put every frame at the canvas corner, and each frame spans the whole
            // canvas size.
            writeInt24(body, 0);
            writeInt24(body, 0);
            writeInt24(body, encoder.width - 1);
            writeInt24(body, encoder.height - 1);
            writeInt24(body, duration);
            // Do not blend: every frame is a whole picture and replaces the canvas.
            body.write(0x02);
            body.write(frame, 0, frame.length);
        }

        ByteArrayOutputStream riff = new ByteArrayOutputStream();
        // The RIFF size covers everything after its own 8-byte header, which is exactly the body.
        writeChunkHeader(riff, "RIFF", body.size());
        riff.write(body.toByteArray(), 0, body.size());
        return riff.toByteArray();
    }

    private static void writeChunkHeader(ByteArrayOutputStream out, String fourCC, int size) {
        byte[] name = fourCC.getBytes(StandardCharsets.US_ASCII);
        out.write(name, 0, 4);
        writeInt32(out, size);
    }

    private static void writeInt24(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
        out.write((value >> 16) & 0xff);
    }

    private static void writeInt32(ByteArrayOutputStream out, int value) {
        writeInt24(out, value);
        out.write((value >> 24) & 0xff);
    }

    /**
     * Little-endian, as all RIFF and WebP sizes are.
     */
    private static int readInt32(byte[] bytes, int offset) {
        return (bytes[offset] & 0xff) | (bytes[offset + 1] & 0xff) << 8
                | (bytes[offset + 2] & 0xff) << 16 | (bytes[offset + 3] & 0xff) << 24;
    }
}
