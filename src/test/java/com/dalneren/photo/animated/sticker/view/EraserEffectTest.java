/*
 * Runs the image-layer eraser screens end to end under Robolectric with native graphics.
 * openEraser builds a two-colour bitmap, adds it as an image layer, picks it from the layers
 * dropdown and presses an eraser button. touch turns a bitmap pixel into imgZoom view coordinates
 * and sends a one-spot down, move, up stroke; click presses a button; both idle the main looper
 * afterwards. The asserts read the bitmap the test created, so they rely on the eraser changing
 * that very bitmap.
 */
package com.dalneren.photo.animated.sticker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.EditionActivity;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.RootEditor;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.layer.ImageLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserEffectTest {

    private static final int RED = 0xffff0000;
    /**
     * NEAR_RED differs from RED in the red channel only (0xf8 against 0xff), near enough that the
     * automatic eraser test expects it cleared together with RED.
     */
    private static final int NEAR_RED = 0xfff80000;
    private static final int BLUE = 0xff0000ff;

    /**
     * Set by openEraser and read by touch and click, so openEraser must run first in each test.
     */
    private EditionActivity activity;

    /**
     * Root editor with one image layer (left half red, with a near-red top-left corner, right
     * half blue), picked from the layers list, then the given eraser button of its properties.
     */
    private Bitmap openEraser(int eraserButton) {
        activity = RootEditor.open();
        AnimationViewModel viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);
        Bitmap bmp = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(BLUE);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 50; x++) {
                // Columns 0 to 49 become red, with a 20x20 near-red block at the top-left; columns
                // 50 to 99 keep the blue from eraseColor.
                bmp.setPixel(x, y, x < 20 && y < 20 ? NEAR_RED : RED);
            }
        }
        // As EditionActivity.addImage does with the cropped bitmap.
        ImageLayer imageLayer = new ImageLayer();
        imageLayer.setBmp(bmp);
        viewModel.addImageLayer(imageLayer);
        viewModel.getAnimationList().setValue(viewModel.getAnimationList().getValue());
        idle();
        AutoCompleteTextView layers = activity.findViewById(R.id.filled_exposed_dropdown);
        layers.getAdapter().getView(0, null, new FrameLayout(activity)).findViewById(R.id.txtCombo).performClick();
        idle();
        activity.findViewById(eraserButton).performClick();
        idle();
        return bmp;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger stroke on the zoom view at a bitmap pixel, mapped as the view shows the bitmap.
     */
    private void touch(Bitmap bmp, float px, float py) {
        CutEditionZoomView zoom = activity.findViewById(R.id.imgZoom);
        assertEquals(View.VISIBLE, zoom.getVisibility());
        Rect bounds = zoom.getDrawable().getBounds();
        // Maps the pixel into the drawable's bounds first: with bounds (0,0,400,400) and a 100 px
        // bitmap, pixel (70,50) becomes (280,200), which the image matrix then scales and moves.
        float[] point = {bounds.left + px * bounds.width() / bmp.getWidth(), bounds.top + py * bounds.height() / bmp.getHeight()};
        Matrix matrix = new Matrix(zoom.getImageMatrix());
        matrix.mapPoints(point);
        // The image matrix works inside the padding, so the padding is added to get the view
        // coordinates the touch event needs.
        float x = point[0] + zoom.getPaddingLeft();
        float y = point[1] + zoom.getPaddingTop();
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
            zoom.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void manualEraserClearsTheTouchedPixelsAndUndoRedoRestoreFollow() {
        Bitmap bmp = openEraser(R.id.btnEraser);
        // Undo starts disabled, since no stroke has been made yet.
        assertFalse(activity.findViewById(R.id.btnUndo).isEnabled());

        touch(bmp, 70, 50);
        assertEquals(0, Color.alpha(bmp.getPixel(70, 50)));
        // (72,50) cleared shows the brush is wider than one pixel; (90,50) and (30,50) untouched
        // show it stays local and does not reach the red half.
        assertEquals(0, Color.alpha(bmp.getPixel(72, 50)));
        assertEquals(BLUE, bmp.getPixel(90, 50));
        assertEquals(RED, bmp.getPixel(30, 50));
        assertTrue(activity.findViewById(R.id.btnUndo).isEnabled());

        click(R.id.btnUndo);
        assertEquals(BLUE, bmp.getPixel(70, 50));
        assertTrue(activity.findViewById(R.id.btnRedo).isEnabled());

        click(R.id.btnRedo);
        assertEquals(0, Color.alpha(bmp.getPixel(70, 50)));

        // Restore brings the original pixels back even after redo has reapplied the stroke.
        click(R.id.btnRestore);
        assertEquals(BLUE, bmp.getPixel(70, 50));
        assertEquals(BLUE, bmp.getPixel(72, 50));
    }

    @Test
    public void automaticEraserClearsTheSimilarColourRegionButNotADifferentColour() {
        Bitmap bmp = openEraser(R.id.btnEraserAutomatic);

        // A touch on red must clear the whole red half, including (0,99) far from the touch and
        // the near-red (5,5), while blue pixels from column 50 on stay.
        touch(bmp, 30, 50);
        assertEquals(0, Color.alpha(bmp.getPixel(30, 50)));
        assertEquals(0, Color.alpha(bmp.getPixel(0, 99)));
        assertEquals(0, Color.alpha(bmp.getPixel(5, 5)));
        assertEquals(BLUE, bmp.getPixel(50, 50));
        assertEquals(BLUE, bmp.getPixel(99, 0));
    }
}
