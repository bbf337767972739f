/*
 * Callbacks from ScaleAnimation.nextStep: execute each step, endEffect after the last one.
 */
package com.dalneren.photo.animated.sticker.crop;

interface IFScaleExecute {
    void execute();
    void endEffect();
}
