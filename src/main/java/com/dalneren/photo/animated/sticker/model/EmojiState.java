/*
 * Holds the editable state of an emoji layer: size, position, scale, rotation, flip, colour
 * adjustments, selection and lock flags, and the emoji text with its text size. Android's Parcel
 * carries this state both for transfer and for generateClone, which writes the object into a
 * parcel and reads it back as a new instance. This only works if writeToParcel and the Parcel
 * constructor handle the fields in the same order. Callers reach the concrete type through the
 * GenericState conversions, where only toEmoji returns a value here.
 */
package com.dalneren.photo.animated.sticker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalneren.photo.animated.sticker.model.util.ParceablePointF;

import java.io.Serializable;

public class EmojiState implements GenericState, Parcelable, Serializable {
	/**
	 * The position starts as a new point rather than null, so getPosition is usable before any
	 * setPosition call or parcel read.
	 */
	private ParceablePointF position = new ParceablePointF();
	private float w;
	private float h;
	private boolean selected;
	private boolean commited;
	/**
	 * The scale factors start at 1, and hue, lightness and saturation start at their DEFAULT_*
	 * constants, so a fresh state draws the emoji unchanged.
	 */
	private float scaleX = 1;
	private float scaleY = 1;
	private float brightness = 100;
	private boolean flip;
	private float hue = 180;
	private float lightness = 100;
	private float saturation = 100;
	private int rotate;

	/**
	 * locked is not written by writeToParcel, so any instance read from a parcel, including the
	 * result of generateClone, has it false.
	 */
	private boolean locked = false;

	public boolean isLocked() {
		return this.locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isCommited() {
		return commited;
	}

	public void setCommited(boolean commited) {
		this.commited = commited;
	}

	public float getBrightness() {
		return brightness;
	}

	public void setBrightness(float brightness) {
		this.brightness = brightness;
	}

	public boolean isFlip() {
		return flip;
	}

	public void setFlip(boolean flip) {
		this.flip = flip;
	}

	public static final transient float DEFAULT_HUE = 180f;

	public float getHue() {
		return hue;
	}

	public void setHue(float hue) {
		this.hue = hue;
	}

	public static final transient float DEFAULT_LIGHTNESS = 100f;

	public float getLightness() {
		return lightness;
	}

	public void setLightness(float lightness) {
		this.lightness = lightness;
	}

	public static final transient float DEFAULT_SATURATION = 100f;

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

	public float getW() {
		return w;
	}

	public void setW(float w) {
		this.w = w;
	}

	public float getH() {
		return h;
	}

	public void setH(float h) {
		this.h = h;
	}

	public ParceablePointF getPosition() {
		return position;
	}

	public void setPosition(ParceablePointF position) {
		this.position = position;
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

	/**
	 * The copy is made by writeParcelable, which stores the class and then calls writeToParcel.
	 * The parcel is then rewound, and readParcelable uses this class loader to find CREATOR, which
	 * runs the Parcel constructor.
	 */
	public EmojiState generateClone() {
		Parcel p = null;
		try {
			EmojiState layerState = new EmojiState();
			p = Parcel.obtain();
			p.writeParcelable(this, 0);
			// The rewind is required because writing leaves the data position after the written
			// bytes, where a read would find nothing.
			p.setDataPosition(0);
			layerState = p.readParcelable(layerState.getClass().getClassLoader());
			return layerState;
		} finally {
			// Recycling in finally returns the parcel to the pool even if the read throws.
			if (p != null)
				p.recycle();
		}
	}

	private String emojiString;

	public String getEmojiString() {
		return emojiString;
	}

	public void setEmojiString(String emojiString) {
		this.emojiString = emojiString;
	}

	private float textSize;

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public EmojiState() {

	}

	public static final Creator<EmojiState> CREATOR = new Creator<EmojiState>() {
		@Override
		public EmojiState createFromParcel(Parcel in) {
			return new EmojiState(in);
		}

		@Override
		public EmojiState[] newArray(int size) {
			return new EmojiState[size];
		}
	};


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A parcel has no field names, so this sequence must match the Parcel constructor step for
		// step. Booleans go in as 1 or 0 bytes.
		dest.writeFloat(this.w);
		dest.writeFloat(this.h);
		dest.writeByte((byte) (this.selected ? 1 : 0));
		dest.writeByte((byte) (this.commited ? 1 : 0));
		dest.writeParcelable(this.position, flags);
		dest.writeFloat(this.scaleX);
		dest.writeFloat(this.scaleY);
		dest.writeFloat(this.brightness);
		dest.writeByte((byte) (this.flip ? 1 : 0));
		dest.writeFloat(this.hue);
		dest.writeFloat(this.lightness);
		dest.writeFloat(this.saturation);
		dest.writeInt(this.rotate);
		dest.writeFloat(this.textSize);
		dest.writeString(this.emojiString);
	}

	/**
	 * Reads back in writeToParcel's order. Any byte other than 0 counts as true.
	 */
	protected EmojiState(Parcel in) {
		this.w = in.readFloat();
		this.h = in.readFloat();
		this.selected = in.readByte() != 0;
		this.commited = in.readByte() != 0;
		this.position = in.readParcelable(ParceablePointF.class.getClassLoader());
		this.scaleX = in.readFloat();
		this.scaleY = in.readFloat();
		this.brightness = in.readFloat();
		this.flip = in.readByte() != 0;
		this.hue = in.readFloat();
		this.lightness = in.readFloat();
		this.saturation = in.readFloat();
		this.rotate = in.readInt();
		this.textSize = in.readFloat();
		this.emojiString = in.readString();
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public TextLayerState toText() {
		return null;
	}

	@Override
	public ImageLayerState toImage() {
		return null;
	}

	/**
	 * Only the emoji conversion returns this instance; the other three return null, so the caller
	 * must pick the conversion that matches the state.
	 */
	@Override
	public EmojiState toEmoji() {
		return this;
	}

	@Override
	public ShapeLayerState toShape() {
		return null;
	}
}
