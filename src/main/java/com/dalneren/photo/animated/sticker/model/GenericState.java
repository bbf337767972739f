/*
 * Common parcelable layer-state contract: a type code plus conversions to concrete states.
 */
package com.dalneren.photo.animated.sticker.model;

import android.os.Parcelable;

public interface GenericState extends Parcelable {
	public int getType();

	TextLayerState toText();

	ImageLayerState toImage();

	EmojiState toEmoji();

	ShapeLayerState toShape();
}
