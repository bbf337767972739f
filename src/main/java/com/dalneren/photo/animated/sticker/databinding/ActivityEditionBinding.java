/*
 * Gives typed access to the activity_edition layout: a ConstraintLayout root holding a
 * RelativeLayout, two FrameLayouts and a TextView. inflate builds the view tree from the layout
 * resource and forwards its root to bind; bind can also be called alone on a view that already
 * contains this layout. bind fetches the children one by one in declaration order and fails with a
 * NullPointerException naming the first absent ID, so a returned binding never holds a null field.
 * All fields are final and set once by the private constructor.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalneren.photo.animated.sticker.R;

/** Provides access to UI element in activity_edition */
public final class ActivityEditionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout bannerView;

  @NonNull
  public final FrameLayout fragmentBottomMenu;

  @NonNull
  public final FrameLayout fragmentContent;

  @NonNull
  public final TextView txtBottomMenuTitle;

  /**
   * Only bind calls this, after each view has been found, so the NonNull markers hold for every
   * instance.
   */
  private ActivityEditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bannerView, @NonNull FrameLayout fragmentBottomMenu,
      @NonNull FrameLayout fragmentContent, @NonNull TextView txtBottomMenuTitle) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.fragmentBottomMenu = fragmentBottomMenu;
    this.fragmentContent = fragmentContent;
    this.txtBottomMenuTitle = txtBottomMenuTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Inflates a new instance of this binding class */
  @NonNull
  public static ActivityEditionBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view tree: no parent is given, so the root gets no layout params from a
    // container and must be attached by the caller, for example with setContentView.
    return inflate(inflater, null, false);
  }

  /** Inflates a new instance of this binding class, optionally setting it to the given parent. */
  @NonNull
  public static ActivityEditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than the parent;
    // attaching is done by hand below when asked.
    View root = inflater.inflate(R.layout.activity_edition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds a new activity_edition view */
  @NonNull
  public static ActivityEditionBinding bind(@NonNull View rootView) {
    // ID of the view being looked up, reported if missing
    int id = R.id.bannerView;

    // ID bannerView
    RelativeLayout bannerView = ViewBindings.findChildViewById(rootView, R.id.bannerView);
    // A failed lookup skips every remaining lookup and jumps to the throw, with id still set to
    // the ID that was not found.
    if (bannerView != null) {

    id = R.id.fragmentBottomMenu;

    // ID fragmentBottomMenu
    FrameLayout fragmentBottomMenu = ViewBindings.findChildViewById(rootView, R.id.fragmentBottomMenu);
    if (fragmentBottomMenu != null) {

    id = R.id.fragmentContent;

    // ID fragmentContent
    FrameLayout fragmentContent = ViewBindings.findChildViewById(rootView, R.id.fragmentContent);
    if (fragmentContent != null) {

    id = R.id.txtBottomMenuTitle;

    // ID txtBottomMenuTitle
    TextView txtBottomMenuTitle = ViewBindings.findChildViewById(rootView, R.id.txtBottomMenuTitle);
    if (txtBottomMenuTitle != null) {
      // The root is cast here, so a view whose outermost element is not a ConstraintLayout fails
      // with ClassCastException even when all four children exist.
      return new ActivityEditionBinding((ConstraintLayout) rootView, bannerView, fragmentBottomMenu,
          fragmentContent, txtBottomMenuTitle);
    }}}}
    // Builds the message from the resource entry name, e.g. a missing txtBottomMenuTitle gives
    // Missing required view with ID: com.dalneren.photo.animated.sticker:id/txtBottomMenuTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
