/*
 * Binds the views of the fragment_content_image layout to typed fields, so callers can reach them
 * without repeated lookups. The inflate overloads inflate that layout, attach it to a parent if
 * asked, and pass the root to bind. bind looks up each of the 23 required child views by id and
 * builds the binding through the private constructor. If any view is missing, bind creates no
 * binding and throws a NullPointerException that names the first missing id.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.view.AnimatedPreviewView;
import com.dalneren.photo.animated.sticker.view.CustomSeekBar;
import com.dalneren.photo.animated.sticker.view.CutEditionZoomView;

/**
 * All fields are final and set once by the private constructor, so a binding always refers to the
 * views found when bind ran.
 */
public final class FragmentContentImageBinding implements ViewBinding {
  /**
   * Outermost view of the layout. It is kept private and exposed only through getRoot, as
   * ViewBinding requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AnimatedPreviewView animatedPreview;

  @NonNull
  public final MaterialCardView beforeAfterFragments;

  @NonNull
  public final FrameLayout fragmentAnimationEnd;

  @NonNull
  public final FrameLayout fragmentAnimationStart;

  @NonNull
  public final ImageView imageProperties;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgStop;

  @NonNull
  public final CutEditionZoomView imgZoom;

  @NonNull
  public final LinearLayout linearTextProperties;

  @NonNull
  public final MaterialCardView pnlTimeLine;

  @NonNull
  public final LinearLayout pnlVisibleAfter;

  @NonNull
  public final LinearLayout pnlVisibleBefore;

  @NonNull
  public final MaterialCardView previewPlayer;

  @NonNull
  public final MaterialCardView properties;

  @NonNull
  public final RangeSlider rangeSlider;

  @NonNull
  public final CustomSeekBar seekbarFullPreview;

  @NonNull
  public final SwitchMaterial swicthVisibleAfterEnd;

  @NonNull
  public final SwitchMaterial swicthVisibleBeforeStart;

  @NonNull
  public final SwitchMaterial switchFullPreview;

  @NonNull
  public final TextView txtEndMiliseconds;

  @NonNull
  public final TextView txtPreviewTimeEnd;

  @NonNull
  public final TextView txtPreviewTimeStart;

  @NonNull
  public final TextView txtStartMiliseconds;

  private FragmentContentImageBinding(@NonNull LinearLayout rootView,
      @NonNull AnimatedPreviewView animatedPreview, @NonNull MaterialCardView beforeAfterFragments,
      @NonNull FrameLayout fragmentAnimationEnd, @NonNull FrameLayout fragmentAnimationStart,
      @NonNull ImageView imageProperties, @NonNull ImageView imgPlay, @NonNull ImageView imgStop,
      @NonNull CutEditionZoomView imgZoom, @NonNull LinearLayout linearTextProperties,
      @NonNull MaterialCardView pnlTimeLine, @NonNull LinearLayout pnlVisibleAfter,
      @NonNull LinearLayout pnlVisibleBefore, @NonNull MaterialCardView previewPlayer,
      @NonNull MaterialCardView properties, @NonNull RangeSlider rangeSlider,
      @NonNull CustomSeekBar seekbarFullPreview, @NonNull SwitchMaterial swicthVisibleAfterEnd,
      @NonNull SwitchMaterial swicthVisibleBeforeStart, @NonNull SwitchMaterial switchFullPreview,
      @NonNull TextView txtEndMiliseconds, @NonNull TextView txtPreviewTimeEnd,
      @NonNull TextView txtPreviewTimeStart, @NonNull TextView txtStartMiliseconds) {
    this.rootView = rootView;
    this.animatedPreview = animatedPreview;
    this.beforeAfterFragments = beforeAfterFragments;
    this.fragmentAnimationEnd = fragmentAnimationEnd;
    this.fragmentAnimationStart = fragmentAnimationStart;
    this.imageProperties = imageProperties;
    this.imgPlay = imgPlay;
    this.imgStop = imgStop;
    this.imgZoom = imgZoom;
    this.linearTextProperties = linearTextProperties;
    this.pnlTimeLine = pnlTimeLine;
    this.pnlVisibleAfter = pnlVisibleAfter;
    this.pnlVisibleBefore = pnlVisibleBefore;
    this.previewPlayer = previewPlayer;
    this.properties = properties;
    this.rangeSlider = rangeSlider;
    this.seekbarFullPreview = seekbarFullPreview;
    this.swicthVisibleAfterEnd = swicthVisibleAfterEnd;
    this.swicthVisibleBeforeStart = swicthVisibleBeforeStart;
    this.switchFullPreview = switchFullPreview;
    this.txtEndMiliseconds = txtEndMiliseconds;
    this.txtPreviewTimeEnd = txtPreviewTimeEnd;
    this.txtPreviewTimeStart = txtPreviewTimeStart;
    this.txtStartMiliseconds = txtStartMiliseconds;
  }

  /**
   * Overrides with the narrower LinearLayout return type, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static FragmentContentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach branch calls addView
   * on it. The inflater is given the parent but told not to attach, so it can build layout params
   * from the parent and still return the layout's own root rather than the parent. Attaching is
   * done by hand afterward so that bind always receives that root.
   */
  @NonNull
  public static FragmentContentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups search the descendants of rootView in the order below, so an error always names
   * the first missing view in that order. Example: if the first five views are found but imgPlay
   * is absent, id still holds R.id.imgPlay, the 17 later lookups never run, and the message names
   * imgPlay's resource.
   */
  @NonNull
  public static FragmentContentImageBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.animatedPreview;
      AnimatedPreviewView animatedPreview = ViewBindings.findChildViewById(rootView, id);
      if (animatedPreview == null) {
        break missingId;
      }

