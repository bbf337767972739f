/*
 * Contract for one animation step: it gives its start and end layers, a type code and an end time
 * that can be changed. It also offers conversions to each concrete step kind, from which a caller
 * selects the one matching the step's type.
 */
package com.dalneren.photo.animated.sticker.model;

import com.dalneren.photo.animated.sticker.model.layer.GenericLayer;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepEmoji;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepGif;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepImage;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepShape;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepText;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepVideo;

public interface GenericAnimationStep {
	GenericLayer getStartLayer();

	GenericLayer getEndLayer();

	public int getType();

	AnimationStepEmoji toStepEmoji();

	AnimationStepText toStepText();

	AnimationStepImage toStepImage();

	AnimationStepShape toStepShape();

	AnimationStepGif toStepAnimatedFile();

	AnimationStepVideo toStepAnimatedVideo();

	public int getEndTime();

	public void setEndTime(int endTime);

}
