/*
 * Binds the fragment_bottom_menu_image_animation layout, a HorizontalScrollView root holding one
 * ImageView and four LinearLayouts, to final fields. inflate produces the tree and passes the root
 * to bind, which looks up btnBackArrow, btnFontSize, btnMove, btnRotate and btnTransparency in
 * that order. bind returns a binding only when all five exist and otherwise throws a
 * NullPointerException naming the first missing id.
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

public final class FragmentBottomMenuImageAnimationBinding implements ViewBinding {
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
   * The four LinearLayout parameters are adjacent, so their order here must match the argument
   * order in bind; a swap would still compile.
   */
  private FragmentBottomMenuImageAnimationBinding(@NonNull HorizontalScrollView rootView,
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
  public static FragmentBottomMenuImageAnimationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means no container layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomMenuImageAnimationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView below is called on it directly.
    View root = inflater.inflate(R.layout.fragment_bottom_menu_image_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomMenuImageAnimationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // findChildViewById's result type comes from the local variable it is assigned to. If a view
      // of another class carried this id, the assignment would fail with a ClassCastException
      // instead of yielding null.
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

      // The root cast requires the layout root to be a HorizontalScrollView.
      return new FragmentBottomMenuImageAnimationBinding((HorizontalScrollView) rootView,
          btnBackArrow, btnFontSize, btnMove, btnRotate, btnTransparency);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
