/*
 * Gives typed access to the shape menu layout: a HorizontalScrollView root with three LinearLayout
 * children. inflate builds the tree from R.layout.fragment_bottom_menu_shape and passes it to
 * bind. bind looks up the three children by id and returns a binding holding them, or throws a
 * NullPointerException naming the first missing one.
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

public final class FragmentBottomMenuShapeBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout btnAnimationEnd;

  @NonNull
  public final LinearLayout btnAnimationStart;

  @NonNull
  public final LinearLayout btnProperties;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private FragmentBottomMenuShapeBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout btnAnimationEnd, @NonNull LinearLayout btnAnimationStart,
      @NonNull LinearLayout btnProperties) {
    this.rootView = rootView;
    this.btnAnimationEnd = btnAnimationEnd;
    this.btnAnimationStart = btnAnimationStart;
    this.btnProperties = btnProperties;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomMenuShapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomMenuShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params, and the root is attached
    // through addView only when asked. Attaching with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_bottom_menu_shape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomMenuShapeBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run btnAnimationEnd, btnAnimationStart, btnProperties. If btnAnimationEnd is the
    // one missing, the break happens at once with id set to R.id.btnAnimationEnd, and the other
    // two are never searched.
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

      // Reached only when all three lookups succeed. The cast throws ClassCastException for a root
      // that is not a HorizontalScrollView.
      return new FragmentBottomMenuShapeBinding((HorizontalScrollView) rootView, btnAnimationEnd,
          btnAnimationStart, btnProperties);
    }
    // Converts the remembered id to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
