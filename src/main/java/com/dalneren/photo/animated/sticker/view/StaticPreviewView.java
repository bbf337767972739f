/*
 * Preview of layers drawn in 512x512 sticker coordinates, scaled to the view's size. It takes the
 * animation step LiveData from the AnimationViewModel of its hosting context and redraws each time
 * that step is posted. Its own drags post the step again, so every observer, this view included,
 * repaints with the layers edited in place.
 */
package com.dalneren.photo.animated.sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.GenericAnimationStep;
import com.dalneren.photo.animated.sticker.model.layer.GenericLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the added layers (a step's start or end state) as they are, on a 512x512 canvas scaled to
 * the view. It redraws whenever the current step is reposted, since the step's layers are edited
 * in place. A drag moves the touched layer.
 */
public class StaticPreviewView extends View {

    /**
     * Draw order is list order, so later layers appear on top.
     */
    private final List<GenericLayer> layers = new ArrayList<>();

    /**
     * Kept in a field so the exact observer that was added can be removed on detach.
     */
    private final Observer<GenericAnimationStep> redraw = step -> invalidate();

    private MutableLiveData<GenericAnimationStep> step;

    private GenericLayer dragged;

    public StaticPreviewView(Context context) {
        super(context);
    }

    public StaticPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLayer(GenericLayer layer) {
        layers.add(layer);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The context must be a ViewModelStoreOwner; other views using the same owner get the same
        // view model and the same step LiveData.
        step = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(AnimationViewModel.class).getAnimationStep();
        // observeForever is not tied to a lifecycle, so onDetachedFromWindow has to remove it.
        step.observeForever(redraw);
    }

    @Override
    protected void onDetachedFromWindow() {
        step.removeObserver(redraw);
        super.onDetachedFromWindow();
    }

    /**
     * The touch is mapped onto the 512x512 canvas and handed to the layer it lands on; the step is
     * reposted so that the previews redraw.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: in a 256 px wide view a touch at x 128 maps to 256, the canvas centre.
        float x = event.getX() * 512f / getWidth();
        float y = event.getY() * 512f / getHeight();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragged = null;
            for (GenericLayer layer : layers) {
                // No break, so the last match wins, which is the layer drawn topmost.
                if (layer.intersects(getContext(), (int) x, (int) y)) dragged = layer;
            }
            // The page's scroll view must not take over the drag.
            if (dragged != null) getParent().requestDisallowInterceptTouchEvent(true);
            // Returning false on ACTION_DOWN means no further events of that gesture arrive.
            return dragged != null;
        }
        // A gesture that began off every layer is not handled.
        if (dragged == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragged.actionMove(x, y);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragged.actionUp(x, y);
            dragged = null;
        }
        // Reposting the same step wakes every observer even though the value object does not
        // change.
        step.postValue(step.getValue());
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Same factors as the touch mapping, so drawn and touched positions agree.
        canvas.scale(getWidth() / 512f, getHeight() / 512f);
        for (GenericLayer layer : layers) {
            layer.customDraw(getContext(), canvas, true);
        }
        canvas.restore();
    }
}
