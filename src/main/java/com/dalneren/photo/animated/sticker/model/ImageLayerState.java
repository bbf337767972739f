/*
 * Holds the editable state of an image layer: integer position, scale, rotation, flip, eraser
 * radius, colour adjustments, alpha and several flags. Positions arrive as SerialPointF and are
 * truncated to ints, and getPosition builds a fresh point from x and y on each call. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them. Some fields are
 * left out of that exchange, so a copy read from a parcel falls back to their declared defaults.
 */
package com.dalneren.photo.animated.sticker.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalneren.photo.animated.sticker.model.util.SerialPointF;

import java.io.Serializable;

public class ImageLayerState implements GenericState, Parcelable, Serializable {
	/**
	 * Unlike EmojiState, an image layer starts locked, and this flag does travel through the
	 * parcel as a 1 or 0 byte.
	 */
	private boolean locked = true;

	public boolean isLocked() {
		return this.locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;

	}

	/**
	 * These two statics are mutable and shared by every instance, so a change affects all image
	 * layers at once.
	 */
	public static transient boolean ERASER_MODE_AUTOMATIC = false;
	public static transient int THRESHOLD = 15;

	// transient
	public transient Uri sourceUri;

	private boolean selected = false;
	public int type;
	private float scaleX = 1;
	private float scaleY = 1;
	private int rotate = 0;
	private int x;
	private int y;
	private boolean flip = false;
	private float radiusEraser = 0.05f;
	private float hue = 180;
	private float lightness = 100;
	private float saturation = 100;
	public boolean changed = false;
	public String emojiString;
	/**
	 * alpha starts at 255 and is not parcelled, so a copy read from a parcel reports 255 whatever
	 * was set. The selected and changed flags are likewise reset to false.
	 */
	private int alpha = 255;

	public void setFlip(boolean flip) {
		this.flip = flip;
	}

	/**
	 * The casts truncate toward zero, so the point (10.7, -3.9) is stored as x=10, y=-3.
	 */
	public void setPosition(SerialPointF serialPointF) {
		x = (int) serialPointF.x;
		y = (int) serialPointF.y;
	}

	public static final Creator<ImageLayerState> CREATOR = new Creator<ImageLayerState>() {
		@Override
		public ImageLayerState createFromParcel(Parcel in) {
			return new ImageLayerState(in);
		}

		@Override
		public ImageLayerState[] newArray(int size) {
			return new ImageLayerState[size];
		}
	};


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// x and y are written far apart, x after rotate and y after saturation, and the
		// constructor must read them at those same places.
		dest.writeFloat(this.scaleX);
		dest.writeFloat(this.scaleY);
		dest.writeInt(this.rotate);
		dest.writeInt(this.x);
		dest.writeByte((byte) (this.flip ? 1 : 0));
		dest.writeFloat(this.radiusEraser);
		dest.writeFloat(this.hue);
		dest.writeFloat(this.lightness);
		dest.writeFloat(this.saturation);
		dest.writeInt(this.y);
		dest.writeInt(this.type);
		dest.writeParcelable(this.sourceUri, flags);
		dest.writeString(this.emojiString);
		dest.writeByte((byte) (this.locked ? 1 : 0));
	}

	protected ImageLayerState(Parcel in) {
		this.scaleX = in.readFloat();
		this.scaleY = in.readFloat();
		this.rotate = in.readInt();
		this.x = in.readInt();
		this.flip = in.readByte() != 0;
		this.radiusEraser = in.readFloat();
		this.hue = in.readFloat();
		this.lightness = in.readFloat();
		this.saturation = in.readFloat();
		this.y = in.readInt();
		this.type = in.readInt();
		this.sourceUri = in.readParcelable(Uri.class.getClassLoader());
		this.emojiString = in.readString();
		this.locked = in.readByte() != 0;
	}

	public ImageLayerState() {

	}

	/**
	 * Builds a new point on each call, so changing the returned point does not move the layer; use
	 * setPosition or setX/setY instead.
	 */
	public SerialPointF getPosition() {
		return new SerialPointF(this.x, this.y);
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
	 * Adds the delta to the current factor, so 1 plus 0.25 gives 1.25. Nothing clamps the result,
	 * so repeated negative steps can reach zero or below.
	 */
	public void incScaleX(float v) {
		scaleX += v;

	}

	public void incScaleY(float v) {
		scaleY += v;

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

	/**
	 * Toggles the flag, whereas setFlip assigns it outright.
	 */
	public void flip() {
		this.flip = !flip;

	}

	public boolean isFlip() {
		return flip;
	}

	public boolean isSelected() {
		return this.selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;

	}

	@Override
	public String toString() {
		return "LayerState{" +
				"" +
				", x=" + x +
				", y=" + y +
				"scaleX=" + scaleX +
				", scaleY=" + scaleY +
				", rotate=" + rotate +
				", flip=" + flip +
				", radiusEraser=" + radiusEraser +

				// colori
				", hue=" + hue +
				", lightness=" + lightness +
				", saturation=" + saturation +

				// altro
				", changed=" + changed +

				'}';
	}

	public int getAlpha() {
		return alpha;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final transient float DEFAULT_HUE = 180f;
	public static final transient float DEFAULT_LIGHTNESS = 100f;
	public static final transient float DEFAULT_SATURATION = 100f;

	/**
	 * Returns LAYER_IMAGE, which matches toImage being the only conversion that returns this
	 * instance.
	 */
	@Override
	public int getType() {
		return LayerTypes.LAYER_IMAGE;
	}

	@Override
	public TextLayerState toText() {
		return null;
	}

	@Override
	public ImageLayerState toImage() {
		return this;
	}

	@Override
	public EmojiState toEmoji() {
		return null;
	}

	@Override
	public ShapeLayerState toShape() {
		return null;
	}
}
