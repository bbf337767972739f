/*
 * Checks that StickerContentProvider serves one pack from the stickers folder. A real encoded
 * sticker is listed and served byte for byte. A text file named .webp and a 256x256 WebP in the
 * same folder are left out. The provider is registered, the files are written, and forceUpdate is
 * called before querying, so the metadata, stickers and stickers_asset paths all see the same
 * folder contents.
 */
package com.dalneren.photo.animated.sticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;

import com.dalneren.photo.animated.sticker.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerContentProviderTest {

    private static final String AUTHORITY = "com.dalneren.photo.animated.sticker.stickercontentprovider";

    @Test
    public void aSavedStickerIsServedInAPackAndFilesTheValidatorRefusesAreLeftOut() throws Exception {
        Robolectric.setupContentProvider(StickerContentProvider.class, AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        FileUtil fileUtil = new FileUtil();
        // saveSticker gives the File to fill. The WebP bytes are written there directly, so no
        // editor is involved.
        File saved = fileUtil.saveSticker(RuntimeEnvironment.getApplication());
        byte[] webp = NativeTest.encode(new int[]{Color.RED, Color.BLUE}, new int[]{0, 100}, 200);
        Files.write(saved.toPath(), webp);
        Files.write(new File(fileUtil.getStickersDir(RuntimeEnvironment.getApplication()), "a-text.webp").toPath(), "not a webp".getBytes());
        Native encoder = new Native();
        // A single all-zero 256x256 frame. This is a WebP, unlike a-text.webp, but it is not the
        // 512x512 size that encode makes.
        long handle = encoder.createWebp(RuntimeEnvironment.getApplication(), 256, 256);
        encoder.addWebpFrame(handle, new int[256 * 256], 0);
        Files.write(new File(fileUtil.getStickersDir(RuntimeEnvironment.getApplication()), "b-small.webp").toPath(), encoder.closeAndGet(handle, 100));
        StickerContentProvider.forceUpdate(resolver);

        Cursor packs = resolver.query(Uri.parse("content://" + AUTHORITY + "/metadata"), null, null, null, null);
        // All served stickers share one pack, whose identifier is read from this metadata row.
        assertEquals(1, packs.getCount());
        packs.moveToFirst();
        String id = packs.getString(packs.getColumnIndexOrThrow("sticker_pack_identifier"));
        packs.close();

        Cursor stickers = resolver.query(Uri.parse("content://" + AUTHORITY + "/stickers/" + id), null, null, null, null);
        List<String> names = new ArrayList<>();
        while (stickers.moveToNext()) {
            names.add(stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
        }
        stickers.close();
        // The names list serves as the failure message, so a failing check shows what was served.
        assertTrue(names.toString(), names.contains(saved.getName()));
        assertFalse(names.toString(), names.contains("a-text.webp") || names.contains("b-small.webp"));

        // The served bytes must equal the written ones.
        assertArrayEquals(webp, served(resolver, id, saved.getName()));
        for (String bundled : new String[]{"dalneren.webp", "dalneren1.webp", "dalneren2.webp"}) {
            // Each of the three bundled stickers comes from the same pack and must parse into at
            // least two ANMF frames.
            assertTrue(bundled, new AnimatedWebp(served(resolver, id, bundled)).durations.size() >= 2);
        }
    }

    private static byte[] served(ContentResolver resolver, String id, String fileName) throws Exception {
        // stickers_asset followed by pack id and file name is the path the bytes are read from.
        return StickerLoader.fetchExternalStickerAssetUri(Uri.parse("content://" + AUTHORITY + "/stickers_asset/" + id + "/" + fileName), resolver);
    }
}
