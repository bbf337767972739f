/*
 * Wraps the text-animation bottom menu, a horizontally scrolling root that holds an ImageView back
 * arrow and four LinearLayout buttons, and keeps direct references to those views. Both inflate
 * overloads build the view tree and pass its root to bind. bind finds each required child by id
 * and stops at the first one that is absent. The constructor is private and only bind calls it, so
 * every public field is non-null once an instance exists.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalneren.photo.animated.sticker.R;

public final class FragmentBottomMenuTextAnimationBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final ImageView btnBackArrow;

  @NonNull
  public final LinearLayout btnFontSize;

  @NonNull
  public final LinearLayout btnMove;

  @NonNull
  public final LinearLayout btnRotate;

  @NonNull
  public final LinearLayout btnTransparency;

  /**
   * Reached only after every lookup in bind has succeeded, so none of these arguments is null.
   */
  private FragmentBottomMenuTextAnimationBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ImageView btnBackArrow, @NonNull LinearLayout btnFontSize,
      @NonNull LinearLayout btnMove, @NonNull LinearLayout btnRotate,
      @NonNull LinearLayout btnTransparency) {
    this.rootView = rootView;
    this.btnBackArrow = btnBackArrow;
    this.btnFontSize = btnFontSize;
    this.btnMove = btnMove;
    this.btnRotate = btnRotate;
    this.btnTransparency = btnTransparency;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomMenuTextAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached; the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomMenuTextAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here, because attachToRoot is false; attaching
    // happens in the next step. Calling with attachToParent true and a null parent therefore fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_bottom_menu_text_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomMenuTextAnimationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups run in field order. If btnMove is absent, id still holds R.id.btnMove at the break,
    // btnRotate and btnTransparency are never searched, and the message names btnMove.
    missingId: {
      id = R.id.btnBackArrow;
      ImageView btnBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (btnBackArrow == null) {
        break missingId;
      }

      id = R.id.btnFontSize;
      LinearLayout btnFontSize = ViewBindings.findChildViewById(rootView, id);
      if (btnFontSize == null) {
        break missingId;
      }

      id = R.id.btnMove;
      LinearLayout btnMove = ViewBindings.findChildViewById(rootView, id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.btnRotate;
      LinearLayout btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.btnTransparency;
      LinearLayout btnTransparency = ViewBindings.findChildViewById(rootView, id);
      if (btnTransparency == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a HorizontalScrollView; any other root type
      // throws ClassCastException here.
      return new FragmentBottomMenuTextAnimationBinding((HorizontalScrollView) rootView,
          btnBackArrow, btnFontSize, btnMove, btnRotate, btnTransparency);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
