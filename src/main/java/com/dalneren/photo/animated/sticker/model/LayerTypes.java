package com.dalneren.photo.animated.sticker.model;

/**
 * Integer codes naming each layer kind, for example LAYER_IMAGE from ImageLayerState.getType.
 */
public interface LayerTypes {
	 int LAYER_TEXT = 1;
	 int LAYER_IMAGE = 2;
	 int LAYER_EMOJI = 3;
	 int LAYER_SHAPE = 4;
	 int LAYER_ANIMATED_FILE = 5;
	 int LAYER_ANIMATED_VIDEO = 6;
}
