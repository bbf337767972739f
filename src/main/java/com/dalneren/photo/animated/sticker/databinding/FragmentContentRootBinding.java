/*
 * Binds the views of the fragment_content_root layout, whose root is a ConstraintLayout, to 16
 * typed fields. It follows the same flow as the image binding. inflate builds the layout and
 * optionally attaches it. bind looks up every required child by id and builds the object through
 * the private constructor, and a missing view stops it with a NullPointerException naming that id.
 * Some ids that the other layout also uses bind to different types here, such as imgPlay and
 * imgStop as MaterialButton rather than ImageView. Code that works with both fragments must
 * therefore use the field types of the binding it holds.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.view.AnimatedPreviewView;
import com.dalneren.photo.animated.sticker.view.CustomSeekBar;
import com.dalneren.photo.animated.sticker.view.CutEditionZoomView;

/**
 * Fields are assigned once in the private constructor, so every public view stays non-null for the
 * binding's lifetime.
 */
public final class FragmentContentRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnimatedPreviewView animatedPreview;

  @NonNull
  public final TextView divider;

  @NonNull
  public final AutoCompleteTextView filledExposedDropdown;

  @NonNull
  public final MaterialButton imgPlay;

  @NonNull
  public final MaterialButton imgStop;

  @NonNull
  public final CutEditionZoomView imgZoom;

  @NonNull
  public final CircularProgressIndicator loadingMidia;

  @NonNull
  public final MaterialCardView pnlProperties;

  @NonNull
  public final MaterialCardView previewPlayer;

  @NonNull
  public final CustomSeekBar seekbarDuration;

  @NonNull
  public final CustomSeekBar seekbarFullPreview;

  @NonNull
  public final TextView txtPreviewTimeEnd;

  @NonNull
  public final TextView txtPreviewTimeStart;

  @NonNull
  public final TextView txtTotalTime;

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextInputLayout viewLayers;

  /**
   * Called only from bind, after each view has been confirmed to exist.
   */
  private FragmentContentRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimatedPreviewView animatedPreview, @NonNull TextView divider,
      @NonNull AutoCompleteTextView filledExposedDropdown, @NonNull MaterialButton imgPlay,
      @NonNull MaterialButton imgStop, @NonNull CutEditionZoomView imgZoom,
      @NonNull CircularProgressIndicator loadingMidia, @NonNull MaterialCardView pnlProperties,
      @NonNull MaterialCardView previewPlayer, @NonNull CustomSeekBar seekbarDuration,
      @NonNull CustomSeekBar seekbarFullPreview, @NonNull TextView txtPreviewTimeEnd,
      @NonNull TextView txtPreviewTimeStart, @NonNull TextView txtTotalTime,
      @NonNull TextView unit, @NonNull TextInputLayout viewLayers) {
    this.rootView = rootView;
    this.animatedPreview = animatedPreview;
    this.divider = divider;
    this.filledExposedDropdown = filledExposedDropdown;
    this.imgPlay = imgPlay;
    this.imgStop = imgStop;
    this.imgZoom = imgZoom;
    this.loadingMidia = loadingMidia;
    this.pnlProperties = pnlProperties;
    this.previewPlayer = previewPlayer;
    this.seekbarDuration = seekbarDuration;
    this.seekbarFullPreview = seekbarFullPreview;
    this.txtPreviewTimeEnd = txtPreviewTimeEnd;
    this.txtPreviewTimeStart = txtPreviewTimeStart;
    this.txtTotalTime = txtTotalTime;
    this.unit = unit;
    this.viewLayers = viewLayers;
  }

  /**
   * Returns the ConstraintLayout that bind received, typed so that constraint-specific calls need
   * no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the inflated root unattached and without layout params taken from a parent.
   */
  @NonNull
  public static FragmentContentRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent with a null parent fails at addView. The inflater is told not to
   * attach, so it returns the layout's own root, which bind needs rather than the parent.
   * Attaching happens by hand afterward.
   */
  @NonNull
  public static FragmentContentRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in the order below and stop at the first absent view. Example: if
   * seekbarDuration, the tenth lookup, is missing, id is left as R.id.seekbarDuration, the last
   * six lookups never run, and the message names seekbarDuration.
   */
  @NonNull
  public static FragmentContentRootBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.animatedPreview;
      AnimatedPreviewView animatedPreview = ViewBindings.findChildViewById(rootView, id);
      if (animatedPreview == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The layout id is filled_exposed_dropdown while the field is filledExposedDropdown. A
      // search for the field name alone will not find this id.
      id = R.id.filled_exposed_dropdown;
      AutoCompleteTextView filledExposedDropdown = ViewBindings.findChildViewById(rootView, id);
      if (filledExposedDropdown == null) {
        break missingId;
      }

      id = R.id.imgPlay;
      MaterialButton imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.imgStop;
      MaterialButton imgStop = ViewBindings.findChildViewById(rootView, id);
      if (imgStop == null) {
        break missingId;
      }

      id = R.id.imgZoom;
      CutEditionZoomView imgZoom = ViewBindings.findChildViewById(rootView, id);
      if (imgZoom == null) {
        break missingId;
      }

      id = R.id.loadingMidia;
      CircularProgressIndicator loadingMidia = ViewBindings.findChildViewById(rootView, id);
      if (loadingMidia == null) {
        break missingId;
      }

      id = R.id.pnlProperties;
      MaterialCardView pnlProperties = ViewBindings.findChildViewById(rootView, id);
      if (pnlProperties == null) {
        break missingId;
      }

      id = R.id.previewPlayer;
      MaterialCardView previewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (previewPlayer == null) {
        break missingId;
      }

      id = R.id.seekbarDuration;
      CustomSeekBar seekbarDuration = ViewBindings.findChildViewById(rootView, id);
      if (seekbarDuration == null) {
        break missingId;
      }

      id = R.id.seekbarFullPreview;
      CustomSeekBar seekbarFullPreview = ViewBindings.findChildViewById(rootView, id);
      if (seekbarFullPreview == null) {
        break missingId;
      }

      id = R.id.txtPreviewTimeEnd;
      TextView txtPreviewTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (txtPreviewTimeEnd == null) {
        break missingId;
      }

      id = R.id.txtPreviewTimeStart;
      TextView txtPreviewTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (txtPreviewTimeStart == null) {
        break missingId;
      }

      id = R.id.txtTotalTime;
      TextView txtTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalTime == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.viewLayers;
      TextInputLayout viewLayers = ViewBindings.findChildViewById(rootView, id);
      if (viewLayers == null) {
        break missingId;
      }

      // Reached only when all 16 views were found. The cast requires the supplied root to be a
      // ConstraintLayout; any other root type throws ClassCastException here.
      return new FragmentContentRootBinding((ConstraintLayout) rootView, animatedPreview, divider,
          filledExposedDropdown, imgPlay, imgStop, imgZoom, loadingMidia, pnlProperties,
          previewPlayer, seekbarDuration, seekbarFullPreview, txtPreviewTimeEnd,
          txtPreviewTimeStart, txtTotalTime, unit, viewLayers);
    }
    // Reached only by a break, so id is the missing view's id. getResourceName gives its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
