/*
 * Gives typed access to the shape properties menu layout: a HorizontalScrollView root with six
 * MaterialButtons and two MaterialColorThumbView children. inflate builds the tree from
 * R.layout.fragment_bottom_menu_shape_properties and passes it to bind. bind resolves all eight
 * children by id in a fixed order and either returns a binding holding them or throws, naming the
 * first one not found. Fields are final, so the binding keeps the views it was built from.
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
import com.dalneren.photo.animated.sticker.view.color.MaterialColorThumbView;

public final class FragmentBottomMenuShapePropertiesBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final MaterialButton btnBackArrow;

  @NonNull
  public final MaterialButton btnDeleteItem;

  @NonNull
  public final MaterialButton btnFontSize;

  @NonNull
  public final MaterialButton btnRotate;

  @NonNull
  public final MaterialButton btnTransparency;

  /**
   * Typed as MaterialColorThumbView so callers can use that view's own methods without casting. If
   * the layout had a different View type at this id, bind would fail with ClassCastException.
   */
  @NonNull
  public final MaterialColorThumbView buttonBackgroundThumb;

  @NonNull
  public final MaterialColorThumbView buttonBorderColorThumb;

  @NonNull
  public final MaterialButton buttonFontStroke;

  /**
   * Private, so the only way to get an instance is through bind, which checks each argument before
   * calling it.
   */
  private FragmentBottomMenuShapePropertiesBinding(@NonNull HorizontalScrollView rootView,
      @NonNull MaterialButton btnBackArrow, @NonNull MaterialButton btnDeleteItem,
      @NonNull MaterialButton btnFontSize, @NonNull MaterialButton btnRotate,
      @NonNull MaterialButton btnTransparency,
      @NonNull MaterialColorThumbView buttonBackgroundThumb,
      @NonNull MaterialColorThumbView buttonBorderColorThumb,
      @NonNull MaterialButton buttonFontStroke) {
    this.rootView = rootView;
    this.btnBackArrow = btnBackArrow;
    this.btnDeleteItem = btnDeleteItem;
    this.btnFontSize = btnFontSize;
    this.btnRotate = btnRotate;
    this.btnTransparency = btnTransparency;
    this.buttonBackgroundThumb = buttonBackgroundThumb;
    this.buttonBorderColorThumb = buttonBorderColorThumb;
    this.buttonFontStroke = buttonFontStroke;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomMenuShapePropertiesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and without attaching, so the caller must place getRoot() in a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomMenuShapePropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent only shapes the layout params, and the explicit addView
    // attaches the root. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_bottom_menu_shape_properties, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomMenuShapePropertiesBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Order is btnBackArrow, btnDeleteItem, btnFontSize, btnRotate, btnTransparency,
    // buttonBackgroundThumb, buttonBorderColorThumb, buttonFontStroke. If the first six are found
    // but buttonBorderColorThumb is not, id stays R.id.buttonBorderColorThumb and buttonFontStroke
    // is never searched.
    missingId: {
      id = R.id.btnBackArrow;
      MaterialButton btnBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (btnBackArrow == null) {
        break missingId;
      }

      id = R.id.btnDeleteItem;
      MaterialButton btnDeleteItem = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteItem == null) {
        break missingId;
      }

      id = R.id.btnFontSize;
      MaterialButton btnFontSize = ViewBindings.findChildViewById(rootView, id);
      if (btnFontSize == null) {
        break missingId;
      }

      id = R.id.btnRotate;
      MaterialButton btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.btnTransparency;
      MaterialButton btnTransparency = ViewBindings.findChildViewById(rootView, id);
      if (btnTransparency == null) {
        break missingId;
      }

      id = R.id.buttonBackgroundThumb;
      MaterialColorThumbView buttonBackgroundThumb = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackgroundThumb == null) {
        break missingId;
      }

      id = R.id.buttonBorderColorThumb;
      MaterialColorThumbView buttonBorderColorThumb = ViewBindings.findChildViewById(rootView, id);
      if (buttonBorderColorThumb == null) {
        break missingId;
      }

      id = R.id.buttonFontStroke;
      MaterialButton buttonFontStroke = ViewBindings.findChildViewById(rootView, id);
      if (buttonFontStroke == null) {
        break missingId;
      }

      // All eight views are non-null here. The cast throws ClassCastException if the root is not a
      // HorizontalScrollView.
      return new FragmentBottomMenuShapePropertiesBinding((HorizontalScrollView) rootView,
          btnBackArrow, btnDeleteItem, btnFontSize, btnRotate, btnTransparency,
          buttonBackgroundThumb, buttonBorderColorThumb, buttonFontStroke);
    }
    // getResourceName yields a name such as package:id/buttonBorderColorThumb, which goes into the
    // exception text instead of the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
