/*
 * Keeps the erasing state of one image layer: the starting picture, bitmap snapshots for undo and
 * redo, and the last touch of the current stroke. Calls must come in order: storeAction once when
 * erasing starts, filterApply for each touch point of a stroke, and actionUp when the stroke ends.
 * undo, redo and restoreBitmap copy a snapshot's pixels into the layer's own bitmap, which stays
 * the same object. destroy drops every snapshot, after which storeAction must run again before
 * restoreBitmap.
 */
package com.dalneren.photo.animated.sticker.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.dalneren.photo.animated.sticker.fragments.FragmentBottomEraserOptions;
import com.dalneren.photo.animated.sticker.model.ImageLayerState;
import com.dalneren.photo.animated.sticker.model.layer.ImageLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Erases pixels of an ImageLayer's bitmap in place, with undo, redo and restore.
 *
 * Touches and the radius come in the layer's drawing space, the space ImageLayer.customDraw draws
 * into; the inverse of that transform takes them to bitmap pixels. The undo list holds one
 * snapshot per finished stroke, its last entry being the current picture.
 */
public class EraserEffect {

    private Bitmap original;
    private final List<Bitmap> undoList = new ArrayList<>();
    private final List<Bitmap> redoList = new ArrayList<>();
    /**
     * Non-null only during a stroke. actionUp uses it to tell whether anything was erased.
     */
    private PointF lastTouch;

    /**
     * Bitmap pixels to drawing space, as in ImageLayer.customDraw: flip inside the bitmap width,
     * scale, move to x/y, rotate about the centre of getRect().
     */
    static Matrix layerMatrix(ImageLayer layer) {
        ImageLayerState state = layer.getState();
        Matrix matrix = new Matrix();
        if (state.isFlip()) {
            // On a fresh matrix, preScale then preTranslate map x to w - x. With a width of 100,
            // pixel 10 lands at 90, so the flip stays inside the bitmap.
            matrix.preScale(-1.0f, 1.0f);
            matrix.preTranslate(-layer.getBmp().getWidth(), 0);
        }
        matrix.postScale(state.getScaleX(), state.getScaleY());
        matrix.postTranslate(state.getX(), state.getY());
        Rect rect = layer.getRect();
        matrix.postRotate(state.getRotate(), rect.centerX(), rect.centerY());
        return matrix;
    }

    /**
     * A decoded JPEG has no alpha channel; it gets one so erased pixels show as transparent.
     */
    public void storeAction(ImageLayer layer) {
        layer.getBmp().setHasAlpha(true);
        // The copy is made after setHasAlpha so the snapshot keeps the alpha channel. As the first
        // undo entry, it is the floor that undo never removes.
        original = layer.getBmp().copy(Bitmap.Config.ARGB_8888, false);
        undoList.add(original);
    }

    public PointF getLastTouch() {
        return lastTouch;
    }

    /**
     * Manual mode clears a circle of the radius and the band from the previous touch, so a drag
     * leaves a continuous stroke. Automatic mode clears the connected pixels whose colour is close
     * to the touched one.
     */
    public void filterApply(ImageLayer layer, float x, float y, int radius) {
        Matrix inverse = new Matrix();
        layerMatrix(layer).invert(inverse);
        if (FragmentBottomEraserOptions.ERASER_MODE_AUTOMATIC) {
            float[] point = {x, y};
            inverse.mapPoints(point);
            floodErase(layer.getBmp(), (int) point[0], (int) point[1], FragmentBottomEraserOptions.THRESHOLD);
        } else {
            // A Canvas over the bitmap needs the bitmap to be mutable. The concatenated inverse
            // makes the circle and its radius land in bitmap pixels, so with a layer scale of 2 a
            // radius of 20 clears 10 pixels.
            Canvas canvas = new Canvas(layer.getBmp());
            canvas.concat(inverse);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawCircle(x, y, radius, paint);
            if (lastTouch != null) {
                paint.setStyle(Paint.Style.STROKE);
                // A stroke 2 × radius wide along the line fills the gap between two distant
                // touches of a fast drag.
                paint.setStrokeWidth(radius * 2);
                canvas.drawLine(lastTouch.x, lastTouch.y, x, y, paint);
            }
        }
        // Set in both modes, so actionUp records an undo step after an automatic erase too.
        lastTouch = new PointF(x, y);
    }

