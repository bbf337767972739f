/*
 * Holds one layer's transform (x, y, scale, rotation, flip) and its colour and eraser settings,
 * which Layer reads and changes through setters. A new instance starts at scale 1, no rotation and
 * no flip, with the default hue, lightness and saturation. writeToParcel and the Parcel
 * constructor use one fixed field order that must stay in step. originalImageWidth,
 * originalImageHeight and changed are public fields left out of the parcel, so a restored state
 * has them at 0 and false.
 */
package com.dalneren.photo.animated.sticker.crop.util;

import android.os.Parcel;
import android.os.Parcelable;

public class LayerState implements Parcelable {
    public static final transient float DEFAULT_HUE = 180f;
    public static final transient float DEFAULT_LIGHTNESS = 100f;
    public static final transient float DEFAULT_SATURATION = 100f;


    public float originalImageWidth;
    public float originalImageHeight;
    /**
     * Multipliers on the bitmap's pixel size that Layer.getRect uses; 1 means natural size.
     */
    private float scaleX = 1f;
    private float scaleY = 1f;
    private int rotate = 0;
    private int x;
    private boolean flip = false;
    /**
     * Starts at 0.05 and travels with the parcel.
     */
    private float radiusEraser = 0.05f;

    private float hue = DEFAULT_HUE;
    private float lightness = DEFAULT_LIGHTNESS;
    private float saturation = DEFAULT_SATURATION;
    public boolean changed = false;

    @Override
    public String toString() {
        return "LayerState{" +
                "originalImageWidth=" + originalImageWidth +
                ", originalImageHeight=" + originalImageHeight +
                ", scaleX=" + scaleX +
                ", scaleY=" + scaleY +
                ", rotate=" + rotate +
                ", x=" + x +
                ", flip=" + flip +
                ", radiusEraser=" + radiusEraser +
                ", hue=" + hue +
                ", lightness=" + lightness +
                ", saturation=" + saturation +
                ", changed=" + changed +
                ", y=" + y +
                '}';
    }

    /**
     * Declared after toString but written last in the parcel, after saturation.
     */
    private int y;

    public LayerState() {
    }

    /**
     * Reads in exactly writeToParcel's order; flip comes back from a byte, where any nonzero value
     * means true.
     */
    protected LayerState(Parcel in) {
        scaleX = in.readFloat();
        scaleY = in.readFloat();
        rotate = in.readInt();
        x = in.readInt();
        flip = in.readByte() != 0;
        radiusEraser = in.readFloat();
        hue = in.readFloat();
        lightness = in.readFloat();
        saturation = in.readFloat();
        y = in.readInt();
    }

    public float getRadiusEraser() {
        return radiusEraser;
    }

    public void setRadiusEraser(float radiusEraser) {
        this.radiusEraser = radiusEraser;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    /**
     * Adds to the current scale instead of replacing it. Example: 1.0 plus 0.25 gives 1.25.
     */
    public void incScaleX(float diff) {
        this.scaleX += diff;
    }

    public void incScaleY(float diff) {
        this.scaleY += diff;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float getHue() {
        return hue;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    public float getLightness() {
        return lightness;
    }

    public void setLightness(float lightness) {
        this.lightness = lightness;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public static final Creator<LayerState> CREATOR = new Creator<LayerState>() {
        @Override
        public LayerState createFromParcel(Parcel in) {
            return new LayerState(in);
        }

        @Override
        public LayerState[] newArray(int size) {
            return new LayerState[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor, or every
     * later field shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(scaleX);
        dest.writeFloat(scaleY);
        dest.writeInt(rotate);
        dest.writeInt(x);
        dest.writeByte((byte) (flip ? 1 : 0));
        dest.writeFloat(radiusEraser);
        dest.writeFloat(hue);
        dest.writeFloat(lightness);
        dest.writeFloat(saturation);
        dest.writeInt(y);
    }


    /**
     * Toggles the flag, so two calls restore the original orientation.
     */
    public void flip() {
        flip = !flip;
    }

    public boolean isFlip() {
        return flip;
    }
}
