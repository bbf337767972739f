/*
 * Holder that keeps the row's LinearLayout so the adapter can add colour circles to it.
 */
package com.dalneren.photo.animated.sticker.view.color;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One palette row; the item view itself is the LinearLayout the circles are added to.
 */
public class ColorPaletteViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout layout;

    public ColorPaletteViewHolder(View itemView) {
        super(itemView);
        // The item view must itself be a LinearLayout, or this cast throws ClassCastException.
        layout = (LinearLayout) itemView;
    }
}
