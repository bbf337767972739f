/*
 * Gives typed access to the views of R.layout.fragment_bottom_menu_image_properties: a
 * HorizontalScrollView root and nine MaterialButton children. Callers either use inflate, which
 * builds the view tree and hands it to bind, or call bind on a tree they already have. bind
 * resolves every child by id and either returns a binding holding all of them or throws. All
 * fields are final, so a binding keeps referring to the views it was built from.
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

public final class FragmentBottomMenuImagePropertiesBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with its concrete
   * HorizontalScrollView type rather than as a plain View.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final MaterialButton btnBackArrow;

  @NonNull
  public final MaterialButton btnColor;

  @NonNull
  public final MaterialButton btnDeleteItem;

  @NonNull
  public final MaterialButton btnEraser;

  @NonNull
  public final MaterialButton btnEraserAutomatic;

  @NonNull
  public final MaterialButton btnFlip;

  @NonNull
  public final MaterialButton btnFontSize;

  @NonNull
  public final MaterialButton btnRotate;

  @NonNull
  public final MaterialButton btnTransparency;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private FragmentBottomMenuImagePropertiesBinding(@NonNull HorizontalScrollView rootView,
      @NonNull MaterialButton btnBackArrow, @NonNull MaterialButton btnColor,
      @NonNull MaterialButton btnDeleteItem, @NonNull MaterialButton btnEraser,
      @NonNull MaterialButton btnEraserAutomatic, @NonNull MaterialButton btnFlip,
      @NonNull MaterialButton btnFontSize, @NonNull MaterialButton btnRotate,
      @NonNull MaterialButton btnTransparency) {
    this.rootView = rootView;
    this.btnBackArrow = btnBackArrow;
    this.btnColor = btnColor;
    this.btnDeleteItem = btnDeleteItem;
    this.btnEraser = btnEraser;
    this.btnEraserAutomatic = btnEraserAutomatic;
    this.btnFlip = btnFlip;
    this.btnFontSize = btnFontSize;
    this.btnRotate = btnRotate;
    this.btnTransparency = btnTransparency;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomMenuImagePropertiesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false. The returned root is detached and gets no
    // layout params from a container, so the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomMenuImagePropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so parent only supplies layout params
    // here and the explicit addView below does the attaching. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_bottom_menu_image_properties, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomMenuImagePropertiesBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. When a lookup fails, the break leaves it set to that
    // id, and the code after the block turns it into the error message.
    int id;
    // The lookups run in a fixed order and the first null breaks out of this block. For example,
    // if btnBackArrow through btnEraser are found but btnEraserAutomatic is not, id ends as
    // R.id.btnEraserAutomatic and the remaining four buttons are never searched.
    missingId: {
      id = R.id.btnBackArrow;
      MaterialButton btnBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (btnBackArrow == null) {
        break missingId;
      }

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

      id = R.id.btnEraser;
      MaterialButton btnEraser = ViewBindings.findChildViewById(rootView, id);
      if (btnEraser == null) {
        break missingId;
      }

      id = R.id.btnEraserAutomatic;
      MaterialButton btnEraserAutomatic = ViewBindings.findChildViewById(rootView, id);
      if (btnEraserAutomatic == null) {
        break missingId;
      }

      id = R.id.btnFlip;
      MaterialButton btnFlip = ViewBindings.findChildViewById(rootView, id);
      if (btnFlip == null) {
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

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if bind
      // was handed a root that is not a HorizontalScrollView.
      return new FragmentBottomMenuImagePropertiesBinding((HorizontalScrollView) rootView,
          btnBackArrow, btnColor, btnDeleteItem, btnEraser, btnEraserAutomatic, btnFlip,
          btnFontSize, btnRotate, btnTransparency);
    }
    // getResourceName gives the full name, such as package:id/btnEraserAutomatic, so the exception
    // names the missing view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
