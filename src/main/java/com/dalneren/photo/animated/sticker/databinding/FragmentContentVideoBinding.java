/*
 * Binds the views of the fragment_content_video layout to typed final fields so callers reach them
 * without their own lookups. Either inflate method inflates the layout and hands the root to bind.
 * bind looks up every required child by id in a fixed order and passes the results to the private
 * constructor. If any lookup returns null, bind stops at that id and throws a NullPointerException
 * naming its resource, so a constructed instance always has all twenty-five references set. The
 * instance holds no other state; it only keeps references into the view tree it was built from.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.view.CustomMultipleColorSeekBar;
import com.dalneren.photo.animated.sticker.view.EditStartTimeView;

public final class FragmentContentVideoBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. Every public field below refers to a view that bind found
   * beneath it, and getRoot hands this view out.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of the six radio buttons is found by its own id and stored in its own field; bind fails
   * if any one of them is missing.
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

  @NonNull
  public final LinearLayout llTimeBar;

  @NonNull
  public final CircularProgressIndicator loadingMidia;

  @NonNull
  public final MaterialCardView pnlTimeLine;

  @NonNull
  public final MaterialCardView previewPlayer;

  @NonNull
  public final RadioGroup radioGroupVideo;

  /**
   * The view under slider_start_video must be a CustomMultipleColorSeekBar or a subclass of it;
   * any other class fails with a ClassCastException when bind stores it in this typed local.
   */
  @NonNull
  public final CustomMultipleColorSeekBar sliderStartVideo;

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
   * This class only holds the player view and never attaches a player to it.
   */
  @NonNull
  public final StyledPlayerView videoPreview;

  /**
   * Held as a plain View, so any view class under that id is accepted.
   */
  @NonNull
  public final View viewDivider;

  private FragmentContentVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton button1s, @NonNull RadioButton button2s, @NonNull RadioButton button3s,
      @NonNull RadioButton button4s, @NonNull RadioButton button5s, @NonNull RadioButton button6s,
      @NonNull ConstraintLayout clMediaContainer, @NonNull LinearLayout llTimeBar,
      @NonNull CircularProgressIndicator loadingMidia, @NonNull MaterialCardView pnlTimeLine,
      @NonNull MaterialCardView previewPlayer, @NonNull RadioGroup radioGroupVideo,
      @NonNull CustomMultipleColorSeekBar sliderStartVideo, @NonNull TextView textEndTimeLabel,
      @NonNull TextInputLayout textLayoutTimeStart, @NonNull EditStartTimeView textStartMs,
      @NonNull TextView textStartTimeLabel, @NonNull TextView textTimelineLabel,
      @NonNull TextView textTotalTimeLabel, @NonNull TextView txtCurrentTime,
      @NonNull TextView txtEndMs, @NonNull TextView txtFullTime, @NonNull StyledPlayerView videoPreview,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.button1s = button1s;
    this.button2s = button2s;
    this.button3s = button3s;
    this.button4s = button4s;
    this.button5s = button5s;
    this.button6s = button6s;
    this.clMediaContainer = clMediaContainer;
    this.llTimeBar = llTimeBar;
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
   * Returns the same view bind received, already cast to ConstraintLayout; none of the child
   * fields need to be added separately.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent and
   * the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentContentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent without adding it yet. The add happens below, and only on request.
    View root = inflater.inflate(R.layout.fragment_content_video, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that contains every id looked up below; otherwise an
   * exception is thrown and nothing is returned.
   */
  @NonNull
  public static FragmentContentVideoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a failed lookup it still names the
    // missing view for the error message.
    int id;
    // Each step stores its id, looks the view up beneath rootView, and on null breaks out of this
    // labelled block to the throw below. The first missing id ends the search, so later ids are
    // not checked.
    missingId: {
      // For instance, if button1s through button6s are found but cl_media_container is not, id is
      // R.id.cl_media_container at the break, and the message ends with that view's full resource
      // name in the form package:id/cl_media_container.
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

      id = R.id.ll_time_bar;
      LinearLayout llTimeBar = ViewBindings.findChildViewById(rootView, id);
      if (llTimeBar == null) {
        break missingId;
      }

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
      CustomMultipleColorSeekBar sliderStartVideo = ViewBindings.findChildViewById(rootView, id);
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
      StyledPlayerView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast still throws ClassCastException if
      // rootView is not a ConstraintLayout, even though every child was found.
      return new FragmentContentVideoBinding((ConstraintLayout) rootView, button1s, button2s,
          button3s, button4s, button5s, button6s, clMediaContainer, llTimeBar, loadingMidia,
          pnlTimeLine, previewPlayer, radioGroupVideo, sliderStartVideo, textEndTimeLabel,
          textLayoutTimeStart, textStartMs, textStartTimeLabel, textTimelineLabel,
          textTotalTimeLabel, txtCurrentTime, txtEndMs, txtFullTime, videoPreview, viewDivider);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
