/*
 * Binds the fragment_menu_color_options layout: a LinearLayout root holding an ImageView and three
 * LinearLayouts, all required. inflate builds the tree and passes its root to bind. bind finds
 * each child in a fixed order and breaks out of the labelled block at the first null. That id
 * becomes the exception message; otherwise the four children and the root go into a holder whose
 * fields never change.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalneren.photo.animated.sticker.R;

public final class FragmentMenuColorOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBackArrow;

  /**
   * This is typed as LinearLayout, so a view with the buttonBrightness id that is not a
   * LinearLayout or a subclass throws ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout buttonBrightness;

  @NonNull
  public final LinearLayout buttonColor;

  @NonNull
  public final LinearLayout buttonSaturation;

  private FragmentMenuColorOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBackArrow, @NonNull LinearLayout buttonBrightness,
      @NonNull LinearLayout buttonColor, @NonNull LinearLayout buttonSaturation) {
    this.rootView = rootView;
    this.btnBackArrow = btnBackArrow;
    this.buttonBrightness = buttonBrightness;
    this.buttonColor = buttonColor;
    this.buttonSaturation = buttonSaturation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuColorOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuColorOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's root, not the parent; when
    // attachToParent is true, parent.addView is called, so parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_menu_color_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuColorOptionsBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id of that view for the error message.
    int id;
    missingId: {
      // btnBackArrow is checked first, so if it is missing, none of the three button layouts is
      // looked up and the error names btnBackArrow.
      id = R.id.btnBackArrow;
      ImageView btnBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (btnBackArrow == null) {
        break missingId;
      }

      // The three button layouts are checked in the order brightness, color, saturation; if color
      // and saturation are both absent, id is R.id.buttonColor when the break fires.
      id = R.id.buttonBrightness;
      LinearLayout buttonBrightness = ViewBindings.findChildViewById(rootView, id);
      if (buttonBrightness == null) {
        break missingId;
      }

      id = R.id.buttonColor;
      LinearLayout buttonColor = ViewBindings.findChildViewById(rootView, id);
      if (buttonColor == null) {
        break missingId;
      }

      id = R.id.buttonSaturation;
      LinearLayout buttonSaturation = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaturation == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a wrong root type throws
      // ClassCastException rather than the missing-view error.
      return new FragmentMenuColorOptionsBinding((LinearLayout) rootView, btnBackArrow,
          buttonBrightness, buttonColor, buttonSaturation);
    }
    // getResourceName turns the int id into its full package:type/name form, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
