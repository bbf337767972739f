/*
 * Single-method callback; each call carries both flags, so a receiver can set both buttons from
 * the one call.
 */
package com.dalneren.photo.animated.sticker.view;

/**
 * Lets the zoom view refresh the undo and redo buttons after each eraser stroke.
 */
public interface IFEraserFragment {
    void updateFragment(boolean canUndo, boolean canRedo);
}
