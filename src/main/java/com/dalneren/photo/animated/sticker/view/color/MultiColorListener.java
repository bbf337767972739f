/*
 * Callback through which the palette dialog reports the palette confirmed with OK.
 */
package com.dalneren.photo.animated.sticker.view.color;

import com.dalneren.photo.animated.sticker.model.util.ColorPallete;

public interface MultiColorListener {
	public void colorChanged(ColorPallete pallete);
}
