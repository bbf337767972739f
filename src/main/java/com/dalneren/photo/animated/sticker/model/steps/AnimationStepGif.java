/*
 * Describes a timed step for an animated file that carries only a start time, an end time and two
 * visibility flags, with no layers or captions. Through GenericAnimationStep it reports type 4,
 * and only toStepAnimatedFile returns this.
 */
package com.dalneren.photo.animated.sticker.model.steps;

import com.dalneren.photo.animated.sticker.model.GenericAnimationStep;
import com.dalneren.photo.animated.sticker.model.layer.GenericLayer;

public class AnimationStepGif implements GenericAnimationStep {
  public int startTime = 0;
  /**
   * Defaults to the range 0 to 2000 and is changed only by the two-argument constructor or
   * setEndTime.
   */
  public int endTime = 2000;

  public boolean keepVisibleBeforeStart = true;
  public boolean keepVisibleAfterEnd = true;


  public AnimationStepGif() {
  }

  public AnimationStepGif(int startTime, int endTime) {
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public String toString() {
    return "AnimationStepShape{" +
        "startTime=" + startTime +
        ", endTime=" + endTime +
        '}';
  }

  @Override
  public int getEndTime() {
    return endTime;
  }

  @Override
  public void setEndTime(int endTime) {
    this.endTime = endTime;
  }

  @Override
  public AnimationStepText toStepText() {
    // Throws rather than returning null, unlike the other conversions here that don't match this
    // class.
    throw new RuntimeException("AnimationStepShape Tipo invalido");
  }



  @Override
  public GenericLayer getEndLayer() {
    // Both layer getters return null, so code that reads a step's layers must handle this step
    // kind on its own path.
    return null;
  }

  @Override
  public GenericLayer getStartLayer() {
    return null;
  }

  @Override
  public int getType() {
    // Returns the same code as AnimationStepShape and AnimationStepVideo.
    return 4;
  }

  @Override
  public AnimationStepGif toStepAnimatedFile() {
    return this;
  }

  @Override
  public AnimationStepVideo toStepAnimatedVideo() {
    return null;
  }

  @Override
  public AnimationStepEmoji toStepEmoji() {
    return null;
  }

  @Override
  public AnimationStepImage toStepImage() {
    return null;
  }

  @Override
  public AnimationStepShape toStepShape() {
    return null;
  }
}
