/*
 * Drives the root editor's preview controls. Play and Stop swap visibility and drive
 * AnimationData's playing flag and current time; the preview slider seeks and pauses; the duration
 * slider sets the sticker's length and resets the time. Time advances only as the test idles the
 * main looper, so each idleFor is a span of sticker time. The last step saves at the shortest
 * length and checks that the WebP's frame durations add up to it.
 */
package com.dalneren.photo.animated.sticker.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.AnimatedWebp;
import com.dalneren.photo.animated.sticker.EditionActivity;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.RootEditor;
import com.dalneren.photo.animated.sticker.model.AnimationData;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RootPreviewTest {

    /**
     * Advances the main looper's clock by ms and runs every task due in that span; at 0, it runs
     * only what is due now.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap at the given fraction of a slider's width, as a finger does. */
    private static void tap(View slider, float fraction) {
        // A slider with zero width has not been laid out, so the tap position would mean nothing.
        assertTrue(slider.getWidth() > 0);
        // x is the left padding plus the fraction of the track between the paddings; width 1000
        // with 20 px padding on each side at 0.5 gives 20 + 0.5 × 960 = 500.
        float x = slider.getPaddingLeft() + fraction * (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight());
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(t, t, action, x, slider.getHeight() / 2f, 0);
            slider.dispatchTouchEvent(event);
            event.recycle();
        }
        // Runs what the touch posted without letting any time pass.
        idleFor(0);
    }

    @Test
    public void playRunsToTheEndStopPausesAndTheSlidersMoveTheTimeAndSetTheLength() throws Exception {
        EditionActivity activity = RootEditor.open();
        AnimationViewModel viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);
        AnimationData data = viewModel.getAnimationData().getValue();
        View play = activity.findViewById(R.id.imgPlay);
        View stop = activity.findViewById(R.id.imgStop);

        // Play runs the time to the sticker's end, then stops and shows Play again.
        play.performClick();
        assertTrue(data.playing);
        assertEquals(View.VISIBLE, stop.getVisibility());
        assertEquals(View.GONE, play.getVisibility());
        idleFor(1000);
        // After 1 s of idling, the time lies within the last 100 ms before 1000 rather than
        // exactly on it.
        assertTrue(data.currentTime >= 900 && data.currentTime <= 1000);
        idleFor(2100);
        // Playback stops at the sticker's 3000 ms, even though 3100 ms have passed in all.
        assertEquals(3000, data.currentTime);
        assertFalse(data.playing);
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.GONE, stop.getVisibility());
        assertEquals("3000", ((TextView) activity.findViewById(R.id.txtPreviewTimeStart)).getText().toString());

        // Play at the end starts again from 0; Stop holds the time.
        play.performClick();
        idleFor(500);
        stop.performClick();
        int paused = data.currentTime;
        // Play from the end restarted at 0, so the paused time is at most the 500 ms played.
        assertTrue(paused > 0 && paused <= 500);
        idleFor(1000);
        assertEquals(paused, data.currentTime);
        assertFalse(data.playing);
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.GONE, stop.getVisibility());

        // Dragging the preview slider while playing pauses at the dragged time.
        play.performClick();
        idleFor(100);
        tap(activity.findViewById(R.id.seekbarFullPreview), 0.5f);
        // Halfway along the 3000 ms track, with 60 ms of tolerance for the tap's pixel position.
        assertEquals(1500, data.currentTime, 60);
        assertFalse(data.playing);
        idleFor(500);
        assertEquals(1500, data.currentTime, 60);

        // The duration slider sets the length and restarts the time at 0.
        tap(activity.findViewById(R.id.seekbarDuration), 0.5f);
        // The length from a mid-track tap is checked with 200 ms of tolerance. It must match the
        // view model's total time and reset the current time.
        assertEquals(5500, data.maxTime, 200);
        assertEquals(data.maxTime, (long) viewModel.getStickerTotalTime().getValue());
        assertEquals(0, data.currentTime);
        assertEquals(String.format("%04d", data.maxTime), ((TextView) activity.findViewById(R.id.txtTotalTime)).getText().toString());

        // At its start it gives the shortest length, and a sticker of that length saves.
        tap(activity.findViewById(R.id.seekbarDuration), 0f);
        // The tap at fraction 0, just above, set the shortest length before this save.
        AnimatedWebp sticker = new AnimatedWebp(Files.readAllBytes(new File(VideoJobTest.save(activity).getData().getPath()).toPath()));
        assertFalse(sticker.durations.isEmpty());
        // The frame durations must add up to exactly the chosen length, so the saved frames cover
        // the whole time.
        assertEquals(data.maxTime, sticker.durations.stream().mapToInt(Integer::intValue).sum());
    }
}
