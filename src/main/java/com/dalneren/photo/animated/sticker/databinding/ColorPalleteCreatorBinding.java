/*
 * Binds the color_pallete_creator layout, a LinearLayout root, to typed fields for a ColorView,
 * two nested LinearLayouts and a UIMagicTextView. inflate builds the view tree from the layout
 * resource and passes its root to bind, or bind is called on a view that already contains this
 * layout. bind finds the four children in a fixed order and throws a NullPointerException naming
 * the first absent ID, so any binding it returns holds all four views. Nothing changes after
 * construction.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.view.UIMagicTextView;
import com.dalneren.photo.animated.sticker.view.color.ColorView;

/** Provides access to UI element in color_pallete_creator */
public final class ColorPalleteCreatorBinding implements ViewBinding {
  /**
   * The root, also a LinearLayout like two of the child fields, is private and reached only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorView colorViewPalette;

  @NonNull
  public final LinearLayout colors;

  @NonNull
  public final LinearLayout layoutCreatePalette;

  @NonNull
  public final UIMagicTextView txtView;

  /**
   * Private; bind is the only caller and passes views it has already checked against null.
   */
  private ColorPalleteCreatorBinding(@NonNull LinearLayout rootView,
      @NonNull ColorView colorViewPalette, @NonNull LinearLayout colors,
      @NonNull LinearLayout layoutCreatePalette, @NonNull UIMagicTextView txtView) {
    this.rootView = rootView;
    this.colorViewPalette = colorViewPalette;
    this.colors = colors;
    this.layoutCreatePalette = layoutCreatePalette;
    this.txtView = txtView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Inflates a new instance of this binding class */
  @NonNull
  public static ColorPalleteCreatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  /** Inflates a new instance of this binding class, optionally setting it to the given parent. */
  @NonNull
  public static ColorPalleteCreatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated layout root comes back rather than parent; bind needs
    // that root to search.
    View root = inflater.inflate(R.layout.color_pallete_creator, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds a new color_pallete_creator view */
  @NonNull
  public static ColorPalleteCreatorBinding bind(@NonNull View rootView) {
    // ID of the view being looked up, reported if missing
    int id = R.id.colorViewPalette;

    // ID colorViewPalette
    ColorView colorViewPalette = ViewBindings.findChildViewById(rootView, R.id.colorViewPalette);
    // The four checks nest, so the first missing view stops all further lookups and leaves its ID
    // in id; if colors were missing, txtView would never be looked up.
    if (colorViewPalette != null) {

    id = R.id.colors;

    // ID colors
    LinearLayout colors = ViewBindings.findChildViewById(rootView, R.id.colors);
    if (colors != null) {

    id = R.id.layoutCreatePalette;

    // ID layoutCreatePalette
    LinearLayout layoutCreatePalette = ViewBindings.findChildViewById(rootView, R.id.layoutCreatePalette);
    if (layoutCreatePalette != null) {

    id = R.id.txtView;

    // ID txtView
    UIMagicTextView txtView = ViewBindings.findChildViewById(rootView, R.id.txtView);
    if (txtView != null) {
      // Reached only with all four children found; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ColorPalleteCreatorBinding((LinearLayout) rootView, colorViewPalette, colors,
          layoutCreatePalette, txtView);
    }}}}
    // getResourceName gives the package:type/entry name, e.g.
    // com.dalneren.photo.animated.sticker:id/colors when that layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
