/*
 * Binds the dropdown_menu_popup_item layout, exposing two image views and a text view as final
 * fields. Either inflate overload creates the tree and passes its root to bind. bind looks up
 * imgDeleteLayer, imgSortOrder and txtCombo in that order, and returns a binding only when all
 * three exist.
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

public final class DropdownMenuPopupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDeleteLayer;

  @NonNull
  public final ImageView imgSortOrder;

  @NonNull
  public final TextView txtCombo;

  /**
   * Every field is assigned once here and never changes, so one binding stays tied to the view
   * tree it was built from.
   */
  private DropdownMenuPopupItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgDeleteLayer, @NonNull ImageView imgSortOrder,
      @NonNull TextView txtCombo) {
    this.rootView = rootView;
    this.imgDeleteLayer = imgDeleteLayer;
    this.imgSortOrder = imgSortOrder;
    this.txtCombo = txtCombo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownMenuPopupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownMenuPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling with attachToParent true and a null parent reaches addView on null and throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dropdown_menu_popup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownMenuPopupItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.imgDeleteLayer;
      ImageView imgDeleteLayer = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteLayer == null) {
        break missingId;
      }

      id = R.id.imgSortOrder;
      ImageView imgSortOrder = ViewBindings.findChildViewById(rootView, id);
      if (imgSortOrder == null) {
        break missingId;
      }

      // Example: with imgDeleteLayer and imgSortOrder present but txtCombo absent, id now holds
      // R.id.txtCombo, the break skips the return, and the exception message ends with that id's
      // resource name.
      id = R.id.txtCombo;
      TextView txtCombo = ViewBindings.findChildViewById(rootView, id);
      if (txtCombo == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new DropdownMenuPopupItemBinding((LinearLayout) rootView, imgDeleteLayer, imgSortOrder,
          txtCombo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
