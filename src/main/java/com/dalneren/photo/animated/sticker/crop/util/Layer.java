/*
 * Keeps one image layer: its source Uri, its decoded bitmap, an optional crop rectangle and a
 * LayerState that holds position, scale and flip. getRect turns the state and the bitmap size into
 * on-screen bounds, and intersects and the touch code both rely on it. onTouchEvent records the
 * pointer on down; each move then either drags the layer or resizes it from the handle chosen
 * through setResizingType, and up ends the gesture. The parcel carries only the Uri, state,
 * inSampleSize and crop rectangle, so a restored layer has no bitmap until reloadBitmap runs.
 */
package com.dalneren.photo.animated.sticker.crop.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;

import com.dalneren.photo.animated.sticker.util.CameraUtil;

import java.io.IOException;

public class Layer implements Parcelable {

    private LayerState state = null;
    private Uri sourceUri;
    private Bitmap bmp;
    /**
     * Last pointer position seen, and every move delta is measured from it; null until the first
     * down or move event.
     */
    private Float lastX = null;
    private Float lastY = null;

    /**
     * Crop region in pixel coordinates of the bitmap as loaded; reloadBitmap applies it through
     * replaceWithCrop.
     */
    private Rect cropRect = null;

    // Resize handle positions
    private final int RECT_SUPERIOR_ESQUERDO = 0;
    private final int RECT_SUPERIOR_CENTRO = 1;
    private final int RECT_SUPERIOR_DIREITO = 2;
    private final int RECT_CENTRO_ESQUERDO = 7;
    private final int RECT_CENTRO_DIREITA = 3;
    private final int RECT_INFERIOR_ESQUERDO = 6;
    private final int RECT_INFERIOR_CENTRO = 5;
    private final int RECT_INFERIOR_DIREITA = 4;
    // -1 means no handle is being dragged, so touches move the layer
    private int resizingType = -1;
    /**
     * Bounds captured on the first resize move; left and top handles keep its right and bottom
     * edges fixed while they drag.
     */
    private Rect oldRect = null;
    /**
     * Stored and parceled with the layer; nothing in this class reads it.
     */
    private int inSampleSize;

    /**
     * Reads fields in the same order writeToParcel writes them; bmp stays null here, so
     * reloadBitmap must run before getRect, intersects or any touch handling.
     */
    protected Layer(Parcel in) {
        sourceUri = in.readParcelable(Uri.class.getClassLoader());
        state = in.readParcelable(LayerState.class.getClassLoader());
        inSampleSize = in.readInt();
        cropRect = in.readParcelable(Rect.class.getClassLoader());

    }

    public Rect getCropRect() {
        return cropRect;
    }

    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    public Layer() {
        state = new LayerState();
    }

    public void setResizingType(int resizingType) {
        this.resizingType = resizingType;
    }

    public Bitmap getBmp() {
        return bmp;
    }


    /**
     * Sorts the edges with min and max so a rectangle whose right lies left of its left (for
     * example 100 and 50) still tests as 50 to 100. The comparisons are strict, so a point exactly
     * on an edge counts as outside.
     */
    public boolean intersects(float x, float y) {
        Rect rect = getRect();
        int left = Math.min(rect.left, rect.right);
        int right = Math.max(rect.left, rect.right);
        int top = Math.min(rect.top, rect.bottom);
        int bottom = Math.max(rect.top, rect.bottom);
        return x > left && x < right && y > top && y < bottom;
    }

    public int getInSampleSize() {
        return inSampleSize;
    }

    public void setInSampleSize(int inSampleSize) {
        this.inSampleSize = inSampleSize;
    }

    /**
     * Null is stored as is; any other bitmap first gets its alpha flag set from BmpUtil.
     */
    public void setBmp(Bitmap bmp) {
        if (bmp != null) {
            bmp.setHasAlpha(BmpUtil.BITMAP_HAS_ALPHA);
        }
        this.bmp = bmp;
    }

    public LayerState getState() {
        return state;
    }

