/*
 * Wraps the fragment_emoji_item layout so callers reach its views through typed fields instead of
 * repeated lookups. Either inflate overload builds the view tree and passes its root to bind. bind
 * checks that the required child exists, casts the root, and returns a holder whose fields never
 * change; it can also be called directly on a tree that already exists.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalneren.photo.animated.sticker.R;

public final class FragmentEmojiItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of searching
   * for a child, so getRoot() and this field return one view.
   */
  @NonNull
  public final LinearLayout rootContent;

  @NonNull
  public final TextView txtEmoji;

  private FragmentEmojiItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootContent, @NonNull TextView txtEmoji) {
    this.rootView = rootView;
    this.rootContent = rootContent;
    this.txtEmoji = txtEmoji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmojiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater returns the layout's own root rather than the
    // parent, which is what bind needs; a given parent still supplies layout params.
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_emoji_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmojiItemBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id of that view for the error message.
    int id;
    missingId: {
      // This throws ClassCastException if the root is not a LinearLayout; it does no lookup, so it
      // never leads to the missing-view error.
      LinearLayout rootContent = (LinearLayout) rootView;

      id = R.id.txtEmoji;
      TextView txtEmoji = ViewBindings.findChildViewById(rootView, id);
      if (txtEmoji == null) {
        break missingId;
      }

      return new FragmentEmojiItemBinding((LinearLayout) rootView, rootContent, txtEmoji);
    }
    // This is reached only through a break; with no txtEmoji child, for example, id is
    // R.id.txtEmoji and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
