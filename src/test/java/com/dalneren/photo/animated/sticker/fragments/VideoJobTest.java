/*
 * Runs the video flow through Robolectric's shadowed media stack. Before each test a decoder is
 * registered; each test then installs a clip and its per-millisecond frames, and the main screen's
 * picker result opens the edition screen on that clip. Tests wait on conditions with idleUntil,
 * which advances the main looper's clock and also gives other threads real time, so that timed
 * messages and background work can both progress. Cut frames are told apart by turning their
 * colour back into a frame number with numbers, the inverse of the colour coding in clip. Saving
 * goes through tapSave, which answers the permission request that the save raises.
 */
package com.dalneren.photo.animated.sticker.fragments;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.CurrentState;
import com.dalneren.photo.animated.sticker.AnimatedWebp;
import com.dalneren.photo.animated.sticker.EditionActivity;
import com.dalneren.photo.animated.sticker.MainActivity;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.RootEditor;
import com.dalneren.photo.animated.sticker.SaveDoneActivity;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.layer.VideoLayer;
import com.dalneren.photo.animated.sticker.util.FileUtil;
import com.dalneren.photo.animated.sticker.view.CustomMultipleColorSeekBar;
import com.dalneren.photo.animated.sticker.view.EditStartTimeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The video job, from the main screen's video button through the trim screen (ExoPlayer), the cut
 * (MediaMetadataRetriever) and the root editor to the saved sticker. video/clip.mp4 is 4 s of 64x64
 * H.264 at 25 fps. The device's media services are Robolectric's: MediaCodecList lists an H.264
 * decoder that MediaCodec runs, and the retriever answers each millisecond of the clip with the
 * frame shown then, a solid colour whose red and green give the frame number (ones and tens, in
 * steps of 25 that lossy compression keeps apart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoJobTest {

    /**
     * 25 fps means one frame every 40 ms, so the 4 s clip holds 4000 / 40 = 100 frames, numbered 0
     * to 99.
     */
    private static final int CLIP_MS = 4000;
    private static final int FRAME_MS = 40;
    /**
     * The same name links the MediaCodecList entry to the decoder behaviour installed with
     * ShadowMediaCodec.addDecoder; the two must match.
     */
    private static final String AVC_DECODER = "c2.android.avc.decoder";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each test's player finds an H.264 decoder that advertises
     * Baseline profile at level 4, 1080p frames and YUV420Flexible output, and that MediaCodec can
     * actually run.
     */
    @Before
    public void installDecoder() {
        CodecProfileLevel baseline = new CodecProfileLevel();
        baseline.profile = CodecProfileLevel.AVCProfileBaseline;
        baseline.level = CodecProfileLevel.AVCLevel4;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(AVC_DECODER)
                .setIsSoftwareOnly(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                        .setProfileLevels(new CodecProfileLevel[]{baseline})
                        .setColorFormats(new int[]{CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
        // Each access unit comes out as one 64x64 YUV 4:2:0 picture.
        ShadowMediaCodec.addDecoder(AVC_DECODER, new ShadowMediaCodec.CodecConfig(65536, 64 * 64 * 3 / 2, (in, out) -> {
            // Marks the whole access unit as read by moving the position to the limit, so the
            // codec does not see leftover input.
            in.position(in.limit());
            // Fills the output buffer with zero bytes up to its remaining size; 64*64*3/2 is 4096
            // luma plus 2048 chroma bytes, 6144 in all. The colours the tests check come from the
            // retriever frames set up in clip, not from this output.
            out.put(new byte[out.remaining()]);
        }));
    }

    /** A file in the app's cache, as a picker hands it over. */
    private Uri file(String name, byte[] bytes) throws IOException {
        // Writes into the app's cache dir and replaces any earlier file of that name; the returned
        // file Uri is what the tests pass as a picker result.
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return Uri.fromFile(file);
    }

    /**
     * Copies the clip resource into the cache and registers a frame with the retriever for every
     * millisecond, so a frame request at any whole millisecond inside the clip finds an exact
     * match.
     */
    private Uri clip() throws IOException {
        Uri uri;
        try (InputStream in = getClass().getResourceAsStream("/video/clip.mp4")) {
            uri = file("clip.mp4", in.readAllBytes());
        }
        Bitmap[] frames = new Bitmap[CLIP_MS / FRAME_MS];
        for (int n = 0; n < frames.length; n++) {
            frames[n] = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            // Frame n gets red (n % 10) * 25 and green (n / 10) * 25 over a fixed blue of 200;
            // frame 37 is rgb(175, 75, 200), and frame 99 reaches rgb(225, 225, 200).
            frames[n].eraseColor(Color.rgb(n % 10 * 25, n / 10 * 25, 200));
        }
        for (int ms = 0; ms < CLIP_MS; ms++) {
            // Timestamps are in microseconds, hence ms * 1000L; ms / 40 picks the frame shown
            // then, so 1000 ms maps to frame 25 and 3999 ms to frame 99.
            ShadowMediaMetadataRetriever.addFrame(app, uri, ms * 1000L, frames[ms / FRAME_MS]);
        }
        return uri;
    }

    /** The main screen's video button, the picker's answer and the edition screen it opens. */
    private static ActivityController<EditionActivity> pickVideo(Uri uri) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnCreateFromVideo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("video/*", pick.intent.getType());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The activity that the main screen starts once it has the result is rebuilt here as the
        // edition screen, under the same intent.
        Intent edition = shadowOf(main).getNextStartedActivity();
        shadowOf(main).clearNextStartedActivities();
        return Robolectric.buildActivity(EditionActivity.class, edition).setup();
    }

    /** Runs the main looper, its clock and the background threads until the condition holds, a minute at most. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Deadline of 60 s in nanoseconds. The condition is checked before each step, so a
        // condition that already holds returns at once; each step moves the looper's clock on by
        // 20 ms and sleeps 10 ms of real time.
        long end = System.nanoTime() + 60_000_000_000L;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Fails the test when the minute runs out with the condition still false.
        assertTrue(met);
    }

    private static GenericFragment content(EditionActivity activity) {
        // Throws ClassCastException if the content fragment is not a GenericFragment, and returns
        // null if none is attached.
        return (GenericFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContent);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ExoPlayer player(Activity activity) {
        return (ExoPlayer) ((StyledPlayerView) activity.findViewById(R.id.videoPreview)).getPlayer();
    }

    /** The action bar's one item of the screen shown: done while trimming, save in the root editor. */
    static void tapMenu(EditionActivity activity) {
        // Requires the item to be enabled, then calls onOptionsItemSelected directly, the same
        // path the action bar uses.
        MenuItem item = content(activity).getMenuItem();
        assertTrue(item.isEnabled());
        activity.onOptionsItemSelected(item);
    }

    /** Save in the root editor: the system asks for the write permission and the user answers. */
    private static void tapSave(EditionActivity activity, int answer) {
        tapMenu(activity);
        // Under Robolectric a runtime permission request shows up as a started activity with the
        // REQUEST_PERMISSIONS action, which is why the next started activity is checked.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        // The permission is granted on the shadow before the result is delivered, so a permission
        // check made while handling the result agrees with the answer.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity).grantPermissions(WRITE_EXTERNAL_STORAGE);
        }
        // Delivers the answer in the extras that the framework reads for a permission result: the
        // requested names and one grant result for each.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer}));
    }

    /** Save, the permission granted: the save-done screen opens on the sticker file. */
    static Intent save(EditionActivity activity) throws InterruptedException {
        tapSave(activity, PackageManager.PERMISSION_GRANTED);
        // A one-element array lets the lambda store the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] saveDone = new Intent[1];
        idleUntil(() -> (saveDone[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(SaveDoneActivity.class.getName(), saveDone[0].getComponent().getClassName());
        return saveDone[0];
    }

    private static List<Integer> numbers(List<Bitmap> frames) {
        List<Integer> numbers = new ArrayList<>();
        for (Bitmap frame : frames) {
            // Reads the centre pixel, where compression artefacts are least likely to reach.
            int colour = frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2);
            // Rounding to the nearest multiple of 25 absorbs colour errors of up to 12 per
            // channel: red 170 and green 80 round to 7 and 3, giving frame 7 + 10 * 3 = 37.
            numbers.add(Math.round(Color.red(colour) / 25f) + 10 * Math.round(Color.green(colour) / 25f));
        }
        return numbers;
    }

    @Test
    public void trimmedClipIsSavedAsTheStickerAndTheSaveDoneScreenOpensOnIt() throws Exception {
        ActivityController<EditionActivity> screen = pickVideo(clip());
        EditionActivity activity = screen.get();
        ExoPlayer player = player(activity);
        // Once the player is ready: a clip shorter than 6 s loses the 6 s option, and the others
        // offer fifths of it.
        idleUntil(() -> text(activity, R.id.button3s).equals("2.4 s"));
        assertEquals(View.GONE, activity.findViewById(R.id.button6s).getVisibility());
        assertEquals("4.0 s", text(activity, R.id.txtFullTime));
        // The clip's video track went through the device's decoder.
        assertTrue(player.getVideoDecoderCounters().queuedInputBufferCount > 0);
        // The screen polls the player for its time. Left for another app and back, the player is
        // made again and its time is polled as often as before.
        int[] polls = {0};
        ((TextView) activity.findViewById(R.id.txtCurrentTime)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
            public void onTextChanged(CharSequence text, int start, int before, int count) {}
            public void afterTextChanged(Editable text) {
                polls[0]++;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int before = polls[0];
        // Takes the screen through the lifecycle of leaving for another app and coming back. The
        // reset count must stay within one of the count taken before; a second polling loop left
        // running would roughly double it.
        screen.pause().stop().restart().resume();
        polls[0] = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(polls[0] + " polls, " + before + " before", before > 0 && polls[0] <= before + 1);

        // The 3 s option sets a length of 2.4 s, so a start of 1 s puts the end at 1.0 + 2.4 = 3.4
        // s.
        activity.findViewById(R.id.button3s).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditStartTimeView start = activity.findViewById(R.id.textStartMs);
        start.setText("1 s");
        start.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("3.4 s", text(activity, R.id.txtEndMs));

        tapMenu(activity);
        // Done starts the cut; the root fragment appears once it has finished, and the extra idle
        // runs whatever the new screen posts.
        idleUntil(() -> content(activity) instanceof FragmentContentRoot);
        shadowOf(Looper.getMainLooper()).idle();

        Intent saveDone = save(activity);
        File sticker = new File(saveDone.getData().getPath());
        // The sticker must land in the stickers folder that FileUtil reports.
        assertEquals(new FileUtil().getStickersDir(app), sticker.getParentFile());

        // The animated WebP shows the frames cut from 1 s every 120 ms up to 3.4 s, in order, for 2.4 s.
        List<Integer> cut = new ArrayList<>();
        // Starts 1000, 1120, … 3400 ms give 21 frames; dividing by 40 gives frame numbers 25, 28,
        // 31, … 85.
        for (int ms = 1000; ms <= 3400; ms += 120) {
            cut.add(ms / FRAME_MS);
        }
        AnimatedWebp webp = new AnimatedWebp(Files.readAllBytes(sticker.toPath()));
        assertEquals(cut, numbers(webp.frames));
        // The frame durations must add up to the 2.4 s trim length.
        assertEquals(2400, webp.durations.stream().mapToInt(Integer::intValue).sum());

        SaveDoneActivity done = Robolectric.buildActivity(SaveDoneActivity.class, saveDone).setup().get();
        // A controller on the SimpleDraweeView shows that the save-done screen has set up the
        // image view for the sticker.
        assertNotNull(((SimpleDraweeView) done.findViewById(R.id.stickerView)).getController());
    }

    @Test
    public void saveDeniedOrFailingToWriteLeavesTheEditorReadyToSaveAgain() throws Exception {
        EditionActivity activity = RootEditor.open();
        MenuItem item = content(activity).getMenuItem();

        // Denied, and then the rationale shown instead of a new request: save stays available.
        tapSave(activity, PackageManager.PERMISSION_DENIED);
        assertTrue(item.isEnabled());
        // With the rationale flag set, tapping save must start no permission request and must
        // leave the item enabled.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        tapMenu(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(item.isEnabled());

        // The stickers folder cannot take the file: the error shows, the loading indicator goes
        // away and no save-done screen opens.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
        File folder = new FileUtil().getStickersDir(app);
        // Replaces the stickers folder with a plain file of the same name, so writing the sticker
        // into it fails; delete succeeds only if the folder is empty, which the assertion checks.
        assertTrue(folder.delete() && folder.createNewFile());
        tapSave(activity, PackageManager.PERMISSION_GRANTED);
        // The item becoming enabled again is taken as the sign that the failed save has finished.
        idleUntil(item::isEnabled);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.findViewById(R.id.loadingMidia).isShown());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void clipShorterThanTheLengthAskedIsTakenWholeFromItsStart() throws Exception {
        EditionActivity activity = pickVideo(clip()).get();
        // Once the player is ready, the 5 s option of a 4 s clip is capped at the clip's length
        // and reads 4.0 s.
        idleUntil(() -> text(activity, R.id.button5s).equals("4.0 s"));
        CustomMultipleColorSeekBar slider = activity.findViewById(R.id.slider_start_video);
        long now = SystemClock.uptimeMillis();
        // A tap at the slider's middle, 50 ms long, moves the start past 1 s, so the next step has
        // a start to reset.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, slider.getHeight() / 2f, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, slider.getWidth() / 2f, slider.getHeight() / 2f, 0));
        assertTrue(slider.getValue() > 1000);

        // The "5s" option of a 4 s clip is the whole clip: the start goes back to 0 so that it fits.
        activity.findViewById(R.id.button5s).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, slider.getValue(), 0);
        assertEquals("4.0 s", text(activity, R.id.txtEndMs));

        // Frames every 120 ms up to the clip's end, sharing its 4 s.
        tapMenu(activity);
        idleUntil(() -> content(activity) instanceof FragmentContentRoot);
        List<Integer> cut = new ArrayList<>();
        // Starts 0, 120, … 3960 ms give 34 frames, and 3960 / 40 = 99, so the frame numbers run 0,
        // 3, 6, … 99.
        for (int ms = 0; ms < CLIP_MS; ms += 120) {
            cut.add(ms / FRAME_MS);
        }
        VideoLayer layer = new ViewModelProvider(activity).get(AnimationViewModel.class).getAnimatedVideo().getValue();
        assertEquals(cut, numbers(layer.getBitmapList()));
        // The 4 s are shared among the cut frames with integer division: 4000 / 34 = 117 ms per
        // frame.
        assertEquals(CLIP_MS / cut.size(), layer.getFrameDelayMs());
    }

    @Test
    public void fileThatIsNoVideoKeepsTheTrimScreenAndShowsTheRetrieversError() throws Exception {
        // An ASCII text saved under an .mp4 name, so both the player and the retriever are given a
        // file that is no video.
        Uri uri = file("broken.mp4", "not a video".getBytes(StandardCharsets.US_ASCII));
        // As the device's retriever answers a file it cannot parse.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(app, uri),
                new RuntimeException("setDataSource failed: status = 0x80000000"));
        EditionActivity activity = pickVideo(uri).get();
        // The player must report its own error before the test asks for the cut.
        idleUntil(() -> player(activity).getPlayerError() != null);

        tapMenu(activity);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // The alert must show the retriever's exception message unchanged.
        assertEquals("setDataSource failed: status = 0x80000000", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // After the failure the editor must stay in EDITION_VIDEO with the video trim fragment
        // still shown.
        assertEquals(CurrentState.EDITION_VIDEO, activity.getCurrentState());
        assertTrue(content(activity) instanceof FragmentContentVideo);
    }
}
