/*
 * Gives typed access to the root bottom menu layout: a HorizontalScrollView holding four
 * MaterialButton children. Both inflate overloads end in bind. bind finds each button by id in
 * declaration order and either returns a binding with all four or throws a NullPointerException
 * naming the first one it could not find.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalneren.photo.animated.sticker.R;

public final class FragmentBottomMenuRootBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final MaterialButton btnAddImage;

  @NonNull
  public final MaterialButton btnAddShape;

  @NonNull
  public final MaterialButton btnAddSticker;

  @NonNull
  public final MaterialButton btnAddText;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private FragmentBottomMenuRootBinding(@NonNull HorizontalScrollView rootView,
      @NonNull MaterialButton btnAddImage, @NonNull MaterialButton btnAddShape,
      @NonNull MaterialButton btnAddSticker, @NonNull MaterialButton btnAddText) {
    this.rootView = rootView;
    this.btnAddImage = btnAddImage;
    this.btnAddShape = btnAddShape;
    this.btnAddSticker = btnAddSticker;
    this.btnAddText = btnAddText;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomMenuRootBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomMenuRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only shapes the layout params. Attaching happens
    // through addView, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bottom_menu_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomMenuRootBinding bind(@NonNull View rootView) {
    int id;
    // For example, if btnAddImage and btnAddShape are found but btnAddSticker is not, the break
    // leaves id at R.id.btnAddSticker and btnAddText is never looked up.
    missingId: {
      id = R.id.btnAddImage;
      MaterialButton btnAddImage = ViewBindings.findChildViewById(rootView, id);
      if (btnAddImage == null) {
        break missingId;
      }

      id = R.id.btnAddShape;
      MaterialButton btnAddShape = ViewBindings.findChildViewById(rootView, id);
      if (btnAddShape == null) {
        break missingId;
      }

      id = R.id.btnAddSticker;
      MaterialButton btnAddSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSticker == null) {
        break missingId;
      }

      id = R.id.btnAddText;
      MaterialButton btnAddText = ViewBindings.findChildViewById(rootView, id);
      if (btnAddText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast throws ClassCastException if the
      // root is not a HorizontalScrollView.
      return new FragmentBottomMenuRootBinding((HorizontalScrollView) rootView, btnAddImage,
          btnAddShape, btnAddSticker, btnAddText);
    }
    // The resource name, of the form package:id/btnAddSticker, makes the failure readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
