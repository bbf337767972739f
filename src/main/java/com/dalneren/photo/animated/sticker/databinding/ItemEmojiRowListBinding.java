/*
 * Binds the emoji row item layout, whose root is itself the single TextView, so the binding holds
 * that one view under two names. Inflation passes the layout root straight to bind, which makes no
 * id lookups.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalneren.photo.animated.sticker.R;

public final class ItemEmojiRowListBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView emojiItem;

  private ItemEmojiRowListBinding(@NonNull TextView rootView, @NonNull TextView emojiItem) {
    this.rootView = rootView;
    this.emojiItem = emojiItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmojiRowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmojiRowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_emoji_row_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmojiRowListBinding bind(@NonNull View rootView) {
    // bind does no lookups, so a null root is the only thing it checks, and it fails fast with the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // emojiItem and the root are the same TextView. The cast throws ClassCastException if the root
    // is some other view type.
    TextView emojiItem = (TextView) rootView;

    return new ItemEmojiRowListBinding((TextView) rootView, emojiItem);
  }
}
