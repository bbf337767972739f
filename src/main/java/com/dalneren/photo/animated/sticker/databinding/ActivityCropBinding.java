/*
 * Wraps the activity_crop layout so callers get typed references to its floating action button,
 * CropView, horizontal scroll menu and progress bar instead of looking each one up by ID. A caller
 * either uses inflate, which inflates the layout and hands the new root to bind, or calls bind on
 * a view that already holds this layout. bind looks the four children up in a fixed order and
 * throws at the first one that is absent, so every binding it returns has all fields non-null.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.crop.CropView;

/** Provides access to UI element in activity_crop */
public final class ActivityCropBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton btnDone;

  @NonNull
  public final CropView image;

  @NonNull
  public final HorizontalScrollView menuInferiorScroll;

  @NonNull
  public final ProgressBar wait;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null.
   */
  private ActivityCropBinding(@NonNull RelativeLayout rootView, @NonNull FloatingActionButton btnDone,
      @NonNull CropView image, @NonNull HorizontalScrollView menuInferiorScroll,
      @NonNull ProgressBar wait) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.image = image;
    this.menuInferiorScroll = menuInferiorScroll;
    this.wait = wait;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /** Inflates a new instance of this binding class */
  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates a new instance of this binding class, optionally setting it to the given parent. */
  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater derive layout params from
    // the parent but return the inflated root itself, which is what bind needs; with attachToRoot
    // true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_crop, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here; the one-argument inflate passes null
      // with false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds a new activity_crop view */
  @NonNull
  public static ActivityCropBinding bind(@NonNull View rootView) {
    // ID of the view being looked up, reported if missing
    int id = R.id.btnDone;

    // ID btnDone
    FloatingActionButton btnDone = ViewBindings.findChildViewById(rootView, R.id.btnDone);
    // Each check wraps the next lookup, so the search stops at the first missing view while id
    // still holds that view's ID for the error after the braces.
    if (btnDone != null) {

    id = R.id.image;

    // ID image
    CropView image = ViewBindings.findChildViewById(rootView, R.id.image);
    if (image != null) {

    id = R.id.menuInferiorScroll;

    // ID menuInferiorScroll
    HorizontalScrollView menuInferiorScroll = ViewBindings.findChildViewById(rootView, R.id.menuInferiorScroll);
    if (menuInferiorScroll != null) {

    id = R.id.wait;

    // ID wait
    ProgressBar wait = ViewBindings.findChildViewById(rootView, R.id.wait);
    if (wait != null) {
      // Reached only when all four lookups found a view; the cast throws ClassCastException if the
      // given root is not a RelativeLayout.
      return new ActivityCropBinding((RelativeLayout) rootView, btnDone, image, menuInferiorScroll, wait);
    }}}}
    // getResourceName turns the numeric ID into package:type/entry form, so a missing image view
    // is reported as com.dalneren.photo.animated.sticker:id/image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
