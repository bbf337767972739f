/*
 * Binds the fragment_bottom_menu_image layout, a HorizontalScrollView root with four LinearLayout
 * children, to final fields. The one-argument inflate forwards a null parent and false. The full
 * inflate inflates detached, attaches on request and then calls bind. bind resolves
 * btnAnimationEnd, btnAnimationStart, btnProperties and btnSequence in that order and throws on
 * the first absent one, so a returned binding always has all four set.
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

public final class FragmentBottomMenuImageBinding implements ViewBinding {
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

  /**
   * All four children share the LinearLayout type, so the compiler cannot catch a mismatch between
   * these parameters and the arguments passed in bind.
   */
  private FragmentBottomMenuImageBinding(@NonNull HorizontalScrollView rootView,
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
  public static FragmentBottomMenuImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomMenuImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater is never asked to attach, it returns the layout root itself rather than
    // parent, which bind needs in order to cast it to HorizontalScrollView.
    View root = inflater.inflate(R.layout.fragment_bottom_menu_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomMenuImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Example: if only btnProperties is absent, the first two lookups succeed and id becomes
      // R.id.btnProperties. btnSequence is never looked up, and the message names btnProperties.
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

      return new FragmentBottomMenuImageBinding((HorizontalScrollView) rootView, btnAnimationEnd,
          btnAnimationStart, btnProperties, btnSequence);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
