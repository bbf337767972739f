/*
 * Takes no arguments, so the listener must already know which layer it deletes.
 */
package com.dalneren.photo.animated.sticker;

/**
 * Called when the delete button of a layer's property menu is pressed.
 */
public interface OnClickDeleteLayerListener {
    void onClickDelete();
}
