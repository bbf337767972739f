/*
 * Binds the activity_sticker_gallery layout, a LinearLayout root, to typed fields for a
 * FloatingActionButton, an ExtendedFloatingActionButton, a CircularProgressIndicator and a
 * RecyclerView. inflate turns the layout resource into a view tree and forwards the root to bind,
 * which can also be used on an existing tree. bind resolves the four children in order and throws
 * a NullPointerException naming the first one not found, so each binding it returns holds all four
 * views. Fields are final and set once by the private constructor.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dalneren.photo.animated.sticker.R;

/** Provides access to UI element in activity_sticker_gallery */
public final class ActivityStickerGalleryBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the ID btn_sticker_delete; bind uses the ID as written in the layout, the field its
   * camelCase form.
   */
  @NonNull
  public final FloatingActionButton btnStickerDelete;

  @NonNull
  public final ExtendedFloatingActionButton btnSync;

  @NonNull
  public final CircularProgressIndicator loadingSticker;

  /**
   * Bound from the ID sticker_list; typed as RecyclerView, so bind fails if the layout puts
   * another view class under that ID.
   */
  @NonNull
  public final RecyclerView stickerList;

  /**
   * Only bind calls this, with views it has already checked against null.
   */
  private ActivityStickerGalleryBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton btnStickerDelete,
      @NonNull ExtendedFloatingActionButton btnSync,
      @NonNull CircularProgressIndicator loadingSticker, @NonNull RecyclerView stickerList) {
    this.rootView = rootView;
    this.btnStickerDelete = btnStickerDelete;
    this.btnSync = btnSync;
    this.loadingSticker = loadingSticker;
    this.stickerList = stickerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Inflates a new instance of this binding class */
  @NonNull
  public static ActivityStickerGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached tree with no parent layout params; the caller decides where the root
    // goes.
    return inflate(inflater, null, false);
  }

  /** Inflates a new instance of this binding class, optionally setting it to the given parent. */
  @NonNull
  public static ActivityStickerGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the layout root; with true it would
    // return parent, and bind would look for children in the wrong view.
    View root = inflater.inflate(R.layout.activity_sticker_gallery, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds a new activity_sticker_gallery view */
  @NonNull
  public static ActivityStickerGalleryBinding bind(@NonNull View rootView) {
    // ID of the view being looked up, reported if missing
    int id = R.id.btn_sticker_delete;

    // ID btnStickerDelete
    FloatingActionButton btnStickerDelete = ViewBindings.findChildViewById(rootView, R.id.btn_sticker_delete);
    // Each found view lets the next lookup run; the first null leaves id pointing at that view and
    // falls through to the throw.
    if (btnStickerDelete != null) {

    id = R.id.btnSync;

    // ID btnSync
    ExtendedFloatingActionButton btnSync = ViewBindings.findChildViewById(rootView, R.id.btnSync);
    if (btnSync != null) {

    id = R.id.loadingSticker;

    // ID loadingSticker
    CircularProgressIndicator loadingSticker = ViewBindings.findChildViewById(rootView, R.id.loadingSticker);
    if (loadingSticker != null) {

    id = R.id.sticker_list;

    // ID stickerList
    RecyclerView stickerList = ViewBindings.findChildViewById(rootView, R.id.sticker_list);
    if (stickerList != null) {
      // Runs only after all four lookups succeed; the cast throws ClassCastException when the
      // given root is not a LinearLayout.
      return new ActivityStickerGalleryBinding((LinearLayout) rootView, btnStickerDelete, btnSync,
          loadingSticker, stickerList);
    }}}}
    // The message carries the full resource name, so a missing RecyclerView reads Missing required
    // view with ID: com.dalneren.photo.animated.sticker:id/sticker_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
