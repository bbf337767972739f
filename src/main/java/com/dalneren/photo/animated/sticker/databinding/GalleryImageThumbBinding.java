/*
 * Binds the gallery thumbnail layout, a MaterialCardView root holding one image view, to typed
 * fields. Both inflate overloads build the tree and pass its root to bind, which finds the image
 * by id and either builds the binding or throws naming the missing id.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dalneren.photo.animated.sticker.R;

public final class GalleryImageThumbBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView imgThumb;

  @NonNull
  public final MaterialCardView rootLayout;

  private GalleryImageThumbBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView imgThumb, @NonNull MaterialCardView rootLayout) {
    this.rootView = rootView;
    this.imgThumb = imgThumb;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryImageThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryImageThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, which is what
    // bind needs, while the parent still supplies layout params. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.gallery_image_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryImageThumbBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imgThumb;
      AppCompatImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      // rootLayout is the root itself, so it and getRoot return the same card. The cast fails with
      // ClassCastException if the root is not a MaterialCardView.
      MaterialCardView rootLayout = (MaterialCardView) rootView;

      return new GalleryImageThumbBinding((MaterialCardView) rootView, imgThumb, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