      id = R.id.beforeAfterFragments;
      MaterialCardView beforeAfterFragments = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterFragments == null) {
        break missingId;
      }

      id = R.id.fragmentAnimationEnd;
      FrameLayout fragmentAnimationEnd = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAnimationEnd == null) {
        break missingId;
      }

      id = R.id.fragmentAnimationStart;
      FrameLayout fragmentAnimationStart = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAnimationStart == null) {
        break missingId;
      }

      id = R.id.imageProperties;
      ImageView imageProperties = ViewBindings.findChildViewById(rootView, id);
      if (imageProperties == null) {
        break missingId;
      }

      id = R.id.imgPlay;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.imgStop;
      ImageView imgStop = ViewBindings.findChildViewById(rootView, id);
      if (imgStop == null) {
        break missingId;
      }

      id = R.id.imgZoom;
      CutEditionZoomView imgZoom = ViewBindings.findChildViewById(rootView, id);
      if (imgZoom == null) {
        break missingId;
      }

      id = R.id.linearTextProperties;
      LinearLayout linearTextProperties = ViewBindings.findChildViewById(rootView, id);
      if (linearTextProperties == null) {
        break missingId;
      }

      id = R.id.pnlTimeLine;
      MaterialCardView pnlTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (pnlTimeLine == null) {
        break missingId;
      }

      id = R.id.pnlVisibleAfter;
      LinearLayout pnlVisibleAfter = ViewBindings.findChildViewById(rootView, id);
      if (pnlVisibleAfter == null) {
        break missingId;
      }

      id = R.id.pnlVisibleBefore;
      LinearLayout pnlVisibleBefore = ViewBindings.findChildViewById(rootView, id);
      if (pnlVisibleBefore == null) {
        break missingId;
      }

      id = R.id.previewPlayer;
      MaterialCardView previewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (previewPlayer == null) {
        break missingId;
      }

      id = R.id.properties;
      MaterialCardView properties = ViewBindings.findChildViewById(rootView, id);
      if (properties == null) {
        break missingId;
      }

      // The layout id is range_slider while the field is rangeSlider. A search for the field name
      // alone will not find the id this lookup depends on.
      id = R.id.range_slider;
      RangeSlider rangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (rangeSlider == null) {
        break missingId;
      }

      id = R.id.seekbarFullPreview;
      CustomSeekBar seekbarFullPreview = ViewBindings.findChildViewById(rootView, id);
      if (seekbarFullPreview == null) {
        break missingId;
      }

      id = R.id.swicthVisibleAfterEnd;
      SwitchMaterial swicthVisibleAfterEnd = ViewBindings.findChildViewById(rootView, id);
      if (swicthVisibleAfterEnd == null) {
        break missingId;
      }

      id = R.id.swicthVisibleBeforeStart;
      SwitchMaterial swicthVisibleBeforeStart = ViewBindings.findChildViewById(rootView, id);
      if (swicthVisibleBeforeStart == null) {
        break missingId;
      }

      id = R.id.switchFullPreview;
      SwitchMaterial switchFullPreview = ViewBindings.findChildViewById(rootView, id);
      if (switchFullPreview == null) {
        break missingId;
      }

      id = R.id.txtEndMiliseconds;
      TextView txtEndMiliseconds = ViewBindings.findChildViewById(rootView, id);
      if (txtEndMiliseconds == null) {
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

      id = R.id.txtStartMiliseconds;
      TextView txtStartMiliseconds = ViewBindings.findChildViewById(rootView, id);
      if (txtStartMiliseconds == null) {
        break missingId;
      }

      // Reached only after all 23 lookups succeed. The cast requires the supplied root to be a
      // LinearLayout; any other root type throws ClassCastException even though every child was
      // found.
      return new FragmentContentImageBinding((LinearLayout) rootView, animatedPreview,
          beforeAfterFragments, fragmentAnimationEnd, fragmentAnimationStart, imageProperties,
          imgPlay, imgStop, imgZoom, linearTextProperties, pnlTimeLine, pnlVisibleAfter,
          pnlVisibleBefore, previewPlayer, properties, rangeSlider, seekbarFullPreview,
          swicthVisibleAfterEnd, swicthVisibleBeforeStart, switchFullPreview, txtEndMiliseconds,
          txtPreviewTimeEnd, txtPreviewTimeStart, txtStartMiliseconds);
    }
    // Runs only after a break, when id holds the missing view's id. getResourceName turns that
    // number into its package:type/entry form, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
