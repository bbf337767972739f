/*
 * Holds a cell's root view plus its emoji TextView, looked up once at creation so binding skips
 * findViewById.
 */
package com.dalneren.photo.animated.sticker.util;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class EmojiViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;

    public EmojiViewHolder(View itemView, TextView tv) {
        super(itemView);
        textView = tv;
    }
}
