package com.dalneren.photo.animated.sticker;

/**
 * Receives the seek position and whether playback is running.
 */
public interface IFSeekBarAction {

    public void onSeekChange(float actualValue, boolean playing);

}
