/*
 * Callback that GIFPreviewView invokes once when frame extraction finishes.
 */
package com.dalneren.photo.animated.sticker;

public interface IFFrameListener {

    public void end();

}
