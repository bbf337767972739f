/*
 * Binds the gallery_actvity_glide layout: a LinearLayout root with a required RecyclerView and a
 * required TextView. inflate builds the tree and passes its root to bind. bind looks up the list
 * first and the text view second, and breaks out at the first one missing to throw with that id's
 * resource name. Otherwise it returns a holder whose fields are fixed.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalneren.photo.animated.sticker.R;

public final class GalleryActvityGlideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is found under the id recycler_view; the field name is a camel-case form of that id, so
   * renaming the id changes this field.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtNoDraftFiles;

  private GalleryActvityGlideBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView txtNoDraftFiles) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.txtNoDraftFiles = txtNoDraftFiles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryActvityGlideBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless form leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryActvityGlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so it returns this layout's root; when attachToParent
    // is true, the code adds it to parent itself, so parent must be non-null then.
    View root = inflater.inflate(R.layout.gallery_actvity_glide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryActvityGlideBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id of that view for the error message.
    int id;
    missingId: {
      // The list is checked first, so if both views are missing, the error names recycler_view and
      // txtNoDraftFiles is never looked up.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This runs only after the list was found; if it returns null, id is R.id.txtNoDraftFiles
      // when the break fires.
      id = R.id.txtNoDraftFiles;
      TextView txtNoDraftFiles = ViewBindings.findChildViewById(rootView, id);
      if (txtNoDraftFiles == null) {
        break missingId;
      }

      // The root cast happens after both lookups, so a root that is not a LinearLayout throws
      // ClassCastException, never the missing-view error.
      return new GalleryActvityGlideBinding((LinearLayout) rootView, recyclerView,
          txtNoDraftFiles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
