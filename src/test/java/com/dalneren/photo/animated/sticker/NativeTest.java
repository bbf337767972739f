/*
 * Round-trips the Native encoder. encode builds a 512x512 animated WebP from one flat colour per
 * frame, and AnimatedWebp reads back each frame's pixels and duration. The saved file then goes to
 * StickerPackValidator, which is expected to throw IllegalStateException when it refuses a
 * sticker.
 */
package com.dalneren.photo.animated.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;

import com.dalneren.photo.animated.sticker.whatsapp.StickerPackValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NativeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A 512x512 animated WebP made as EditionActivity makes one: one solid colour a frame. */
    static byte[] encode(int[] colors, int[] timestamps, int totalTime) {
        Native encoder = new Native();
        // The handle from createWebp is passed to every addWebpFrame call, and closeAndGet ends it
        // by returning the encoded bytes.
        long handle = encoder.createWebp(RuntimeEnvironment.getApplication(), 512, 512);
        for (int i = 0; i < colors.length; i++) {
            int[] pixels = new int[512 * 512];
            Arrays.fill(pixels, colors[i]);
            encoder.addWebpFrame(handle, pixels, timestamps[i]);
        }
        // totalTime closes the last frame. Durations are gaps between timestamps, and the last one
        // runs up to totalTime.
        return encoder.closeAndGet(handle, totalTime);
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

        AnimatedWebp frames = new AnimatedWebp(webp);
        // Timestamps 0, 100 and 250 with a total of 400 give 100, 150 and 150. In the check below,
        // the two red frames merge into 100+150 = 250.
        assertEquals(Arrays.asList(100, 150, 150), frames.durations);
        for (int i = 0; i < colors.length; i++) {
            assertEquals(512, frames.frames.get(i).getWidth());
            // The half-transparent green checks that alpha survives. near allows lossy drift of up
            // to 8 per channel.
            assertTrue(AnimatedWebp.near(colors[i], frames.frames.get(i).getPixel(256, 256)));
        }

        // This passes only if the validator does not throw.
        StickerPackValidator.validateStickerUri(context, save(webp));

        // A frame equal to the one before only makes that one last longer.
        assertEquals(Arrays.asList(250, 150), new AnimatedWebp(encode(new int[]{Color.RED, Color.RED, Color.BLUE}, new int[]{0, 100, 250}, 400)).durations);
    }

    @Test
    public void theValidatorRefusesAFrameUnderEightMilliseconds() throws Exception {
        // Timestamps 0 and 7 give the first frame only 7 ms.
        Uri uri = save(encode(new int[]{Color.RED, Color.BLUE}, new int[]{0, 7}, 100));
        assertThrows(IllegalStateException.class, () -> StickerPackValidator.validateStickerUri(context, uri));
    }
}
