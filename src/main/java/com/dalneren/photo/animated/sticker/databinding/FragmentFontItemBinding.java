/*
 * Binds the fragment_font_item layout: a LinearLayout root with an ImageView and a TextView that
 * must both be present. inflate creates the tree and passes its root to bind. bind checks the
 * children in a fixed order and stops at the first one missing. It then either throws with that
 * id's resource name or returns a holder whose fields are never reassigned.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalneren.photo.animated.sticker.R;

public final class FragmentFontItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgErase;

  /**
   * This holds the root view itself, not a child, so it is the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout rootContent;

  @NonNull
  public final TextView txtFontName;

  private FragmentFontItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgErase,
      @NonNull LinearLayout rootContent, @NonNull TextView txtFontName) {
    this.rootView = rootView;
    this.imgErase = imgErase;
    this.rootContent = rootContent;
    this.txtFontName = txtFontName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFontItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the parentless form: no layout params come from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFontItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's root instead of the parent; when
    // attachToParent is true, the code adds the root itself, so parent must not be null then.
    View root = inflater.inflate(R.layout.fragment_font_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFontItemBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id of that view for the error message.
    int id;
    missingId: {
      // imgErase is checked before txtFontName, so if both are missing, the error names imgErase
      // and txtFontName is never looked up.
      id = R.id.imgErase;
      ImageView imgErase = ViewBindings.findChildViewById(rootView, id);
      if (imgErase == null) {
        break missingId;
      }

      // This cast runs between the two lookups and can only fail with ClassCastException, never
      // through the missing-view break.
      LinearLayout rootContent = (LinearLayout) rootView;

      id = R.id.txtFontName;
      TextView txtFontName = ViewBindings.findChildViewById(rootView, id);
      if (txtFontName == null) {
        break missingId;
      }

      return new FragmentFontItemBinding((LinearLayout) rootView, imgErase, rootContent,
          txtFontName);
    }
    // id still holds the last id assigned before the break; if only txtFontName is absent, for
    // example, id is R.id.txtFontName and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
