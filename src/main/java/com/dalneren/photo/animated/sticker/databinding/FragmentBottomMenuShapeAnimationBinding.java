/*
 * Gives typed access to the shape animation menu layout: a HorizontalScrollView root holding one
 * ImageView and four LinearLayouts whose ids carry btn names. inflate builds the tree from
 * R.layout.fragment_bottom_menu_shape_animation and hands it to bind. bind looks up the five
 * children by id and returns them together, or throws naming the first missing id.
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

public final class FragmentBottomMenuShapeAnimationBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final ImageView btnBackArrow;

  /**
   * Typed as LinearLayout rather than a button class, so callers get only the LinearLayout API. If
   * the layout put a different View type at this id, the assignment in bind would fail with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout btnFontSize;

  @NonNull
  public final LinearLayout btnMove;

  @NonNull
  public final LinearLayout btnRotate;

  @NonNull
  public final LinearLayout btnTransparency;

  /**
   * Private; bind constructs it only after every child lookup has succeeded.
   */
  private FragmentBottomMenuShapeAnimationBinding(@NonNull HorizontalScrollView rootView,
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
  public static FragmentBottomMenuShapeAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomMenuShapeAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only provides layout params. addView then attaches the
    // root on request, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_bottom_menu_shape_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomMenuShapeAnimationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnBackArrow, btnFontSize, btnMove, btnRotate, btnTransparency. If btnMove is
    // absent, id ends as R.id.btnMove and the last two are not searched.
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

      // The cast requires the root to be a HorizontalScrollView; any other type throws
      // ClassCastException.
      return new FragmentBottomMenuShapeAnimationBinding((HorizontalScrollView) rootView,
          btnBackArrow, btnFontSize, btnMove, btnRotate, btnTransparency);
    }
    // getResourceName turns the failed id into a name such as package:id/btnMove for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
