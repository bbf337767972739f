/*
 * Runs a fixed-length, frame-counted animation of 15 redraws. prepare splits a scale change and a
 * rectangle width and height into equal per-step increments, which callers read through the
 * getters, and then arms the run. Each nextStep while armed counts a step, calls execute and asks
 * the view to redraw, which is how the next step gets its turn. After the fifteenth step it resets
 * the counter, disarms and calls endEffect once.
 */
package com.dalneren.photo.animated.sticker.crop;

import android.view.View;

public class ScaleAnimation {

    private boolean realizandoAnimacao = false;
    private int contadorAnimacao = 0;
    private int TOTAL_REPAINT_ANIMACAO = 15;
    private float incrementoScale = 0f;
    private float incrementaLarquraRentagulo;
    private float incrementoAlturaRetangulo;

    public float getIncrementoScale() {
        return incrementoScale;
    }

    public float getIncrementaLarquraRentagulo() {
        return incrementaLarquraRentagulo;
    }

    public float getIncrementoAlturaRetangulo() {
        return incrementoAlturaRetangulo;
    }

    public void prepare(float scale, float wantedScale, float larguraFinal, float alturaFinal){
        // Per-step change that takes scale to scale*wantedScale; e.g. scale 0.5, wantedScale 2
        // gives 0.5/15 ≈ 0.033 per step.
        incrementoScale  = (scale * wantedScale - scale) / TOTAL_REPAINT_ANIMACAO;

        incrementaLarquraRentagulo = larguraFinal / TOTAL_REPAINT_ANIMACAO;
        incrementoAlturaRetangulo = alturaFinal / TOTAL_REPAINT_ANIMACAO;


        incrementoAlturaRetangulo = alturaFinal / TOTAL_REPAINT_ANIMACAO;

        realizandoAnimacao = true;
    }

    /**
     * Does nothing unless prepare has armed it, so extra redraws after the end are ignored.
     */
    public void nextStep(View animationView, IFScaleExecute iScaleExecute){
        if (realizandoAnimacao) {

            contadorAnimacao++;

            iScaleExecute.execute();


            // Resetting here lets a later prepare start a fresh 15-step run.
            if( contadorAnimacao == TOTAL_REPAINT_ANIMACAO ) {
                contadorAnimacao = 0;
                realizandoAnimacao = false;
                iScaleExecute.endEffect();
            }

            // Also runs on the final step, giving one more redraw after endEffect.
            animationView.postInvalidateDelayed(2);
        }
    }
}
