/*
 * Renders a Fresco animation and, on each draw, snapshots the current frame into the layer's
 * bitmap map under its current frame index. Drawing follows the observed live data: each change to
 * the layer invalidates the view, and onDraw then asks the shared AnimationViewModel for the next
 * frame. In extraction mode it advances right after every draw until the layer reports all frames
 * extracted, then notifies the listener. Otherwise it paces advances by the layer's frame delay
 * while playing. Frames only advance after setAnimatedFile has been called.
 */
package com.dalneren.photo.animated.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.layer.GifLayer;

public class GIFPreviewView extends SimpleDraweeView {

    /**
     * Set by setAnimatedFile; while it is null, onDraw adds nothing and never advances frames.
     */
    private MutableLiveData<GifLayer> animationData;
    /**
     * ViewModelProvider on the same activity returns one instance per class, so this view shares
     * state with other users of that activity's AnimationViewModel.
     */
    AnimationViewModel viewModel = null;

    private boolean extractFrames= false;
    private IFFrameListener listener;
    /**
     * Reset inside the posted runnable, before it advances, so that the next draw can queue
     * another delayed advance.
     */
    private boolean nextFramePosted = false;

    public GIFPreviewView(Context context) {
        super(context);
    }

    public GIFPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GIFPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GIFPreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public GIFPreviewView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public void setAnimatedFile(MutableLiveData<GifLayer> animationData) {
        this.animationData=  animationData;

        // The cast throws ClassCastException unless the view sits in an AppCompatActivity, and the
        // observer below is tied to that activity's lifecycle.
        AppCompatActivity context = (AppCompatActivity) getContext();
        viewModel = new ViewModelProvider(context).get(AnimationViewModel.class);

        animationData.observe(context, new Observer<GifLayer>() {
            @Override
            public void onChanged(GifLayer s) {
                invalidate();
            }
        });
    }

    public void setExtractFrames(boolean extractFrames, IFFrameListener listener) {
        this.extractFrames = extractFrames;
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.animationData != null) {
            GifLayer layer = this.animationData.getValue();

            // The flag is cleared before end() is called, so the listener fires once and later
            // draws fall back to timed playback.
            if (this.extractFrames && layer.isExtractedAllFrames()) {
                this.extractFrames = false;
                if (this.listener != null) {
                    this.listener.end();
                }
            }

            // A zero width or height skips the snapshot, since createBitmap rejects zero sizes.
            // The frame still advances below.
            if (layer.getW() == 0 || layer.getH() == 0) {
                System.out.println("GIFPreviewView.onDraw EVITANDO DRAW ENQUANTO SIZE = 0");
            }else {
                if (this.extractFrames && layer.getW() > 0 && layer.getH() > 0) {
                    // getAnimatable is null until the controller has an animation, and then no
                    // snapshot is taken.
                    AnimatedDrawable2 animatedDrawable = (AnimatedDrawable2) this.getController().getAnimatable();
                    if (animatedDrawable != null) {
                        // ARGB_8888 uses 4 bytes per pixel, so a 512 by 512 frame takes 1,048,576
                        // bytes; a repeated frame index replaces the earlier entry.
                        Bitmap bitmap = Bitmap.createBitmap(layer.getW(), layer.getH(), Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(bitmap);
                        animatedDrawable.draw(c);
                        layer.getMapBitmaps().put(layer.getCurrentFrame(), bitmap);
                    }
                }else{
                    AnimatedDrawable2 animatedDrawable = (AnimatedDrawable2) this.getController().getAnimatable();
                    if (animatedDrawable != null) {
                        Bitmap bitmap = Bitmap.createBitmap(layer.getW(), layer.getH(), Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(bitmap);
                        animatedDrawable.draw(c);
                        layer.getMapBitmaps().put(layer.getCurrentFrame(), bitmap);
                    }else{
                        System.out.println("GIFPreviewView.onDraw animatedDrawable = NULL");
                    }
                }
            }

            // Extraction advances on every draw with no delay and without the nextFramePosted
            // guard.
            if (extractFrames) {
                viewModel.nextFrame();
            } else {
                // During playback, the next frame comes after the layer's frame delay in
                // milliseconds. Only one advance is pending at a time, whatever else redraws.
                if (layer.isPlaying() && !nextFramePosted) {
                    nextFramePosted = true;
                    this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nextFramePosted = false;
                            viewModel.nextFrame();
                        }
                    }, (long) layer.getFrameDelay());
                }
            }
        }
    }
}
