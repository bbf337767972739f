/*
 * Contract for editor layers that draw themselves, hit-test touches, follow drag gestures and
 * persist through Parcelable or Serializable. The toStep methods give the concrete type;
 * EmojiLayer returns itself from toStepEmoji and null from the others.
 */
package com.dalneren.photo.animated.sticker.model.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcelable;

import com.dalneren.photo.animated.sticker.model.GenericState;

import java.io.Serializable;

public interface GenericLayer extends Parcelable, Serializable
{
	void customDraw(Canvas canvas, boolean fixRotate);
	
	
	boolean intersects(Context c, int x, int y);
	
	void customDraw(Context c, Canvas canvas, boolean fixRotate);

	GenericState getState();

	void actionMove(float deltaX, float deltaY);

	void actionUp(float x, float y);

	void unselect();

	void select();
	
	int getType();

	void setPosition(float x, float y);

	boolean isSelected();
	
	EmojiLayer toStepEmoji();
	
	ImageLayer toStepImage();
	
	ShapeLayer toStepShape();
	
	TextLayer toStepText();
}