    /**
     * The threshold is a percentage of the largest channel difference (alpha included), so 5
     * accepts channels up to 12 apart. Nothing happens on a pixel that is already transparent.
     */
    private static void floodErase(Bitmap bmp, int px, int py, int threshold) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        if (px < 0 || py < 0 || px >= w || py >= h) {
            return;
        }
        int target = bmp.getPixel(px, py);
        if (Color.alpha(target) == 0) {
            return;
        }
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        int tolerance = threshold * 255 / 100;
        boolean[] seen = new boolean[w * h];
        // Each pixel is marked seen when pushed, so it enters the stack at most once and w × h
        // slots always suffice.
        int[] stack = new int[w * h];
        int top = 0;
        stack[top++] = py * w + px;
        seen[py * w + px] = true;
        while (top > 0) {
            int i = stack[--top];
            int c = pixels[i];
            // Every pixel is compared with the touched colour, not with its neighbour, so the fill
            // cannot drift across a gradual colour change.
            int distance = Math.max(Math.max(Math.abs(Color.alpha(c) - Color.alpha(target)), Math.abs(Color.red(c) - Color.red(target))),
                    Math.max(Math.abs(Color.green(c) - Color.green(target)), Math.abs(Color.blue(c) - Color.blue(target))));
            if (distance > tolerance) {
                // A pixel beyond the tolerance is kept, and no neighbours are explored from it, so
                // it bounds the region.
                continue;
            }
            pixels[i] = Color.TRANSPARENT;
            int x = i % w;
            int y = i / w;
            // Four neighbours only: regions that touch at a corner are not joined.
            if (x > 0 && !seen[i - 1]) { seen[i - 1] = true; stack[top++] = i - 1; }
            if (x < w - 1 && !seen[i + 1]) { seen[i + 1] = true; stack[top++] = i + 1; }
            if (y > 0 && !seen[i - w]) { seen[i - w] = true; stack[top++] = i - w; }
            if (y < h - 1 && !seen[i + w]) { seen[i + w] = true; stack[top++] = i + w; }
        }
        bmp.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Ends a stroke: a touch that reached filterApply becomes an undo step and drops the redo
     * steps.
     */
    public void actionUp(ImageLayer layer) {
        if (lastTouch != null) {
            // For example, an undo list [start, s1] becomes [start, s1, s2] after a stroke, and
            // the redo list is emptied.
            undoList.add(layer.getBmp().copy(Bitmap.Config.ARGB_8888, false));
            redoList.clear();
        }
        lastTouch = null;
    }

    /**
     * Puts the pixels from when the eraser started back, as a step that can be undone.
     */
    public void restoreBitmap(ImageLayer layer) {
        copyPixels(original, layer.getBmp());
        // The shared original is appended, not copied. Snapshots are only read, so it can appear
        // in the list twice.
        undoList.add(original);
        redoList.clear();
    }

    public boolean canUndo() {
        return undoList.size() > 1;
    }

    public boolean canRedo() {
        return !redoList.isEmpty();
    }

    public void undo(Bitmap bmp) {
        if (canUndo()) {
            redoList.add(undoList.remove(undoList.size() - 1));
            // With [start, s1, s2], undo moves s2 to the redo list and shows s1. redo moves it
            // back and shows s2.
            copyPixels(undoList.get(undoList.size() - 1), bmp);
        }
    }

    public void redo(Bitmap bmp) {
        if (canRedo()) {
            Bitmap step = redoList.remove(redoList.size() - 1);
            undoList.add(step);
            copyPixels(step, bmp);
        }
    }

    public void destroy() {
        undoList.clear();
        redoList.clear();
        original = null;
        lastTouch = null;
    }

    private static void copyPixels(Bitmap from, Bitmap to) {
        int w = from.getWidth();
        int h = from.getHeight();
        // The target must be mutable and at least as large as the source, because setPixels writes
        // the full source area.
        int[] pixels = new int[w * h];
        from.getPixels(pixels, 0, w, 0, 0, w, h);
        to.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
