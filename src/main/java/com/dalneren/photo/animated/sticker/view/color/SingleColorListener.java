/*
 * Callback that passes one chosen colour value to its implementer.
 */
package com.dalneren.photo.animated.sticker.view.color;

public interface SingleColorListener {
    void colorChanged(int color);
}
