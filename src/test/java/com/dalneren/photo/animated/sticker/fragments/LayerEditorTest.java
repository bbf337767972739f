/*
 * Exercises the layer editors reached from the root editor's layer dropdown. A text and a
 * rectangle are each opened by a long press on their row, unlocked and edited in the end panel
 * through synthetic touches, then left with Done. Touches are given in canvas pixels and scaled by
 * the preview's width over 512, so positions compare directly with the layers' state.
 * playHalfASecond and openFirstRowAndLeave are public static for reuse; the second one ends back
 * on the root editor, where the first one plays. The text test also saves the sticker and checks
 * its first and last frames against the start and end layers.
 */
package com.dalneren.photo.animated.sticker.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.AnimatedWebp;
import com.dalneren.photo.animated.sticker.EditionActivity;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.RootEditor;
import com.dalneren.photo.animated.sticker.model.AnimationItem;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.layer.ShapeLayer;
import com.dalneren.photo.animated.sticker.model.layer.TextLayer;
import com.dalneren.photo.animated.sticker.view.CustomSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayerEditorTest {

    /**
     * Runs every task due now on the main looper. Fragment transactions and dialogs below need
     * this before their results are checked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both the current uptime. The event is recycled after
        // dispatch because MotionEvent.obtain takes it from a pool.
        long t = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The drawn pixels' bounds in a frame. */
    private static Rect drawn(Bitmap frame) {
        // Starts at the opposite corners so that unions with drawn pixels pull each edge toward
        // them. A frame with no pixel above alpha 128 returns it unchanged, with negative width
        // and height.
        Rect bounds = new Rect(frame.getWidth(), frame.getHeight(), -1, -1);
        for (int y = 0; y < frame.getHeight(); y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                // Alpha over 128 counts as drawn, so faint anti-aliased edge pixels are left out
                // of the bounds.
                if (Color.alpha(frame.getPixel(x, y)) > 128) {
                    bounds.union(x, y);
                }
            }
        }
        return bounds;
    }

    /** Play in the root editor for 0.5 s: its time slider follows, those of the screens left stay where they were. */
    public static void playHalfASecond(EditionActivity activity, CustomSeekBar... left) {
        // The sliders passed in are read before playing, so that afterwards the test can show
        // playback did not move them.
        float[] was = new float[left.length];
        for (int i = 0; i < left.length; i++) {
            was[i] = left[i].getValue();
        }
        CustomSeekBar time = activity.findViewById(R.id.seekbarFullPreview);
        float start = time.getValue();
        // Play, then 500 ms of looper time, then Stop; the slider is found by id at call time, so
        // it is the root editor's current one.
        activity.findViewById(R.id.imgPlay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.findViewById(R.id.imgStop).performClick();
        // At least 400 of the 500 ms must show on the slider, which leaves slack for when the
        // first tick runs.
        assertTrue(time.getValue() >= start + 400);
        for (int i = 0; i < left.length; i++) {
            // With a delta of 0, each slider must read exactly what it did before.
            assertEquals(was[i], left[i].getValue(), 0);
        }
    }

    /** A long press on the first layer's row opens its screen, and Done leaves it for the root editor; gives that screen's time slider. */
    public static CustomSeekBar openFirstRowAndLeave(EditionActivity activity, Class<?> screen) {
        AutoCompleteTextView layers = activity.findViewById(R.id.filled_exposed_dropdown);
        // The row view is built fresh from the adapter into a throwaway parent, and its txtCombo
        // long-click listener does the opening. performLongClick returns true only if a listener
        // handled it.
        assertTrue(layers.getAdapter().getView(0, null, new FrameLayout(activity)).findViewById(R.id.txtCombo).performLongClick());
        idle();
        assertTrue(screen.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContent)));
        // Read while the layer's screen is showing, so the slider returned belongs to that screen
        // and not to the root editor.
        CustomSeekBar time = activity.findViewById(R.id.seekbarFullPreview);
        // Done is sent as a menu item straight to onOptionsItemSelected, with no real options menu
        // involved.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.done));
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContent) instanceof FragmentContentRoot);
        return time;
    }

    @Test
    public void textOpenedFromItsRowIsUnlockedMovedAndTurnedAtItsEndAndTheStickerAnimatesIt() throws Exception {
        EditionActivity activity = RootEditor.open();
        AnimationViewModel viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);
        RootEditor.addText(activity, "Hi");
        AnimationItem text = viewModel.getItens().get(0).getValue();
        // This is the root editor's slider from before the text screen opened. After the screens
        // change, playHalfASecond expects this older view to stay still.
        CustomSeekBar rootTime = activity.findViewById(R.id.seekbarFullPreview);

        // A long press on the text's row opens its editor on the first-level menu.
        AutoCompleteTextView layers = activity.findViewById(R.id.filled_exposed_dropdown);
        assertTrue(layers.getAdapter().getView(0, null, new FrameLayout(activity)).findViewById(R.id.txtCombo).performLongClick());
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContent) instanceof FragmentContentText);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentBottomMenu) instanceof FragmentBottomMenuText);
        // The long press also makes the text the view model's current item, the same object that
        // the list holds.
        assertSame(text, viewModel.getCurrentItem().getValue());
        // Same id, now found in the text screen.
        CustomSeekBar textTime = activity.findViewById(R.id.seekbarFullPreview);

        // The end panel's lock icon unlocks the text; Animation end, then a drag in the end panel
        // moves the end text 100 canvas pixels right and 60 down.
        View endPanel = activity.findViewById(R.id.fragmentAnimationEnd);
        // The lock icon in the end panel flips the text's locked state, which must read unlocked
        // afterwards.
        endPanel.findViewById(R.id.imgLocked).performClick();
        assertFalse(text.getProperties().getValue().getState().toText().isLocked());
        activity.findViewById(R.id.btnAnimationEnd).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentBottomMenu) instanceof FragmentBottomMenuTextAnimationEnd);
        // The end text's screen position before the drag is the reference for where it should
        // land.
        TextLayer end = text.getAnimationStep().getValue().toStepText().endText;
        Rect at = end.textView.getScreenPosition();
        View preview = endPanel.findViewById(R.id.preview);
        // The preview shows the 512-pixel canvas at its own width, so canvas coordinates times
        // scale give view coordinates; a 1024-px preview gives scale 2 and canvas x 100 is touched
        // at 200.
        float scale = preview.getWidth() / 512f;
        // Down at the text's centre grabs it; the move and up, 100 right and 60 down, drag it.
        touch(preview, MotionEvent.ACTION_DOWN, at.centerX() * scale, at.centerY() * scale);
        touch(preview, MotionEvent.ACTION_MOVE, (at.centerX() + 100) * scale, (at.centerY() + 60) * scale);
        touch(preview, MotionEvent.ACTION_UP, (at.centerX() + 100) * scale, (at.centerY() + 60) * scale);
        // The position is the top-left corner, so it moves from at.left and at.top by the drag; 2
        // px allows for rounding through the scale.
        assertEquals(at.left + 100, end.state.getPosition().x, 2);
        assertEquals(at.top + 60, end.state.getPosition().y, 2);

        // Rotation 90 on its seek page; ✓ comes back to Animation end, Done to the root editor.
        activity.findViewById(R.id.btnRotate).performClick();
        idle();
        ((CustomSeekBar) activity.findViewById(R.id.seekProgress)).setValue(90);
        // ✓ commits the value set on the seek page to the end text and goes back to Animation end.
        activity.findViewById(R.id.btnCommit).performClick();
        idle();
        assertEquals(90, end.state.getFontRotate());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentBottomMenu) instanceof FragmentBottomMenuTextAnimationEnd);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.done));
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContent) instanceof FragmentContentRoot);
        // Both the old root slider and the text screen's slider must stay put while the current
        // root slider plays.
        playHalfASecond(activity, rootTime, textTime);

        // Saved: the text goes from its start, level, to its moved end, upright.
        AnimatedWebp sticker = new AnimatedWebp(Files.readAllBytes(new File(VideoJobTest.save(activity).getData().getPath()).toPath()));
        Rect first = drawn(sticker.frames.get(0));
        Rect last = drawn(sticker.frames.get(sticker.frames.size() - 1));
        // Level text is wider than tall; turned 90° at the end, it is taller than wide.
        assertTrue(first.width() > first.height());
        assertTrue(last.height() > last.width());
        TextLayer start = text.getAnimationStep().getValue().toStepText().startText;
        // Between the first and last frames, the drawn bounds' centres must move by the same
        // amount as the layer positions, within 10 px.
        assertEquals(end.state.getPosition().x - start.state.getPosition().x, last.centerX() - first.centerX(), 10);
        assertEquals(end.state.getPosition().y - start.state.getPosition().y, last.centerY() - first.centerY(), 10);
    }

    @Test
    public void shapeFlippedInTheEndPanelIsStillDraggedByItsBodyAndItsScreenLeftStopsFollowingThePreview() {
        EditionActivity activity = RootEditor.open();
        AnimationViewModel viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);
        activity.findViewById(R.id.btnAddShape).performClick();
        // The latest dialog is the shape picker opened by btnAddShape, and its rectangle card adds
        // the shape.
        ShadowDialog.getLatestDialog().findViewById(R.id.cardRectangle).performClick();
        idle();
        AnimationItem shape = viewModel.getItens().get(0).getValue();

        // Its row opens the shape editor; the end panel is unlocked and Animation end selects the end shape.
        AutoCompleteTextView layers = activity.findViewById(R.id.filled_exposed_dropdown);
        assertTrue(layers.getAdapter().getView(0, null, new FrameLayout(activity)).findViewById(R.id.txtCombo).performLongClick());
        idle();
        View endPanel = activity.findViewById(R.id.fragmentAnimationEnd);
        endPanel.findViewById(R.id.imgLocked).performClick();
        activity.findViewById(R.id.btnAnimationEnd).performClick();
        idle();
        ShapeLayer end = shape.getAnimationStep().getValue().toStepShape().endShape;
        // The root menu places it at random; here it is put where its flipped body stays on the canvas.
        end.getState().setX(250);
        end.getState().setY(100);
        // Taken after the move, so the drag below starts from the placed shape.
        Rect at = end.getRect();
        View preview = endPanel.findViewById(R.id.preview);
        float scale = preview.getWidth() / 512f;

        // The right handle dragged 300 px left, past the left edge, flips the shape to its left.
        touch(preview, MotionEvent.ACTION_DOWN, (at.right + 3) * scale, at.centerY() * scale);
        touch(preview, MotionEvent.ACTION_MOVE, (at.right + 3) * scale, at.centerY() * scale);
        touch(preview, MotionEvent.ACTION_MOVE, (at.right - 297) * scale, at.centerY() * scale);
        touch(preview, MotionEvent.ACTION_UP, (at.right - 297) * scale, at.centerY() * scale);
        Rect flipped = end.getRect();
        // Flipped means right now lies left of left, while left stays where it was: the handle
        // crossed the unmoved left edge.
        assertTrue(flipped.toShortString(), flipped.right < flipped.left && flipped.left == at.left);

        // A drag on its body moves it 60 down.
        int x = (flipped.left + flipped.right) / 2;
        touch(preview, MotionEvent.ACTION_DOWN, x * scale, at.centerY() * scale);
        touch(preview, MotionEvent.ACTION_MOVE, x * scale, (at.centerY() + 60) * scale);
        touch(preview, MotionEvent.ACTION_UP, x * scale, (at.centerY() + 60) * scale);
        // Y is the top, which moves by the 60 dragged; 2 px allows for the scaling.
        assertEquals(at.top + 60, end.getState().getY(), 2);

        // Done leaves the shape screen, which no longer follows the preview time.
        CustomSeekBar shapeTime = activity.findViewById(R.id.seekbarFullPreview);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.done));
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContent) instanceof FragmentContentRoot);
        playHalfASecond(activity, shapeTime);
    }
}
