/*
 * Walks a saved sticker from the save-done screen into the gallery, syncs the pack to WhatsApp and
 * deletes the sticker by long press. The provider and the encoded sticker file are set up first,
 * because the gallery lists what that folder holds. The gallery fills its list off the main
 * thread, so waitForList alternates real sleeps with main-looper idles until the adapter arrives.
 * Rows are then laid out by hand before their view holders are looked up.
 */
package com.dalneren.photo.animated.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalneren.photo.animated.sticker.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerGalleryActivityTest {

    /**
     * Up to 500 rounds of 10 ms gives about 5 s of real time for background loading. Each idle
     * delivers whatever the loader posted back to the main thread.
     */
    private static RecyclerView.Adapter<?> waitForList(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(list.getAdapter());
        return list.getAdapter();
    }

    @Test
    public void savedStickerIsListedSyncedToWhatsAppAndDeletedOnLongPress() throws Exception {
        Robolectric.setupContentProvider(StickerContentProvider.class, "com.dalneren.photo.animated.sticker.stickercontentprovider");
        File saved = new FileUtil().saveSticker(RuntimeEnvironment.getApplication());
        // Two 512x512 frames of 100 ms each, written over the file saveSticker gave.
        Files.write(saved.toPath(), NativeTest.encode(new int[]{Color.RED, Color.BLUE}, new int[]{0, 100}, 200));

        // "My stickers" on the save-done screen opens the gallery.
        SaveDoneActivity done = Robolectric.buildActivity(SaveDoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SaveDoneActivity.class).setData(Uri.fromFile(saved))).setup().get();
        done.findViewById(R.id.btnMyStickers).performClick();
        Intent open = shadowOf(done).getNextStartedActivity();
        assertEquals(StickerGalleryActivity.class.getName(), open.getComponent().getClassName());
        StickerGalleryActivity gallery = Robolectric.buildActivity(StickerGalleryActivity.class, open).setup().get();

        // The saved sticker first, then the three bundled ones, then the blank footer.
        RecyclerView list = gallery.findViewById(R.id.sticker_list);
        RecyclerView.Adapter<?> adapter = waitForList(list);
        assertEquals(5, adapter.getItemCount());

        // Sync: the save-done screen's own sync intent put aside, one pack, one enable-pack intent for WhatsApp with request 200.
        while (shadowOf(done).getNextStartedActivityForResult() != null) ;
        gallery.findViewById(R.id.btnSync).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.intent.getAction());
        assertEquals(200, sent.requestCode);
        assertEquals("1", sent.intent.getStringExtra("sticker_pack_id"));
        // One pack means exactly one intent. A second queued intent would fail here.
        assertNull(shadowOf(gallery).getNextStartedActivityForResult());

        // Long press on the saved sticker, confirm: the adapter's first way, File.delete, removes
        // the file from the app's own folder (FileProvider/MediaStore are never reached), and the
        // row is gone.
        list.measure(0, 0);
        // Laying the list out at 1080x1920 makes sure row 0 has a view holder to find.
        list.layout(0, 0, 1080, 1920);
        // performLongClick returns true only when a listener handled the long press.
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sticker_preview).performLongClick());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved.exists());
        // Five items become four: the saved sticker's row goes and the footer stays.
        assertEquals(4, adapter.getItemCount());
        // Pack 1, read through the provider, now holds only the three bundled stickers.
        assertEquals(3, gallery.getContentResolver().query(Uri.parse("content://com.dalneren.photo.animated.sticker.stickercontentprovider/stickers/1"), null, null, null, null).getCount());

        // A bundled sticker cannot be removed: a message, nothing deleted.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sticker_preview).performLongClick();
        // Row 0 is now a bundled sticker. A new dialog, not the earlier confirm, must be showing.
        assertTrue(ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        // The count is unchanged, so no row was removed.
        assertEquals(4, adapter.getItemCount());
    }
}
