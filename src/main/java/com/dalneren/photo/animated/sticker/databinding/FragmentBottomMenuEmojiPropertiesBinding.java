/*
 * Binds the fragment_bottom_menu_emoji_properties layout, a horizontally scrolling root holding
 * five MaterialButtons, to final fields. Inflation always goes through the three-argument inflate,
 * which creates the tree without attaching, adds it to the parent on request and then calls bind.
 * bind checks btnColor, btnDeleteItem, btnFlip, btnResize and btnRotate in that order. The first
 * one missing stops the search and is named in a NullPointerException.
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

public final class FragmentBottomMenuEmojiPropertiesBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final MaterialButton btnColor;

  @NonNull
  public final MaterialButton btnDeleteItem;

  @NonNull
  public final MaterialButton btnFlip;

  @NonNull
  public final MaterialButton btnResize;

  @NonNull
  public final MaterialButton btnRotate;

  /**
   * Only bind calls this, after confirming each button is present, so the NonNull marks hold for
   * every instance.
   */
  private FragmentBottomMenuEmojiPropertiesBinding(@NonNull HorizontalScrollView rootView,
      @NonNull MaterialButton btnColor, @NonNull MaterialButton btnDeleteItem,
      @NonNull MaterialButton btnFlip, @NonNull MaterialButton btnResize,
      @NonNull MaterialButton btnRotate) {
    this.rootView = rootView;
    this.btnColor = btnColor;
    this.btnDeleteItem = btnDeleteItem;
    this.btnFlip = btnFlip;
    this.btnResize = btnResize;
    this.btnRotate = btnRotate;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomMenuEmojiPropertiesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and the view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomMenuEmojiPropertiesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here; attachment is done by the addView
    // below.
    View root = inflater.inflate(R.layout.fragment_bottom_menu_emoji_properties, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomMenuEmojiPropertiesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookup order fixes which id is reported. If btnFlip and btnRotate are both absent, the
    // search stops at btnFlip and btnRotate is never checked.
    missingId: {
      id = R.id.btnColor;
      MaterialButton btnColor = ViewBindings.findChildViewById(rootView, id);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.btnDeleteItem;
      MaterialButton btnDeleteItem = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteItem == null) {
        break missingId;
      }

      id = R.id.btnFlip;
      MaterialButton btnFlip = ViewBindings.findChildViewById(rootView, id);
      if (btnFlip == null) {
        break missingId;
      }

      id = R.id.btnResize;
      MaterialButton btnResize = ViewBindings.findChildViewById(rootView, id);
      if (btnResize == null) {
        break missingId;
      }

      id = R.id.btnRotate;
      MaterialButton btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      return new FragmentBottomMenuEmojiPropertiesBinding((HorizontalScrollView) rootView, btnColor,
          btnDeleteItem, btnFlip, btnResize, btnRotate);
    }
    // getResourceName throws Resources.NotFoundException if the id has no name in rootView's
    // resources, and that exception then replaces the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
