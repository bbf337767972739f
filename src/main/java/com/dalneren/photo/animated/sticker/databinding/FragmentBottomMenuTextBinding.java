/*
 * Binds the text bottom menu, whose horizontal scroll root holds four LinearLayout buttons.
 * inflate builds the tree from the layout resource, optionally attaches it, and hands the root to
 * bind. bind looks up each button by id under that root. It throws a NullPointerException naming
 * the first missing one. Only when all four are found does it call the private constructor, which
 * stores them as public final fields.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalneren.photo.animated.sticker.R;

public final class FragmentBottomMenuTextBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout btnAnimationEnd;

  @NonNull
  public final LinearLayout btnAnimationStart;

  @NonNull
  public final LinearLayout btnProperties;

  @NonNull
  public final LinearLayout btnSequence;

  private FragmentBottomMenuTextBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout btnAnimationEnd, @NonNull LinearLayout btnAnimationStart,
      @NonNull LinearLayout btnProperties, @NonNull LinearLayout btnSequence) {
    this.rootView = rootView;
    this.btnAnimationEnd = btnAnimationEnd;
    this.btnAnimationStart = btnAnimationStart;
    this.btnProperties = btnProperties;
    this.btnSequence = btnSequence;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomMenuTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment; callers add getRoot() to a
    // container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomMenuTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater never adds the view. The explicit addView below
    // does that instead, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bottom_menu_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomMenuTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Example: a layout without btnProperties passes the first two checks and breaks with id set
    // to R.id.btnProperties; btnSequence is never searched.
    missingId: {
      id = R.id.btnAnimationEnd;
      LinearLayout btnAnimationEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnAnimationEnd == null) {
        break missingId;
      }

      id = R.id.btnAnimationStart;
      LinearLayout btnAnimationStart = ViewBindings.findChildViewById(rootView, id);
      if (btnAnimationStart == null) {
        break missingId;
      }

      id = R.id.btnProperties;
      LinearLayout btnProperties = ViewBindings.findChildViewById(rootView, id);
      if (btnProperties == null) {
        break missingId;
      }

      id = R.id.btnSequence;
      LinearLayout btnSequence = ViewBindings.findChildViewById(rootView, id);
      if (btnSequence == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a HorizontalScrollView.
      return new FragmentBottomMenuTextBinding((HorizontalScrollView) rootView, btnAnimationEnd,
          btnAnimationStart, btnProperties, btnSequence);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
