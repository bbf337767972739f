package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalneren.photo.animated.sticker.R;

/** Provides access to UI element in activity_brand */
public final class ActivityBrandBinding implements ViewBinding {
  /**
   * Root of activity_brand. bind casts to RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Private: instances come only from bind, after it has checked that every required view exists.
   */
  private ActivityBrandBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /** Inflates a new instance of this binding class */
  @NonNull
  public static ActivityBrandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates a new instance of this binding class, optionally setting it to the given parent. */
  @NonNull
  public static ActivityBrandBinding inflate(
    @NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent,
    boolean attachToParent
  ) {
    // parent only supplies layout params here, and attaching is done below so the binding root is
    // returned either way. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds a new activity_brand view */
  @NonNull
  public static ActivityBrandBinding bind(@NonNull View rootView) {
    // ID icon
    AppCompatImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
    // icon is required. A layout without it fails here with the resource name, never with a
    // half-filled binding.
    if (icon == null) {
      String missingId = rootView.getResources().getResourceName(R.id.icon);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ActivityBrandBinding((RelativeLayout) rootView, icon);
  }
}
