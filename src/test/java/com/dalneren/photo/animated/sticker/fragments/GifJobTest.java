/*
 * Runs one end-to-end pass of the GIF path under Robolectric with native graphics. It registers
 * the sticker provider, copies the test GIF into the cache directory, answers the main screen's
 * picker request with that file's Uri, and builds the edition activity from the intent that
 * follows. The one test then checks the trim screen's frame copying and preview timing, and a
 * round trip back from the root editor. It also checks the saved WebP frame by frame, the
 * save-done screen and the provider's pack listing. Static helpers of VideoJobTest do the waiting,
 * the menu taps and the saving.
 */
package com.dalneren.photo.animated.sticker.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.AnimatedWebp;
import com.dalneren.photo.animated.sticker.EditionActivity;
import com.dalneren.photo.animated.sticker.MainActivity;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.RootEditor;
import com.dalneren.photo.animated.sticker.SaveDoneActivity;
import com.dalneren.photo.animated.sticker.StickerContentProvider;
import com.dalneren.photo.animated.sticker.StickerLoader;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.layer.GifLayer;
import com.dalneren.photo.animated.sticker.util.FileUtil;
import com.dalneren.photo.animated.sticker.whatsapp.Sticker;
import com.dalneren.photo.animated.sticker.whatsapp.StickerPack;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The GIF job, from the main screen's GIF button through the trim screen and the root editor (a
 * text layer added) to the saved sticker, its save-done screen and the provider's pack.
 * gif/four.gif is a 64x64 GIF89a of four solid frames, red, green, blue and yellow, 100 ms each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifJobTest {

    /**
     * Order matters: the frame loop below collapses runs of the same colour and compares the
     * result with this list, so the sticker must show the GIF's frames in exactly this sequence.
     */
    private static final List<Integer> GIF_COLORS = List.of(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
    /** EditionActivity.MAXIMUM_DATA_LENGTH. */
    private static final int MAXIMUM_DATA_LENGTH = 511828;

    /**
     * Its cache directory holds the GIF copy, and its stickers directory is where the save must
     * land.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The window draws its views on each frame, as a device's does: the trim screen copies the GIF's frames as they are drawn. */
    @Before
    public void drawViews() {
        // Set before any activity is built in the test, so the first frames drawn already go
        // through real draw traversals.
        ShadowView.setUseRealDrawTraversals(true);
    }

    @After
    public void stopDrawingViews() {
        // The setting is static on ShadowView, so it is turned off after each test rather than
        // left on for later test classes.
        ShadowView.setUseRealDrawTraversals(false);
    }

    @Test
    public void gifWithATextIsSavedAsAnAnimatedStickerThatTheSaveDoneScreenShowsAndThePackLists() throws Exception {
        // Registers the provider under this authority before any activity runs, so the pack
        // listing at the end reads through it.
        Robolectric.setupContentProvider(StickerContentProvider.class, "com.dalneren.photo.animated.sticker.stickercontentprovider");
        File gif = new File(app.getCacheDir(), "four.gif");
        // The resource is read from the test classpath and written out as a plain file, because
        // the picker result below carries a file Uri.
        try (InputStream in = getClass().getResourceAsStream("/gif/four.gif")) {
            Files.write(gif.toPath(), in.readAllBytes());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnCreateFromGif).performClick();
        // The GIF button starts a picker for a result; the test answers that request itself with
        // RESULT_OK and the cached file's Uri.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gif)));
        EditionActivity activity = Robolectric.buildActivity(EditionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(main).clearNextStartedActivities(); // the picker's intent, still listed

        // The trim screen loads the GIF (4 frames, 400 ms) and copies each frame.
        GifLayer layer = new ViewModelProvider(activity).get(AnimationViewModel.class).getAnimatedFile().getValue();
        // Frames are copied only as they are drawn, so the looper is idled until the layer reports
        // all of them extracted.
        VideoJobTest.idleUntil(layer::isExtractedAllFrames);
        assertEquals(4, layer.getFrameCount());
        for (Bitmap copied : layer.getMapBitmaps().values()) {
            // An alpha of 255 at the centre shows the copy holds a drawn solid frame; a
            // transparent, undrawn bitmap would read 0.
            assertEquals(255, Color.alpha(copied.getPixel(copied.getWidth() / 2, copied.getHeight() / 2)));
        }
        // The full time shows the GIF's 4 × 100 ms as four digits.
        assertEquals("0400", ((TextView) activity.findViewById(R.id.txtFullTime)).getText().toString());
        activity.findViewById(R.id.button5s).performClick();
        // 150 ms after the 5 s pick, the preview is running when the next length is picked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));

        // Another length picked while it plays restarts the preview: it still steps 100 ms a frame
        // (3 steps to the end) and then rests on the start.
        activity.findViewById(R.id.button4s).performClick();
        // 190 ms after the restart, with 300 ms of steps to the end, it is still playing; 500 ms
        // more passes the end, so it has stopped and its current time reads 0000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(190));
        assertTrue(layer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(layer.isPlaying());
        assertEquals("0000", ((TextView) activity.findViewById(R.id.txtCurrentTime)).getText().toString());
        // Even with 5 s picked, the layer's duration stays the GIF's 400 ms.
        activity.findViewById(R.id.button5s).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(400, layer.getDuration());

        // The fragment swap runs in later looper tasks, so the test waits for the root fragment
        // instead of checking right away.
        VideoJobTest.tapMenu(activity);
        VideoJobTest.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContent) instanceof FragmentContentRoot);
        // Back from the root editor reopens the trim screen on the frames already copied: its
        // controls answer again, and done comes back.
        activity.onBackPressed();
        VideoJobTest.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContent) instanceof FragmentContentGIF);
        // A second of idling lets the reopened trim screen settle before its slider and length
        // buttons are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.findViewById(R.id.slider_start_gif).isEnabled());
        assertTrue(activity.findViewById(R.id.button1s).isEnabled());
        VideoJobTest.tapMenu(activity);
        VideoJobTest.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContent) instanceof FragmentContentRoot);
        // The text becomes the first item; its start layer's screen rect is kept so each saved
        // frame can be searched for the text.
        RootEditor.addText(activity, "Hi");
        Rect text = new ViewModelProvider(activity).get(AnimationViewModel.class).getItens().get(0).getValue()
                .getAnimationStep().getValue().getStartLayer().toStepText().textView.getScreenPosition();

        // Save: the system asks for the write permission and the user grants it.
        Intent saveDone = VideoJobTest.save(activity);
        // The save-done intent's data is the saved file's path, and the file must sit directly in
        // the stickers directory.
        File sticker = new File(saveDone.getData().getPath());
        assertEquals(new FileUtil().getStickersDir(app), sticker.getParentFile());
        byte[] webp = Files.readAllBytes(sticker.toPath());
        // The message carries the actual size, so a failure shows by how much the limit was
        // passed.
        assertTrue(webp.length + " bytes", webp.length < MAXIMUM_DATA_LENGTH);

        // Each ANMF frame: at least 8 ms, a GIF colour away from the text, something else in it.
        List<Integer> shown = new ArrayList<>();
        // Decoding gives parallel lists, where frames and durations share an index.
        AnimatedWebp decoded = new AnimatedWebp(webp);
        for (int i = 0; i < decoded.frames.size(); i++) {
            assertTrue(decoded.durations.get(i) >= 8);
            Bitmap frame = decoded.frames.get(i);
            // Pixel (20,20) is taken as background: the first GIF colour near it names the frame,
            // and get() fails the test if none matches.
            int colour = GIF_COLORS.stream().filter(c -> AnimatedWebp.near(c, frame.getPixel(20, 20))).findFirst().get();
            boolean textDrawn = false;
            // Along the text rect's middle row, the first pixel not near the background colour
            // counts as drawn text and ends the scan.
            for (int x = text.left; x < text.right && !textDrawn; x++) {
                textDrawn = !AnimatedWebp.near(colour, frame.getPixel(x, text.centerY()));
            }
            assertTrue(textDrawn);
            // Only changes of colour are recorded: red, red, green, blue, blue, yellow becomes
            // red, green, blue, yellow. The sticker may repeat frames but must keep the GIF's
            // order.
            if (shown.isEmpty() || shown.get(shown.size() - 1) != colour) {
                shown.add(colour);
            }
        }
        assertEquals(GIF_COLORS, shown);

        // The save-done screen shows the sticker, then hands the packs to WhatsApp.
        SaveDoneActivity done = Robolectric.buildActivity(SaveDoneActivity.class, saveDone).setup().get();
        // The animatable exists only once the drawee has loaded the file, so the test waits for it
        // before comparing its frame count with the decoded WebP.
        SimpleDraweeView view = done.findViewById(R.id.stickerView);
        VideoJobTest.idleUntil(() -> view.getController().getAnimatable() != null);
        assertEquals(decoded.frames.size(), ((AnimatedDrawable2) view.getController().getAnimatable()).getFrameCount());
        // After a second, the screen has started the enable-sticker-pack request for a result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", shadowOf(done).getNextStartedActivityForResult().intent.getAction());
        List<String> listed = new ArrayList<>();
        // Every sticker of every pack the provider reports is listed by file name, and the saved
        // file must be among them.
        for (StickerPack pack : StickerLoader.fetchStickerPacks(app)) {
            for (Sticker listedSticker : pack.getStickers()) {
                listed.add(listedSticker.getImageFileName());
            }
        }
        assertTrue(listed.toString(), listed.contains(sticker.getName()));
    }
}
