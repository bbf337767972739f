package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTabHost;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalneren.photo.animated.sticker.R;

/** Provides access to UI element in color_dialog */
public final class ColorDialogBinding implements ViewBinding {
  /**
   * The root and tabHost are the same object. See bind.
   */
  @NonNull
  private final FragmentTabHost rootView;

  @NonNull
  public final FragmentTabHost tabHost;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabWidget tabs;

  private ColorDialogBinding(@NonNull FragmentTabHost rootView, @NonNull FragmentTabHost tabHost,
      @NonNull FrameLayout tabcontent, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.tabHost = tabHost;
    this.tabcontent = tabcontent;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public FragmentTabHost getRoot() {
    return rootView;
  }

  /** Inflates a new instance of this binding class */
  @NonNull
  public static ColorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates a new instance of this binding class, optionally setting it to the given parent. */
  @NonNull
  public static ColorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives only layout params at inflation. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.color_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds a new color_dialog view; the root is itself the tab host */
  @NonNull
  public static ColorDialogBinding bind(@NonNull View rootView) {
    // The tab host is the root itself, not found by id. The cast throws ClassCastException if
    // color_dialog's root is another type.
    FragmentTabHost tabHost = (FragmentTabHost) rootView;

    // ID of the view being looked up, reported if missing
    int id = android.R.id.tabcontent;

    // ID tabcontent
    FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, android.R.id.tabcontent);
    // tabcontent and tabs use the platform android.R.id ids, which FragmentTabHost looks for, not
    // the app's R.id ids.
    if (tabcontent != null) {

    // id is updated before the second lookup, so the error names whichever of the two was missing.
    id = android.R.id.tabs;

    // ID tabs
    TabWidget tabs = ViewBindings.findChildViewById(rootView, android.R.id.tabs);
    if (tabs != null) {
      // The same view is passed as both rootView and tabHost, so getRoot() and tabHost return the
      // same object.
      return new ColorDialogBinding(tabHost, tabHost, tabcontent, tabs);
    }}
    // Reached only if a platform-id child was missing. Its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