    public void setState(LayerState state) {
        this.state = state;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public void setSourceUri(Uri sourceUri) {
        this.sourceUri = sourceUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor's read order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(sourceUri, flags);
        dest.writeParcelable(state, flags);
        dest.writeInt(inSampleSize);
        dest.writeParcelable(cropRect, flags);

    }


    /**
     * Decodes the source Uri through CameraUtil at the given size, then crops again when a crop
     * rectangle is set, so a layer restored from a parcel gets back its cropped image.
     */
    public void reloadBitmap(ContentResolver resolver, int width, int height) throws IOException {

        CameraUtil cameraUtil = new CameraUtil();
        bmp = cameraUtil.loadStream(resolver, sourceUri, width, height);
        bmp.setHasAlpha(BmpUtil.BITMAP_HAS_ALPHA);

        System.out.println("Layer.reloadBitmap TEM CROP PARA FAZER");
        if (cropRect != null) {
            replaceWithCrop();

        }

    }

    /**
     * Cuts the current bitmap down to cropRect, so the rectangle must fit inside that bitmap or
     * Bitmap.createBitmap throws. Each call crops whatever bmp holds at the time.
     */
    public void replaceWithCrop() {

        if (cropRect != null) {
            System.out.println("Layer.replaceWithCrop " + bmp.getWidth() + " x " + bmp.getHeight() + " ; left : " + cropRect.left + " ; cropSize : " + cropRect.width() + " x " + cropRect.height());
            bmp = Bitmap.createBitmap(bmp, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());

        }

    }


    /**
     * Example: x=10, y=20, a 200x100 bitmap, scaleX 1.5 and scaleY 0.5 give Rect(10, 20, 310, 70);
     * the products are truncated to int.
     */
    public Rect getRect() {
        return new Rect(state.getX(), state.getY(), (int) (state.getX() + bmp.getWidth() * state.getScaleX()), (int) (state.getY() + bmp.getHeight() * state.getScaleY()));
    }

    public static final Creator<Layer> CREATOR = new Creator<Layer>() {
        @Override
        public Layer createFromParcel(Parcel in) {
            return new Layer(in);
        }

        @Override
        public Layer[] newArray(int size) {
            return new Layer[size];
        }
    };

    /**
     * Always returns true, whatever the action.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A move that arrives with no prior down seeds the last position, so its delta is
                // zero.
                if (lastX == null || lastY == null) {
                    lastX = x;
                    lastY = y;
                }
                if (resizingType != -1) {
                    actionResize(x, y);
                } else {
                    actionMove(x, y);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Each resize gesture needs a fresh setResizingType call, because up puts the
                // layer back into move mode.
                resizingType = -1;
                oldRect = null;
                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * On the first move the method only snapshots oldRect and returns without touching lastX or
     * lastY, so the next move's delta is still measured from the down point.
     */
    private void actionResize(float x, float y) {
        if (oldRect == null) {
            oldRect = getRect();
            return;

        }
        Rect localRect = getRect();
        float moveX = x - lastX;
        float moveY = y - lastY;
        float curX = state.getX();
        float curY = state.getY();
        final float fixedCurX = curX + moveX;
        final float fixedCurY = curY + moveY;
        // A new left or top edge is set against the fixed edge in oldRect. Example: oldRect.right
        // 300, x 100, moveX -20 gives fixedCurX 80, and a 110 px wide bitmap gets scale
        // (300-80)/110 = 2.0.
        float newSizeLarguraLeft = (oldRect.right - fixedCurX) / bmp.getWidth();
        float newSizeAlturaTop = (oldRect.bottom - fixedCurY) / bmp.getHeight();

        // The right or bottom edge moves by the delta while the origin stays put. Example: right
        // 300, x 100, moveX 10 and a 100 px wide bitmap give scale (310-100)/100 = 2.1.
        float newSizeLarguraRight = ((localRect.right + moveX) - curX) / bmp.getWidth();
        float newSizeAlturaBottom = ((localRect.bottom + moveY) - curY) / bmp.getHeight();

        // Each case sets only the axes its handle controls; the cases that move the left or top
        // edge also shift the origin so the opposite edge stays in place.
        switch (resizingType) {

            case RECT_SUPERIOR_ESQUERDO: {
                state.setY((int) (fixedCurY));
                state.setScaleY(newSizeAlturaTop);

                state.setX((int) fixedCurX);
                state.setScaleX(newSizeLarguraLeft);
                break;
            }

            case RECT_SUPERIOR_CENTRO: {
                state.setY((int) (fixedCurY));
                state.setScaleY(newSizeAlturaTop);
                break;
            }

            case RECT_SUPERIOR_DIREITO: {
                state.setScaleX(newSizeLarguraRight);
                state.setY((int) (fixedCurY));
                state.setScaleY(newSizeAlturaTop);
                break;
            }

            case RECT_CENTRO_ESQUERDO: {

                state.setX((int) fixedCurX);
                state.setScaleX(newSizeLarguraLeft);
                break;
            }

            case RECT_CENTRO_DIREITA:
                state.setScaleX(newSizeLarguraRight);
                break;

            case RECT_INFERIOR_ESQUERDO:
                state.setScaleY(newSizeAlturaBottom);

                state.setX((int) fixedCurX);
                state.setScaleX(newSizeLarguraLeft);
                break;

            case RECT_INFERIOR_CENTRO:
                state.setScaleY(newSizeAlturaBottom);
                break;

            case RECT_INFERIOR_DIREITA:
                state.setScaleY(newSizeAlturaBottom);
                state.setScaleX(newSizeLarguraRight);
                break;
        }
        lastX = x;
        lastY = y;
    }

    /**
     * Rounds the delta to whole pixels because the state holds an int position. Example: lastX
     * 10.4 and x 12.9 give a delta of 2.5, which rounds to 3.
     */
    private void actionMove(float x, float y) {
        int curX = state.getX();
        int curY = state.getY();
        int moveX = Math.round(x - lastX);
        int moveY = Math.round(y - lastY);
        int newLastX = moveX + curX;
        int newLastY = moveY + curY;
        System.out.println("Layer.actionMove move : delta x,y : " + moveX + "," + moveY + " ; newX,Y : " + newLastX + " , " + newLastY + " ; oldX,Y " + state.getX() + " , " + state.getY());
        state.setX(newLastX);
        state.setY(newLastY);

        lastX = x;
        lastY = y;
    }

    /**
     * Only toggles the flag in the state; neither the bitmap nor getRect changes here.
     */
    public void flip() {
        state.flip();
    }


    /**
     * After this the layer cannot be used again, because getRect, flip and the touch methods all
     * read the nulled state or bitmap.
     */
    public void delete() {

        state = null;
        sourceUri = null;
        bmp = null;
    }

    @Override
    public String toString() {
        return "Layer{" +
                "state=" + state +
                ", sourceUri=" + sourceUri +
                ", bmp=" + bmp +
                ", lastX=" + lastX +
                ", lastY=" + lastY +
                ", resizingType=" + resizingType +
                ", oldRect=" + oldRect +
                '}';
    }
}
