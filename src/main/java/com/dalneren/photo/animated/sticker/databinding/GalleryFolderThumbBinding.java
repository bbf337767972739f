/*
 * Binds the gallery_folder_thumb layout, whose root is a CardView holding a TextView and an
 * ImageView that must both exist. inflate builds the tree and hands its root to bind. bind checks
 * the two children in order and throws with the first missing id's resource name. Otherwise it
 * returns a holder whose fields never change, with the root exposed both by getRoot() and by a
 * field.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalneren.photo.animated.sticker.R;

public final class GalleryFolderThumbBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final ImageView imgThumb;

  /**
   * This is the root view itself, cast in bind, so it is the same object getRoot() returns rather
   * than a separate child.
   */
  @NonNull
  public final CardView rootLayout;

  private GalleryFolderThumbBinding(@NonNull CardView rootView, @NonNull TextView folderName,
      @NonNull ImageView imgThumb, @NonNull CardView rootLayout) {
    this.rootView = rootView;
    this.folderName = folderName;
    this.imgThumb = imgThumb;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryFolderThumbBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryFolderThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the CardView root rather than the parent; parent.addView
    // runs only when attachToParent is true, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.gallery_folder_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryFolderThumbBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id of that view for the error message.
    int id;
    missingId: {
      // folderName is checked before imgThumb, so if both are absent, id is R.id.folderName when
      // the break fires.
      id = R.id.folderName;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.imgThumb;
      ImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      // This cast comes after both lookups and is not guarded by a lookup, so a root that is not a
      // CardView throws ClassCastException, not the missing-view error.
      CardView rootLayout = (CardView) rootView;

      return new GalleryFolderThumbBinding((CardView) rootView, folderName, imgThumb, rootLayout);
    }
    // For example, if only imgThumb is missing, id holds R.id.imgThumb here, and the message ends
    // with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
