/*
 * Forwards touches on an enlarged image of the erased layer to that layer's eraser. After each
 * lifted finger it tells the eraser fragment whether undo and redo are available. The layer is
 * fetched from the activity-scoped AnimationViewModel on every touch instead of being stored, and
 * the fragment is set from outside through setEraserFragment.
 */
package com.dalneren.photo.animated.sticker.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.layer.ImageLayer;

/**
 * Shows the bitmap of the image layer being erased, enlarged, and passes touches to that layer.
 * A touch is taken from the view to bitmap pixels (image matrix and drawable bounds) and from
 * there to the layer's drawing space, where ImageLayer and EraserEffect expect it.
 */
public class CutEditionZoomView extends AppCompatImageView {

    private IFEraserFragment eraserFragment;

    public CutEditionZoomView(Context context) {
        super(context);
    }

    public CutEditionZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEraserFragment(IFEraserFragment eraserFragment) {
        this.eraserFragment = eraserFragment;
    }

    /**
     * The layer of the current item, the one the image properties menu put into eraser mode.
     */
    public ImageLayer getSelectedLayer() {
        Context context = getContext();
        // The view may sit inside wrapped contexts, such as a themed wrapper. The loop unwraps
        // base contexts until it reaches the activity that owns the shared view model.
        while (!(context instanceof AppCompatActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        AnimationViewModel viewModel = new ViewModelProvider((AppCompatActivity) context).get(AnimationViewModel.class);
        return viewModel.getProperties().getValue().toStepImage();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ImageLayer layer = getSelectedLayer();
        // Without a layer in eraser mode or a shown image, touches get the normal image view
        // handling.
        if (layer == null || layer.getEraserEffect() == null || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        EraserEffect effect = layer.getEraserEffect();

        Matrix toLayer = new Matrix();
        // The inverse of the image matrix takes the view's content coordinates back to drawable
        // coordinates.
        getImageMatrix().invert(toLayer);
        Rect bounds = getDrawable().getBounds();
        toLayer.postTranslate(-bounds.left, -bounds.top);
        // The drawable bounds may differ in size from the bitmap. With a 1000px wide bitmap in
        // 500px wide bounds, drawable x 100 becomes bitmap x 200.
        toLayer.postScale((float) layer.getBmp().getWidth() / bounds.width(), (float) layer.getBmp().getHeight() / bounds.height());
        toLayer.postConcat(EraserEffect.layerMatrix(layer));
        // Padding is removed because the image matrix applies inside the padded area.
        float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        toLayer.mapPoints(point);

        // A copy carries the mapped position, so the layer sees drawing-space coordinates while
        // the original event stays unchanged. recycle returns the copy to the pool.
        MotionEvent layerEvent = MotionEvent.obtain(event);
        layerEvent.setLocation(point[0], point[1]);
        layer.onTouchEvent(layerEvent);
        layerEvent.recycle();

        // Once the finger lifts the stroke is finished, so the undo and redo buttons are refreshed
        // from the effect's lists.
        if (event.getAction() == MotionEvent.ACTION_UP && eraserFragment != null) {
            eraserFragment.updateFragment(effect.canUndo(), effect.canRedo());
        }
        invalidate();
        // Returning true keeps the rest of the gesture's moves coming to this view.
        return true;
    }
}
