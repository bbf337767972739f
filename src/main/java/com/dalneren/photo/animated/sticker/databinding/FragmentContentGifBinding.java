/*
 * Binds the GIF content screen. Its ConstraintLayout root holds a GIF preview, five RadioButtons
 * and a RadioGroup, a progress indicator, cards, a seek bar, a start-time input, several time
 * labels and a divider. inflate creates the tree and passes the root to bind, which resolves
 * twenty-three entries by id in field order. A NullPointerException names the first absent one.
 * The include_play entry is not kept as a view: its root is passed to
 * PlayerControllerGifBinding.bind, so this binding holds that layout's binding nested inside it.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.dalneren.photo.animated.sticker.GIFPreviewView;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.view.CustomMultipleColorSeekBar;
import com.dalneren.photo.animated.sticker.view.EditStartTimeView;

public final class FragmentContentGifBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GIFPreviewView animatedPreview;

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

  /**
   * Found under R.id.cl_media_container; ids written with underscores appear here as camelCase
   * fields, so search the layout for the underscored form.
   */
  @NonNull
  public final ConstraintLayout clMediaContainer;

  /**
   * A nested binding, not a View; the included layout's root is reached through
   * includePlay.getRoot().
   */
  @NonNull
  public final PlayerControllerGifBinding includePlay;

  @NonNull
  public final CircularProgressIndicator loadingMidia;

  @NonNull
  public final MaterialCardView pnlTimeLine;

  @NonNull
  public final MaterialCardView previewPlayerGif;

  @NonNull
  public final RadioGroup radioGroupGif;

  @NonNull
  public final CustomMultipleColorSeekBar sliderStartGif;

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
   * Declared as a plain View, so any view class under R.id.viewDivider satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Called only by bind after every lookup and the nested bind have succeeded, so all twenty-three
   * fields are non-null.
   */
  private FragmentContentGifBinding(@NonNull ConstraintLayout rootView,
      @NonNull GIFPreviewView animatedPreview, @NonNull RadioButton button1s,
      @NonNull RadioButton button2s, @NonNull RadioButton button3s, @NonNull RadioButton button4s,
      @NonNull RadioButton button5s, @NonNull ConstraintLayout clMediaContainer,
      @NonNull PlayerControllerGifBinding includePlay,
      @NonNull CircularProgressIndicator loadingMidia, @NonNull MaterialCardView pnlTimeLine,
      @NonNull MaterialCardView previewPlayerGif, @NonNull RadioGroup radioGroupGif,
      @NonNull CustomMultipleColorSeekBar sliderStartGif, @NonNull TextView textEndTimeLabel,
      @NonNull TextInputLayout textLayoutTimeStart, @NonNull EditStartTimeView textStartMs,
      @NonNull TextView textStartTimeLabel, @NonNull TextView textTimelineLabel,
      @NonNull TextView textTotalTimeLabel, @NonNull TextView txtCurrentTime,
      @NonNull TextView txtEndMs, @NonNull TextView txtFullTime, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.animatedPreview = animatedPreview;
    this.button1s = button1s;
    this.button2s = button2s;
    this.button3s = button3s;
    this.button4s = button4s;
    this.button5s = button5s;
    this.clMediaContainer = clMediaContainer;
    this.includePlay = includePlay;
    this.loadingMidia = loadingMidia;
    this.pnlTimeLine = pnlTimeLine;
    this.previewPlayerGif = previewPlayerGif;
    this.radioGroupGif = radioGroupGif;
    this.sliderStartGif = sliderStartGif;
    this.textEndTimeLabel = textEndTimeLabel;
    this.textLayoutTimeStart = textLayoutTimeStart;
    this.textStartMs = textStartMs;
    this.textStartTimeLabel = textStartTimeLabel;
    this.textTimelineLabel = textTimelineLabel;
    this.textTotalTimeLabel = textTotalTimeLabel;
    this.txtCurrentTime = txtCurrentTime;
    this.txtEndMs = txtEndMs;
    this.txtFullTime = txtFullTime;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentGifBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root gets no container layout params, and the caller must
    // add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent, if any, only supplies layout params. The addView below
    // attaches the view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_content_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentGifBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Example: if txtEndMs is absent, the twenty earlier lookups and the nested bind have already
    // run. id is R.id.txtEndMs at the break, and txtFullTime and viewDivider are never searched.
    missingId: {
      id = R.id.animatedPreview;
      GIFPreviewView animatedPreview = ViewBindings.findChildViewById(rootView, id);
      if (animatedPreview == null) {
        break missingId;
      }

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

      id = R.id.cl_media_container;
      ConstraintLayout clMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMediaContainer == null) {
        break missingId;
      }

      id = R.id.include_play;
      // Looked up as a plain View, so any class for the include's root passes this null check.
      View includePlay = ViewBindings.findChildViewById(rootView, id);
      if (includePlay == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence. An exception it throws propagates
      // straight out of this method, not through the missing-id path below, and it comes before
      // any check of loadingMidia or later views.
      PlayerControllerGifBinding binding_includePlay = PlayerControllerGifBinding.bind(includePlay);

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

      id = R.id.previewPlayerGif;
      MaterialCardView previewPlayerGif = ViewBindings.findChildViewById(rootView, id);
      if (previewPlayerGif == null) {
        break missingId;
      }

      id = R.id.radioGroupGif;
      RadioGroup radioGroupGif = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupGif == null) {
        break missingId;
      }

      id = R.id.slider_start_gif;
      // The generic lookup is assigned to the app's CustomMultipleColorSeekBar. A different class
      // under R.id.slider_start_gif throws ClassCastException, not the missing-view error.
      CustomMultipleColorSeekBar sliderStartGif = ViewBindings.findChildViewById(rootView, id);
      if (sliderStartGif == null) {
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

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's top view is a ConstraintLayout. The nested
      // binding_includePlay, not the raw include view, is what gets stored.
      return new FragmentContentGifBinding((ConstraintLayout) rootView, animatedPreview, button1s,
          button2s, button3s, button4s, button5s, clMediaContainer, binding_includePlay,
          loadingMidia, pnlTimeLine, previewPlayerGif, radioGroupGif, sliderStartGif,
          textEndTimeLabel, textLayoutTimeStart, textStartMs, textStartTimeLabel, textTimelineLabel,
          textTotalTimeLabel, txtCurrentTime, txtEndMs, txtFullTime, viewDivider);
    }
    // getResourceName gives the package:id/name form of the first missing id. A failure inside the
    // nested bind never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
