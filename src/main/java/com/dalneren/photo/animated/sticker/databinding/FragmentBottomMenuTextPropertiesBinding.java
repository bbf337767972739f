/*
 * Binds the text properties bottom menu. Its horizontal scroll root holds eight MaterialButtons,
 * two CheckedTextView toggles, two MaterialColorThumbView swatches and one MultiColorThumbView.
 * inflate creates the tree from the layout resource, optionally attaches it to a parent, and
 * passes the root to bind. bind resolves all thirteen children by id in declaration order. The
 * first absent child stops the search and raises a NullPointerException naming it, so no partly
 * bound instance is ever returned.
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
import com.dalneren.photo.animated.sticker.view.CheckedTextView;
import com.dalneren.photo.animated.sticker.view.color.MaterialColorThumbView;
import com.dalneren.photo.animated.sticker.view.color.MultiColorThumbView;

public final class FragmentBottomMenuTextPropertiesBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * A MaterialButton here, while the text-animation menu binds the same R.id.btnBackArrow as an
   * ImageView. Each binding types an id by its own layout.
   */
  @NonNull
  public final MaterialButton btnBackArrow;

  @NonNull
  public final MaterialButton btnDeleteItem;

  @NonNull
  public final MaterialButton btnEditText;

  @NonNull
  public final MaterialButton btnFontSize;

  @NonNull
  public final MaterialButton btnFontStyle;

  @NonNull
  public final MaterialButton btnRotate;

  @NonNull
  public final MaterialButton btnTransparency;

  /**
   * The app's own CheckedTextView from its view package, not the android.widget class of that
   * name.
   */
  @NonNull
  public final CheckedTextView buttonBold;

  @NonNull
  public final MaterialColorThumbView buttonBorderColorThumb;

  @NonNull
  public final MaterialButton buttonFontStroke;

  @NonNull
  public final CheckedTextView buttonItalic;

  @NonNull
  public final MaterialColorThumbView buttonTextColorThumb;

  @NonNull
  public final MultiColorThumbView buttonTextPaletteThumb;

  /**
   * Private and called only from bind after all thirteen lookups succeed, so each field is
   * non-null for the life of the binding.
   */
  private FragmentBottomMenuTextPropertiesBinding(@NonNull HorizontalScrollView rootView,
      @NonNull MaterialButton btnBackArrow, @NonNull MaterialButton btnDeleteItem,
      @NonNull MaterialButton btnEditText, @NonNull MaterialButton btnFontSize,
      @NonNull MaterialButton btnFontStyle, @NonNull MaterialButton btnRotate,
      @NonNull MaterialButton btnTransparency, @NonNull CheckedTextView buttonBold,
      @NonNull MaterialColorThumbView buttonBorderColorThumb,
      @NonNull MaterialButton buttonFontStroke, @NonNull CheckedTextView buttonItalic,
      @NonNull MaterialColorThumbView buttonTextColorThumb,
      @NonNull MultiColorThumbView buttonTextPaletteThumb) {
    this.rootView = rootView;
    this.btnBackArrow = btnBackArrow;
    this.btnDeleteItem = btnDeleteItem;
    this.btnEditText = btnEditText;
    this.btnFontSize = btnFontSize;
    this.btnFontStyle = btnFontStyle;
    this.btnRotate = btnRotate;
    this.btnTransparency = btnTransparency;
    this.buttonBold = buttonBold;
    this.buttonBorderColorThumb = buttonBorderColorThumb;
    this.buttonFontStroke = buttonFontStroke;
    this.buttonItalic = buttonItalic;
    this.buttonTextColorThumb = buttonTextColorThumb;
    this.buttonTextPaletteThumb = buttonTextPaletteThumb;
  }

  /**
   * Returns the same HorizontalScrollView that bind received and cast; no new lookup is done.
   */
  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomMenuTextPropertiesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the root's layout params do not come from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomMenuTextPropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while keeping attachToRoot false lets it shape layout params without
    // adding the view. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_bottom_menu_text_properties, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout's own root in both the attached and detached case, because inflate
    // was told not to attach.
    return bind(root);
  }

  @NonNull
  public static FragmentBottomMenuTextPropertiesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Example: a layout missing buttonItalic fails on the eleventh of thirteen lookups. The ten
    // views already found are dropped, buttonTextColorThumb and buttonTextPaletteThumb are never
    // searched, and the message names buttonItalic.
    missingId: {
      id = R.id.btnBackArrow;
      // Each lookup assigns the generic result to its declared type. A view of another class under
      // this id throws ClassCastException instead of being reported missing.
      MaterialButton btnBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (btnBackArrow == null) {
        break missingId;
      }

      id = R.id.btnDeleteItem;
      MaterialButton btnDeleteItem = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteItem == null) {
        break missingId;
      }

      id = R.id.btnEditText;
      MaterialButton btnEditText = ViewBindings.findChildViewById(rootView, id);
      if (btnEditText == null) {
        break missingId;
      }

      id = R.id.btnFontSize;
      MaterialButton btnFontSize = ViewBindings.findChildViewById(rootView, id);
      if (btnFontSize == null) {
        break missingId;
      }

      id = R.id.btnFontStyle;
      MaterialButton btnFontStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnFontStyle == null) {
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

      id = R.id.buttonBold;
      CheckedTextView buttonBold = ViewBindings.findChildViewById(rootView, id);
      if (buttonBold == null) {
        break missingId;
      }

      id = R.id.buttonBorderColorThumb;
      // The two MaterialColorThumbView fields share one class, so only their ids tell them apart;
      // swapping the ids in the layout would still bind without error.
      MaterialColorThumbView buttonBorderColorThumb = ViewBindings.findChildViewById(rootView, id);
      if (buttonBorderColorThumb == null) {
        break missingId;
      }

      id = R.id.buttonFontStroke;
      MaterialButton buttonFontStroke = ViewBindings.findChildViewById(rootView, id);
      if (buttonFontStroke == null) {
        break missingId;
      }

      id = R.id.buttonItalic;
      CheckedTextView buttonItalic = ViewBindings.findChildViewById(rootView, id);
      if (buttonItalic == null) {
        break missingId;
      }

      id = R.id.buttonTextColorThumb;
      MaterialColorThumbView buttonTextColorThumb = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextColorThumb == null) {
        break missingId;
      }

      id = R.id.buttonTextPaletteThumb;
      MultiColorThumbView buttonTextPaletteThumb = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextPaletteThumb == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a HorizontalScrollView; any other root type
      // throws ClassCastException.
      return new FragmentBottomMenuTextPropertiesBinding((HorizontalScrollView) rootView,
          btnBackArrow, btnDeleteItem, btnEditText, btnFontSize, btnFontStyle, btnRotate,
          btnTransparency, buttonBold, buttonBorderColorThumb, buttonFontStroke, buttonItalic,
          buttonTextColorThumb, buttonTextPaletteThumb);
    }
    // getResourceName yields the full package:id/name form, so the message names the entry even
    // though only the int id was kept.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
