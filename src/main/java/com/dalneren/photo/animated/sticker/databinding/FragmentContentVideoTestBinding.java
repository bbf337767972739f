/*
 * Binds the views of the fragment_content_video_test layout to typed final fields. One field,
 * includePlay, holds a nested PlayerControllerVideoBinding for an included sub-layout instead of a
 * plain view. The inflate methods inflate the layout and pass the root to bind. bind resolves each
 * required id in a fixed order, binds the include's root through
 * PlayerControllerVideoBinding.bind, and calls the private constructor with the results. The first
 * id that cannot be found ends the search with a NullPointerException naming that resource. A
 * built instance only keeps references into the tree it was bound to and has no other state.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.view.CustomMultipleColorSlider;
import com.dalneren.photo.animated.sticker.view.EditStartTimeView;

public final class FragmentContentVideoTestBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; all public view fields point to views found
   * beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of the six buttons has its own id and its own required lookup in bind, so a layout
   * lacking any one of them cannot be bound.
   */
  @NonNull
  public final RadioButton button1s;

  @NonNull
  public final RadioButton button2s;

  @NonNull
  public final RadioButton button3s;

  @NonNull
  public final RadioButton button4s;

  @NonNull
  public final RadioButton button5s;

  @NonNull
  public final RadioButton button6s;

  @NonNull
  public final ConstraintLayout clMediaContainer;

  /**
   * Not a view but a binding built from the included layout's root view, so the include's children
   * are reached as fields of this object rather than of the outer binding.
   */
  @NonNull
  public final PlayerControllerVideoBinding includePlay;

  @NonNull
  public final CircularProgressIndicator loadingMidia;

  @NonNull
  public final MaterialCardView pnlTimeLine;

  @NonNull
  public final MaterialCardView previewPlayer;

  @NonNull
  public final RadioGroup radioGroupVideo;

  /**
   * The view under slider_start_video must be a CustomMultipleColorSlider or a subclass of it;
   * another class fails with a ClassCastException when bind stores it.
   */
  @NonNull
  public final CustomMultipleColorSlider sliderStartVideo;

  @NonNull
  public final TextView textEndTimeLabel;

  @NonNull
  public final TextInputLayout textLayoutTimeStart;

  @NonNull
  public final EditStartTimeView textStartMs;

  @NonNull
  public final TextView textStartTimeLabel;

  @NonNull
  public final TextView textTimelineLabel;

  @NonNull
  public final TextView textTotalTimeLabel;

  @NonNull
  public final TextView txtCurrentTime;

  @NonNull
  public final TextView txtEndMs;

  @NonNull
  public final TextView txtFullTime;

  /**
   * A platform VideoView. This class only holds it and never sets a source or starts playback.
   */
  @NonNull
  public final VideoView videoPreview;

  /**
   * Plain View type, so whatever view class carries this id is accepted.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Only bind calls this, and only after every lookup returned a view, so no field is ever left
   * null.
   */
  private FragmentContentVideoTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton button1s, @NonNull RadioButton button2s, @NonNull RadioButton button3s,
      @NonNull RadioButton button4s, @NonNull RadioButton button5s, @NonNull RadioButton button6s,
      @NonNull ConstraintLayout clMediaContainer,
      @NonNull PlayerControllerVideoBinding includePlay,
      @NonNull CircularProgressIndicator loadingMidia, @NonNull MaterialCardView pnlTimeLine,
      @NonNull MaterialCardView previewPlayer, @NonNull RadioGroup radioGroupVideo,
      @NonNull CustomMultipleColorSlider sliderStartVideo, @NonNull TextView textEndTimeLabel,
      @NonNull TextInputLayout textLayoutTimeStart, @NonNull EditStartTimeView textStartMs,
      @NonNull TextView textStartTimeLabel, @NonNull TextView textTimelineLabel,
      @NonNull TextView textTotalTimeLabel, @NonNull TextView txtCurrentTime,
      @NonNull TextView txtEndMs, @NonNull TextView txtFullTime, @NonNull VideoView videoPreview,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.button1s = button1s;
    this.button2s = button2s;
    this.button3s = button3s;
    this.button4s = button4s;
    this.button5s = button5s;
    this.button6s = button6s;
    this.clMediaContainer = clMediaContainer;
    this.includePlay = includePlay;
    this.loadingMidia = loadingMidia;
    this.pnlTimeLine = pnlTimeLine;
    this.previewPlayer = previewPlayer;
    this.radioGroupVideo = radioGroupVideo;
    this.sliderStartVideo = sliderStartVideo;
    this.textEndTimeLabel = textEndTimeLabel;
    this.textLayoutTimeStart = textLayoutTimeStart;
    this.textStartMs = textStartMs;
    this.textStartTimeLabel = textStartTimeLabel;
    this.textTimelineLabel = textTimelineLabel;
    this.textTotalTimeLabel = textTotalTimeLabel;
    this.txtCurrentTime = txtCurrentTime;
    this.txtEndMs = txtEndMs;
    this.txtFullTime = txtFullTime;
    this.videoPreview = videoPreview;
    this.viewDivider = viewDivider;
  }

  /**
   * Hands back the exact view given to bind, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is involved, so the returned root is unattached and has no parent-derived layout
   * params.
   */
  @NonNull
  public static FragmentContentVideoTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentVideoTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attachment is decided by the flag below.
    View root = inflater.inflate(R.layout.fragment_content_video_test, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException, so callers must
    // pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding every id below; otherwise this throws instead of
   * returning.
   */
  @NonNull
  public static FragmentContentVideoTestBinding bind(@NonNull View rootView) {
    // Keeps the most recently tried id, so the throw after the block can name whichever view was
    // missing.
    int id;
    // Every failed lookup breaks out of this block. Lookups run top to bottom and stop at the
    // first null, so only one missing id is ever reported.
    missingId: {
      id = R.id.button1s;
      RadioButton button1s = ViewBindings.findChildViewById(rootView, id);
      if (button1s == null) {
        break missingId;
      }

      id = R.id.button2s;
      RadioButton button2s = ViewBindings.findChildViewById(rootView, id);
      if (button2s == null) {
        break missingId;
      }

      id = R.id.button3s;
      RadioButton button3s = ViewBindings.findChildViewById(rootView, id);
      if (button3s == null) {
        break missingId;
      }

      id = R.id.button4s;
      RadioButton button4s = ViewBindings.findChildViewById(rootView, id);
      if (button4s == null) {
        break missingId;
      }

      id = R.id.button5s;
      RadioButton button5s = ViewBindings.findChildViewById(rootView, id);
      if (button5s == null) {
        break missingId;
      }

      id = R.id.button6s;
      RadioButton button6s = ViewBindings.findChildViewById(rootView, id);
      if (button6s == null) {
        break missingId;
      }

      id = R.id.cl_media_container;
      ConstraintLayout clMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMediaContainer == null) {
        break missingId;
      }

      // The include is first found as a plain view, which must exist; only then is it bound as its
      // own layout.
      id = R.id.include_play;
      View includePlay = ViewBindings.findChildViewById(rootView, id);
      if (includePlay == null) {
        break missingId;
      }
      // If this call throws, the exception leaves the method directly rather than reaching the
      // message built below, and the lookups after it never run.
      PlayerControllerVideoBinding bindingIncludePlay = PlayerControllerVideoBinding.bind(includePlay);

      // For instance, with the include present but loadingMidia absent, id is R.id.loadingMidia
      // when the block is left, and the message names loadingMidia's resource.
      id = R.id.loadingMidia;
      CircularProgressIndicator loadingMidia = ViewBindings.findChildViewById(rootView, id);
      if (loadingMidia == null) {
        break missingId;
      }

      id = R.id.pnlTimeLine;
      MaterialCardView pnlTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (pnlTimeLine == null) {
        break missingId;
      }

      id = R.id.previewPlayer;
      MaterialCardView previewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (previewPlayer == null) {
        break missingId;
      }

      id = R.id.radioGroupVideo;
      RadioGroup radioGroupVideo = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupVideo == null) {
        break missingId;
      }

      id = R.id.slider_start_video;
      CustomMultipleColorSlider sliderStartVideo = ViewBindings.findChildViewById(rootView, id);
      if (sliderStartVideo == null) {
        break missingId;
      }

      id = R.id.text_end_time_label;
      TextView textEndTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (textEndTimeLabel == null) {
        break missingId;
      }

      id = R.id.text_layout_time_start;
      TextInputLayout textLayoutTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (textLayoutTimeStart == null) {
        break missingId;
      }

      id = R.id.textStartMs;
      EditStartTimeView textStartMs = ViewBindings.findChildViewById(rootView, id);
      if (textStartMs == null) {
        break missingId;
      }

      id = R.id.text_start_time_label;
      TextView textStartTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (textStartTimeLabel == null) {
        break missingId;
      }

      id = R.id.text_timeline_label;
      TextView textTimelineLabel = ViewBindings.findChildViewById(rootView, id);
      if (textTimelineLabel == null) {
        break missingId;
      }

      id = R.id.text_total_time_label;
      TextView textTotalTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (textTotalTimeLabel == null) {
        break missingId;
      }

      id = R.id.txtCurrentTime;
      TextView txtCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentTime == null) {
        break missingId;
      }

      id = R.id.txtEndMs;
      TextView txtEndMs = ViewBindings.findChildViewById(rootView, id);
      if (txtEndMs == null) {
        break missingId;
      }

      id = R.id.txtFullTime;
      TextView txtFullTime = ViewBindings.findChildViewById(rootView, id);
      if (txtFullTime == null) {
        break missingId;
      }

      id = R.id.videoPreview;
      VideoView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded. The cast throws ClassCastException if rootView is
      // not a ConstraintLayout.
      return new FragmentContentVideoTestBinding((ConstraintLayout) rootView, button1s, button2s,
          button3s, button4s, button5s, button6s, clMediaContainer, bindingIncludePlay,
          loadingMidia, pnlTimeLine, previewPlayer, radioGroupVideo, sliderStartVideo,
          textEndTimeLabel, textLayoutTimeStart, textStartMs, textStartTimeLabel, textTimelineLabel,
          textTotalTimeLabel, txtCurrentTime, txtEndMs, txtFullTime, videoPreview, viewDivider);
    }
    // Only a break reaches here. The numeric id is turned into its resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
