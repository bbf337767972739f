/*
 * Callback through which a finished GIF decode hands its results to the waiting code.
 */
package com.dalneren.photo.animated.sticker.view;

/**
 * Told once the GIF is decoded: its frame count and loop length in milliseconds.
 */
public interface GIFLoadListener {
    void endLoad(int totalFrames, long totalTime);
}
