/*
 * Gives typed, non-null access to the views of the fragment_content_text layout, whose root must
 * be a LinearLayout. Both inflate overloads inflate that layout and delegate to bind. bind
 * resolves 22 child views by id, one after another, and builds the binding through the private
 * constructor only when every view was found. The first absent view stops the process with a
 * NullPointerException that carries its resource name. The fields are final, so one binding stays
 * tied to one inflated view tree.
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
import com.dalneren.photo.animated.sticker.view.UIMagicTextView;

/**
 * Its only construction path is bind. The root is read through getRoot, and the children are read
 * through the public final fields.
 */
public final class FragmentContentTextBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout. It is private and exposed only via
   * getRoot.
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
   * Found under the resource id range_slider. The field name and the id differ, so each is changed
   * separately.
   */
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

  /**
   * Holds the one view specific to this binding. A layout lacking textProperties fails in bind
   * before any instance is built.
   */
  @NonNull
  public final UIMagicTextView textProperties;

  @NonNull
  public final TextView txtEndMiliseconds;

  @NonNull
  public final TextView txtPreviewTimeEnd;

  @NonNull
  public final TextView txtPreviewTimeStart;

  @NonNull
  public final TextView txtStartMiliseconds;

  /**
   * Arguments arrive positionally from bind. Same-type neighbours include the two FrameLayouts,
   * the two ImageViews, the two LinearLayouts pnlVisibleAfter and pnlVisibleBefore, the three
   * SwitchMaterials and the four trailing TextViews. Reordering any of them on one side only still
   * compiles but assigns the wrong view.
   */
  private FragmentContentTextBinding(@NonNull LinearLayout rootView,
      @NonNull AnimatedPreviewView animatedPreview, @NonNull MaterialCardView beforeAfterFragments,
      @NonNull FrameLayout fragmentAnimationEnd, @NonNull FrameLayout fragmentAnimationStart,
      @NonNull ImageView imgPlay, @NonNull ImageView imgStop,
      @NonNull LinearLayout linearTextProperties, @NonNull MaterialCardView pnlTimeLine,
      @NonNull LinearLayout pnlVisibleAfter, @NonNull LinearLayout pnlVisibleBefore,
      @NonNull MaterialCardView previewPlayer, @NonNull MaterialCardView properties,
      @NonNull RangeSlider rangeSlider, @NonNull CustomSeekBar seekbarFullPreview,
      @NonNull SwitchMaterial swicthVisibleAfterEnd,
      @NonNull SwitchMaterial swicthVisibleBeforeStart,
      @NonNull SwitchMaterial switchFullPreview, @NonNull UIMagicTextView textProperties,
      @NonNull TextView txtEndMiliseconds, @NonNull TextView txtPreviewTimeEnd,
      @NonNull TextView txtPreviewTimeStart, @NonNull TextView txtStartMiliseconds) {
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
    this.swicthVisibleAfterEnd = swicthVisibleAfterEnd;
    this.swicthVisibleBeforeStart = swicthVisibleBeforeStart;
    this.switchFullPreview = switchFullPreview;
    this.textProperties = textProperties;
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
   * Same as calling the three-argument overload with a null parent and no attaching. The root's
   * XML layout params then have no parent to be resolved against and are not applied.
   */
  @NonNull
  public static FragmentContentTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that inflate returns the layout root rather than the
    // parent. bind must search and cast the layout root. The parent is still passed so the
    // inflater can create matching layout params.
    View root = inflater.inflate(R.layout.fragment_content_text, parent, false);
    // A true attachToParent requires a non-null parent, since addView is then invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to the parent before bind checks the children, so a failed bind can leave
    // the view attached.
    return bind(root);
  }

  /**
   * Expects rootView to be a LinearLayout containing every id looked up below. A missing id throws
   * a NullPointerException. A non-LinearLayout root that has all ids throws ClassCastException at
   * the cast. Searching starts beneath rootView.
   */
  @NonNull
  public static FragmentContentTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after any break, it names the failing view. The
      // order here decides which view is reported when more than one is absent: missing both
      // switchFullPreview and textProperties reports switchFullPreview.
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

      // Checked like the other views. Its null result breaks out with id set to textProperties.
      id = R.id.textProperties;
      UIMagicTextView textProperties = ViewBindings.findChildViewById(rootView, id);
      if (textProperties == null) {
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

      // Only reachable after all 22 lookups succeed, so no field is ever null.
      return new FragmentContentTextBinding((LinearLayout) rootView, animatedPreview,
          beforeAfterFragments, fragmentAnimationEnd, fragmentAnimationStart, imgPlay, imgStop,
          linearTextProperties, pnlTimeLine, pnlVisibleAfter, pnlVisibleBefore, previewPlayer,
          properties, rangeSlider, seekbarFullPreview, swicthVisibleAfterEnd, swicthVisibleBeforeStart,
          switchFullPreview, textProperties, txtEndMiliseconds, txtPreviewTimeEnd,
          txtPreviewTimeStart, txtStartMiliseconds);
    }
    // Reached only after a break. The int id is converted to its package:type/entry resource name
    // for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so code that must tolerate a layout without one of these
    // views has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
