/*
 * View binding for the sticker_image layout. It wraps a SquareRelativeLayout root and exposes a
 * SimpleDraweeView preview and a plain selection-marker view, both found by id. inflate always
 * inflates detached and, if requested, adds the root to the parent itself before calling bind.
 * bind fails with a NullPointerException naming the first id it cannot find.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.view.SquareRelativeLayout;

public final class StickerImageBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView stickerPreview;

  @NonNull
  public final View viewItemSelected;

  private StickerImageBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull SimpleDraweeView stickerPreview, @NonNull View viewItemSelected) {
    this.rootView = rootView;
    this.stickerPreview = stickerPreview;
    this.viewItemSelected = viewItemSelected;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so layout params come from the parent; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.sticker_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run sticker_preview first, then view_item_selected, so id is left at whichever one
    // was not found.
    missingId: {
      id = R.id.sticker_preview;
      SimpleDraweeView stickerPreview = ViewBindings.findChildViewById(rootView, id);
      if (stickerPreview == null) {
        break missingId;
      }

      id = R.id.view_item_selected;
      View viewItemSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewItemSelected == null) {
        break missingId;
      }

      // Requires the layout root to be a SquareRelativeLayout, otherwise the cast throws.
      return new StickerImageBinding((SquareRelativeLayout) rootView, stickerPreview,
          viewItemSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
