package com.dalneren.photo.animated.sticker;

/**
 * Receives the seek position and whether the user moved it.
 */
public interface IFSeekBarAction {

    public void onSeekChange(float actualValue, boolean fromUser);

}
