/*
 * Renders the shared animation preview and drives its playback clock. All state lives in the
 * activity's AnimationViewModel. The view only reads the animation data and items when drawing,
 * and it advances currentTime from a Runnable reposted on its own handler. While attached it
 * observes the animation data and the current item's step with observeForever, so detaching must
 * remove those observers and cancel any pending tick. play and pause switch the view model's
 * playing flag and start or stop the ticks.
 */
package com.dalneren.photo.animated.sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.dalneren.photo.animated.sticker.model.AnimationData;
import com.dalneren.photo.animated.sticker.model.AnimationItem;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.GenericAnimationStep;

/**
 * Draws the activity's animation at its current time on a 512x512 canvas scaled to the view, in
 * the same order as the saved sticker: the animated file, then the layers. With playingAll off
 * only the current item is drawn. play() advances the time every paintInterval ms until the end.
 * It redraws on every change of the animation data and of the current item's step.
 */
public class AnimatedPreviewView extends View {

    /**
     * Observer<Object> accepts LiveData of any type, so one instance serves both the animation
     * data and the step.
     */
    private final Observer<Object> redraw = value -> invalidate();

    /**
     * The current item's step while attached; edits of a step are reposted on it.
     */
    private MutableLiveData<GenericAnimationStep> step;

    /**
     * Each run schedules the next one only while playing is still set. So pause() or reaching
     * maxTime ends the chain after at most one more tick.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            AnimationData data = getViewModel().getAnimationData().getValue();
            if (data.playing) {
                // setCurrentTime stops playing once maxTime is reached.
                getViewModel().setCurrentTime(data.currentTime + (int) data.paintInterval);
                postDelayed(this, (long) data.paintInterval);
            }
        }
    };

    public AnimatedPreviewView(Context context) {
        super(context);
    }

    public AnimatedPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private AnimationViewModel getViewModel() {
        // The view's context must be a ViewModelStoreOwner such as the activity. The provider
        // returns the same activity-scoped instance on each call, so building a new provider each
        // time still shares state.
        return new ViewModelProvider((ViewModelStoreOwner) getContext()).get(AnimationViewModel.class);
    }

    /**
     * Plays from the current time, or from 0 when the end was reached.
     */
    public void play() {
        if (getViewModel().isMaxTime()) {
            getViewModel().resetPlay();
        } else {
            getViewModel().setPlaying(true);
        }
        schedule();
    }

    private void schedule() {
        // Removing first keeps a single tick chain. Otherwise two play() calls would run two
        // chains and advance time twice per interval.
        removeCallbacks(tick);
        postDelayed(tick, (long) getViewModel().getAnimationData().getValue().paintInterval);
    }

    public void pause() {
        getViewModel().setPlaying(false);
        removeCallbacks(tick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeForever is not tied to a lifecycle. onDetachedFromWindow removes the observer, or
        // the view model would keep this view alive.
        getViewModel().getAnimationData().observeForever(redraw);
        AnimationItem current = getViewModel().getCurrentItem().getValue();
        // The step is kept in a field so that detaching removes the observer from the same
        // LiveData it was added to.
        step = current != null ? current.getAnimationStep() : null;
        if (step != null) step.observeForever(redraw);
        // A view attached while playing (e.g. on returning to a screen) resumes the ticks.
        if (getViewModel().getAnimationData().getValue().playing) schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        getViewModel().getAnimationData().removeObserver(redraw);
        if (step != null) step.removeObserver(redraw);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        AnimationViewModel viewModel = getViewModel();
        AnimationData data = viewModel.getAnimationData().getValue();
        canvas.save();
        // Maps the 512x512 sticker space onto the view; for example, a 256x256 view scales by 0.5.
        canvas.scale(getWidth() / 512f, getHeight() / 512f);
        if (data.playingAll) {
            AnimationItem item = viewModel.getAnimatedItem().getValue();
            if (item != null) {
                // The animated file is drawn first, so the layers drawn after it appear on top.
                // Later items in getItens cover earlier ones.
                item.executeLayerDraw(getContext(), canvas, data.currentTime, 512);
            }
            for (MutableLiveData<AnimationItem> itemList : viewModel.getItens()) {
                if (itemList.getValue() != null) {
                    itemList.getValue().executeLayerDraw(getContext(), canvas, data.currentTime, 512);
                }
            }
        } else if (viewModel.getCurrentItem().getValue() != null) {
            viewModel.getCurrentItem().getValue().executeLayerDraw(getContext(), canvas, data.currentTime, 512);
        }
        canvas.restore();
    }
}
