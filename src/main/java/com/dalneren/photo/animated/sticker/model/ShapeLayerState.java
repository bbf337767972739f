/*
 * Holds one shape layer's editable values and carries them between screens as a Parcel or through
 * Java serialization. The parcel constructor reads thirteen values in exactly the order
 * writeToParcel writes them, ending with locked as one byte. A new field must therefore go at the
 * same place in both. As a GenericState, getType returns LAYER_SHAPE, and only toShape gives a
 * non-null result.
 */
package com.dalneren.photo.animated.sticker.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * State of one shape layer: the shape kind, its box (x, y, base width and height times scale),
 * rotation, fill and stroke. Like ImageLayerState, selected is not parcelled, so a copy made for
 * drawing never shows the selection frame.
 */
public class ShapeLayerState implements GenericState, Parcelable, Serializable {

    /**
     * 1 rectangle, 2 circle, 3 star, 4 heart, 5 triangle, 6 arrow.
     */
    private int shapeType = 1;
    /**
     * x and y are whole numbers; nothing here limits their range.
     */
    private int x;
    private int y;
    /**
     * Base size before scale: at scaleX 1.5 the default width of 128 shows as 192.
     */
    private int width = 128;
    private int height = 128;
    private float scaleX = 1;
    private float scaleY = 1;
    private int rotate = 0;
    private int backgroundColor = Color.RED;
    /**
     * Starts at the value the shape menu treats as "no stroke colour yet" (0xffffff00), so the
     * first stroke width it sets also gets a visible colour.
     */
    private int foregroundColor = 0xffffff00;
    /**
     * Kept apart from the alpha byte inside backgroundColor; nothing in this class limits it to 0
     * to 255 or combines the two.
     */
    private int backgroundAlpha = 255;
    /**
     * Starts at 0, so a new shape has no stroke until a width is set.
     */
    private float strokeWidth = 0;
    private boolean locked = false;
    /**
     * Left out of the parcel, so a parcelled copy always starts unselected; Java serialization
     * does keep it, since the field is not transient.
     */
    private boolean selected = false;

    /**
     * A new shape is a 128 x 128 red rectangle at 0, 0, unscaled, unrotated, fully opaque and
     * unlocked.
     */
    public ShapeLayerState() {
    }

    /**
     * Reads in writeToParcel's order; selected keeps its false default.
     */
    protected ShapeLayerState(Parcel in) {
        shapeType = in.readInt();
        x = in.readInt();
        y = in.readInt();
        width = in.readInt();
        height = in.readInt();
        scaleX = in.readFloat();
        scaleY = in.readFloat();
        rotate = in.readInt();
        backgroundColor = in.readInt();
        foregroundColor = in.readInt();
        backgroundAlpha = in.readInt();
        strokeWidth = in.readFloat();
        locked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(shapeType);
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeFloat(scaleX);
        dest.writeFloat(scaleY);
        dest.writeInt(rotate);
        dest.writeInt(backgroundColor);
        dest.writeInt(foregroundColor);
        dest.writeInt(backgroundAlpha);
        dest.writeFloat(strokeWidth);
        // The boolean goes out as the byte 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte((byte) (locked ? 1 : 0));
    }

    /**
     * Parcelable needs this static CREATOR field to rebuild the object and its arrays from a
     * Parcel.
     */
    public static final Creator<ShapeLayerState> CREATOR = new Creator<ShapeLayerState>() {
        @Override
        public ShapeLayerState createFromParcel(Parcel in) {
            return new ShapeLayerState(in);
        }

        @Override
        public ShapeLayerState[] newArray(int size) {
            return new ShapeLayerState[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are parcelled, so no contents flag is set.
        return 0;
    }

    public int getShapeType() {
        return shapeType;
    }

    /**
     * No range check: a value outside the six listed kinds is stored as given.
     */
    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getForegroundColor() {
        return foregroundColor;
    }

    public void setForegroundColor(int foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public void setBackgroundAlpha(int backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public int getType() {
        return LayerTypes.LAYER_SHAPE;
    }

    @Override
    public TextLayerState toText() {
        return null;
    }

    @Override
    public ImageLayerState toImage() {
        return null;
    }

    @Override
    public EmojiState toEmoji() {
        return null;
    }

    @Override
    public ShapeLayerState toShape() {
        // Returns this same object, not a copy, so changes made through it change this layer.
        return this;
    }
}
