/*
 * Holds one timed animation step whose start and end states are emoji layers, along with title and
 * bottom captions for each end. getStartLayer and getEndLayer return the two emoji layers to
 * GenericAnimationStep callers. The toStep* methods let a caller recover the concrete class, and
 * only toStepEmoji returns this.
 */
package com.dalneren.photo.animated.sticker.model.steps;

import com.dalneren.photo.animated.sticker.model.GenericAnimationStep;
import com.dalneren.photo.animated.sticker.model.layer.EmojiLayer;
import com.dalneren.photo.animated.sticker.model.layer.GenericLayer;

public class AnimationStepEmoji implements GenericAnimationStep {
  /**
   * A new step covers 0 to 2000 unless the constructor or setEndTime changes it. Nothing here
   * checks that startTime is below endTime.
   */
  public int startTime=0;
  public int endTime=2000;


  /**
   * Both flags default to true, and no method in this class reads them.
   */
  public boolean keepVisibleBeforeStart=true;
  public boolean keepVisibleAfterEnd=true;

  public String startTitleText;
  public String startBottomText;
  public String endtTitleText;
  public String endBottomText;

  public EmojiLayer startEmoji;
  public EmojiLayer endEmoji;

  public AnimationStepEmoji() {
  }

  /**
   * Stores every argument exactly as given, with no null or range checks; the two visibility flags
   * keep their defaults.
   */
  public AnimationStepEmoji(int startTime, int endTime, String startTitleText, String startBottomText, String endtTitleText, String endBottomText, EmojiLayer startEmoji, EmojiLayer endEmoji) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.startTitleText = startTitleText;
    this.startBottomText = startBottomText;
    this.endtTitleText = endtTitleText;
    this.endBottomText = endBottomText;
    this.startEmoji = startEmoji;
    this.endEmoji = endEmoji;
  }

  @Override
  public AnimationStepShape toStepShape() {
    // The other conversions that don't match this class return null, but this one throws, so
    // callers should check getType before calling it.
    throw new RuntimeException("AnimationStep Tipo invalido");
  }

  @Override
  public GenericLayer getStartLayer() {
    return startEmoji;
  }

  @Override
  public GenericLayer getEndLayer() {
    return endEmoji;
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
    // Returns the same code that AnimationStepImage returns, so getType alone cannot tell these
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
    return this;
  }

  @Override
  public AnimationStepImage toStepImage() {
    return null;
  }

  @Override
  public AnimationStepText toStepText() {
    return null;
  }
}
