/*
 * Holds one timed animation step whose start and end states are image layers, along with title and
 * bottom captions for each end. getStartLayer and getEndLayer return the two image layers to
 * GenericAnimationStep callers. The toStep* methods let a caller recover the concrete class, and
 * only toStepImage returns this.
 */
package com.dalneren.photo.animated.sticker.model.steps;

import com.dalneren.photo.animated.sticker.model.GenericAnimationStep;
import com.dalneren.photo.animated.sticker.model.layer.GenericLayer;
import com.dalneren.photo.animated.sticker.model.layer.ImageLayer;

public class AnimationStepImage implements GenericAnimationStep {
  public int startTime=0;
  /**
   * A new step covers 0 to 2000 unless the constructor or setEndTime changes it. Nothing here
   * checks that startTime is below endTime.
   */
  public int endTime=2000;


  public boolean keepVisibleBeforeStart=true;
  /**
   * Both flags default to true, and no method in this class reads them.
   */
  public boolean keepVisibleAfterEnd=true;

  public String startTitleText;
  public String startBottomText;
  public String endtTitleText;
  public String endBottomText;

  public ImageLayer startImage;
  public ImageLayer endImage;

  public AnimationStepImage() {
  }

  /**
   * Stores every argument exactly as given, with no null or range checks; the two visibility flags
   * keep their defaults.
   */
  public AnimationStepImage(int startTime, int endTime, String startTitleText, String startBottomText, String endtTitleText, String endBottomText, ImageLayer startImage, ImageLayer endImage) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.startTitleText = startTitleText;
    this.startBottomText = startBottomText;
    this.endtTitleText = endtTitleText;
    this.endBottomText = endBottomText;
    this.startImage = startImage;
    this.endImage = endImage;
  }

  @Override
  public AnimationStepShape toStepShape() {
    // The other conversions that don't match this class return null, but this one throws, so
    // callers should check getType before calling it.
    throw  new RuntimeException("AnimationStep Tipo invalido");
  }

  @Override
  public GenericLayer getStartLayer() {
    return startImage;
  }

  @Override
  public GenericLayer getEndLayer() {
    return endImage;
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
  public String toString() {
    return "AnimationStepImage{" +
        "startTime=" + startTime +
        ", endTime=" + endTime +
        '}';
  }
  @Override
  public int getType() {
    // Returns the same code that AnimationStepEmoji returns, so getType alone cannot tell these
    // two step kinds apart.
    return 2;
  }

  @Override
  public AnimationStepGif toStepAnimatedFile() {
    return null;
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
    return this;
  }

  @Override
  public AnimationStepText toStepText() {
    return null;
  }

}
