/*
 * Callbacks through which the bitmap load hides its progress indicator and delivers a layer or an
 * error.
 */
package com.dalneren.photo.animated.sticker.crop;

import com.dalneren.photo.animated.sticker.crop.util.Layer;

public interface AsyncTaskDoneListener {
	
	void showWait(boolean mostrar);
	void setImageBitmap(Layer layer);
	void showError(Throwable t);

}
