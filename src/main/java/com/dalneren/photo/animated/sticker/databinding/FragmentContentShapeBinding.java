/*
 * Gives typed, non-null access to the views of the fragment_content_shape layout, whose root must
 * be a LinearLayout. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up each of the 22 child views by id in a fixed order and hands them to the private
 * constructor, so an instance exists only once every lookup has succeeded. If any view is absent,
 * bind throws a NullPointerException naming the first missing id rather than returning a partly
 * filled object. Every field is final and set once, so a binding keeps pointing at the views it
 * was built from.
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
import com.dalneren.photo.animated.sticker.view.ShapeAdapterView;

/**
 * Only bind can create an instance, because the constructor is private. Callers reach the root
 * through getRoot and the child views through the public fields.
 */
public final class FragmentContentShapeBinding implements ViewBinding {
  /**
   * This is the same view object bind received, after its cast to LinearLayout, and it is exposed
   * only through getRoot.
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
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgStop;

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

  /**
   * bind looks this view up by the resource id range_slider, not by a name matching the field, so
   * renaming the field does not change the lookup.
   */
  @NonNull
  public final RangeSlider rangeSlider;

  @NonNull
  public final CustomSeekBar seekbarFullPreview;

  /**
   * The one view specific to this binding. Its lookup in bind is checked like every other, so a
   * layout without it fails the whole binding.
   */
  @NonNull
  public final ShapeAdapterView shapeProperties;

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

  /**
   * The parameter order must match the argument order in bind's return statement. Several
   * neighbours share a type: the two FrameLayouts, the two ImageViews, the three SwitchMaterials
   * and the four TextViews. A swap among them would still compile but would wire the wrong view to
   * a field.
   */
  private FragmentContentShapeBinding(@NonNull LinearLayout rootView,
      @NonNull AnimatedPreviewView animatedPreview, @NonNull MaterialCardView beforeAfterFragments,
      @NonNull FrameLayout fragmentAnimationEnd, @NonNull FrameLayout fragmentAnimationStart,
      @NonNull ImageView imgPlay, @NonNull ImageView imgStop,
      @NonNull LinearLayout linearTextProperties, @NonNull MaterialCardView pnlTimeLine,
      @NonNull LinearLayout pnlVisibleAfter, @NonNull LinearLayout pnlVisibleBefore,
      @NonNull MaterialCardView previewPlayer, @NonNull MaterialCardView properties,
      @NonNull RangeSlider rangeSlider, @NonNull CustomSeekBar seekbarFullPreview,
      @NonNull ShapeAdapterView shapeProperties, @NonNull SwitchMaterial swicthVisibleAfterEnd,
      @NonNull SwitchMaterial swicthVisibleBeforeStart,
      @NonNull SwitchMaterial switchFullPreview, @NonNull TextView txtEndMiliseconds,
      @NonNull TextView txtPreviewTimeEnd, @NonNull TextView txtPreviewTimeStart,
      @NonNull TextView txtStartMiliseconds) {
    this.rootView = rootView;
    this.animatedPreview = animatedPreview;
    this.beforeAfterFragments = beforeAfterFragments;
    this.fragmentAnimationEnd = fragmentAnimationEnd;
    this.fragmentAnimationStart = fragmentAnimationStart;
    this.imgPlay = imgPlay;
    this.imgStop = imgStop;
    this.linearTextProperties = linearTextProperties;
    this.pnlTimeLine = pnlTimeLine;
    this.pnlVisibleAfter = pnlVisibleAfter;
    this.pnlVisibleBefore = pnlVisibleBefore;
    this.previewPlayer = previewPlayer;
    this.properties = properties;
    this.rangeSlider = rangeSlider;
    this.seekbarFullPreview = seekbarFullPreview;
    this.shapeProperties = shapeProperties;
    this.swicthVisibleAfterEnd = swicthVisibleAfterEnd;
    this.swicthVisibleBeforeStart = swicthVisibleBeforeStart;
    this.switchFullPreview = switchFullPreview;
    this.txtEndMiliseconds = txtEndMiliseconds;
    this.txtPreviewTimeEnd = txtPreviewTimeEnd;
    this.txtPreviewTimeStart = txtPreviewTimeStart;
    this.txtStartMiliseconds = txtStartMiliseconds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, the inflater cannot create
   * layout params for the root, so the layout params on the root's XML are not applied here.
   */
  @NonNull
  public static FragmentContentShapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested. Otherwise LayoutInflater
    // would return the parent instead of the layout root, and bind needs the layout root both to
    // search it and to cast it to LinearLayout. Passing the parent still lets the inflater build
    // layout params that suit the parent.
    View root = inflater.inflate(R.layout.fragment_content_shape, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. When attaching, the root is therefore already inside parent even if
    // bind then throws for a missing child.
    return bind(root);
  }

  /**
   * Precondition: rootView is a LinearLayout that contains views with all 22 ids. If the lookups
   * pass but rootView is some other type, the cast before the constructor throws
   * ClassCastException. Lookups search the views below rootView.
   */
  @NonNull
  public static FragmentContentShapeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Each step sets id before its lookup, so after a break id still holds the id that failed.
      // When several views are missing, only the first in this order is reported: if both imgPlay
      // and imgStop are absent, the message names imgPlay.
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

      id = R.id.shapeProperties;
      ShapeAdapterView shapeProperties = ViewBindings.findChildViewById(rootView, id);
      if (shapeProperties == null) {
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

      // Reached only when all 22 lookups returned non-null, which is what lets every field be
      // @NonNull.
      return new FragmentContentShapeBinding((LinearLayout) rootView, animatedPreview,
          beforeAfterFragments, fragmentAnimationEnd, fragmentAnimationStart, imgPlay, imgStop,
          linearTextProperties, pnlTimeLine, pnlVisibleAfter, pnlVisibleBefore, previewPlayer,
          properties, rangeSlider, seekbarFullPreview, shapeProperties, swicthVisibleAfterEnd,
          swicthVisibleBeforeStart, switchFullPreview, txtEndMiliseconds, txtPreviewTimeEnd,
          txtPreviewTimeStart, txtStartMiliseconds);
    }
    // Runs only after a break. getResourceName turns the int id into its full name in
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, not an inflation exception. A handler for
    // this case must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
