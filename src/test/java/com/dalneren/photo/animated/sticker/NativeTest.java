package com.dalneren.photo.animated.sticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.dalneren.photo.animated.sticker.whatsapp.StickerPackValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NativeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A 512x512 animated WebP made as EditionActivity makes one: one solid colour a frame. */
    static byte[] encode(int[] colors, int[] timestamps, int totalTime) {
        Native encoder = new Native();
        long handle = encoder.createWebp(RuntimeEnvironment.getApplication(), 512, 512);
        for (int i = 0; i < colors.length; i++) {
            int[] pixels = new int[512 * 512];
            Arrays.fill(pixels, colors[i]);
            encoder.addWebpFrame(handle, pixels, timestamps[i]);
        }
        return encoder.closeAndGet(handle, totalTime);
    }

    private static int int32(byte[] b, int o) {
        return (b[o] & 0xff) | (b[o + 1] & 0xff) << 8 | (b[o + 2] & 0xff) << 16 | (b[o + 3] & 0xff) << 24;
    }

    private Uri save(byte[] webp) throws Exception {
        File file = new File(context.getCacheDir(), "sticker.webp");
        Files.write(file.toPath(), webp);
        return Uri.fromFile(file);
    }

    @Test
    public void framesKeepTheirPixelsAndDurationsAndTheValidatorAcceptsTheSticker() throws Exception {
        int[] colors = {Color.RED, 0x8000ff00, Color.BLUE};
        byte[] webp = encode(colors, new int[]{0, 100, 250}, 400);

        // Walk the RIFF: every ANMF holds the frame's duration and its own image chunks.
        List<Integer> durations = new ArrayList<>();
        List<Integer> centres = new ArrayList<>();
        assertEquals(webp.length - 8, int32(webp, 4));
        for (int offset = 12; offset + 8 <= webp.length; ) {
            String chunk = new String(webp, offset, 4, StandardCharsets.US_ASCII);
            int size = int32(webp, offset + 4);
            if (chunk.equals("ANMF")) {
                durations.add(int32(webp, offset + 8 + 12) & 0xffffff);
                // A still WebP of the frame's own chunks decodes to the frame.
                ByteArrayOutputStream still = new ByteArrayOutputStream();
                int imageSize = size - 16;
                still.write("RIFF".getBytes(StandardCharsets.US_ASCII));
                still.write(new byte[]{(byte) (imageSize + 4), (byte) ((imageSize + 4) >> 8), (byte) ((imageSize + 4) >> 16), 0});
                still.write("WEBP".getBytes(StandardCharsets.US_ASCII));
                still.write(webp, offset + 8 + 16, imageSize);
                Bitmap frame = BitmapFactory.decodeByteArray(still.toByteArray(), 0, still.size());
                assertEquals(512, frame.getWidth());
                centres.add(frame.getPixel(256, 256));
            }
            offset += 8 + size + (size & 1);
        }
        assertEquals(Arrays.asList(100, 150, 150), durations);
        assertArrayEquals(colors, centres.stream().mapToInt(Integer::intValue).toArray());

        StickerPackValidator.validateStickerUri(context, save(webp));
    }

    @Test
    public void theValidatorRefusesAFrameUnderEightMilliseconds() throws Exception {
        Uri uri = save(encode(new int[]{Color.RED, Color.BLUE}, new int[]{0, 7}, 100));
        assertThrows(IllegalStateException.class, () -> StickerPackValidator.validateStickerUri(context, uri));
    }
}
