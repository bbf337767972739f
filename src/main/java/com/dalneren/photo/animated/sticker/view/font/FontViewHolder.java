/*
 * Holds the name label and delete icon of one font row. The adapter finds them once in
 * onCreateViewHolder, so binding reuses them without lookups.
 */
package com.dalneren.photo.animated.sticker.view.font;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class FontViewHolder extends RecyclerView.ViewHolder {

    public TextView textView;
    public ImageView deleteButton;

    public FontViewHolder(View v, TextView textView, ImageView deleteButton) {
        super(v);
        this.deleteButton = deleteButton;
        this.textView = textView;
    }
}
