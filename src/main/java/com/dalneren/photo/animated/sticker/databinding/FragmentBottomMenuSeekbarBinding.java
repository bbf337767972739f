/*
 * Gives typed access to the seek bar menu layout: a LinearLayout root with cancel and commit
 * AppCompatImageButtons, a CustomSeekBar, and two TextViews. inflate creates the tree from
 * R.layout.fragment_bottom_menu_seekbar and forwards it to bind. bind resolves the five children
 * by id in a fixed order and throws on the first one that is missing.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.view.CustomSeekBar;

public final class FragmentBottomMenuSeekbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnCancel;

  @NonNull
  public final AppCompatImageButton btnCommit;

  @NonNull
  public final CustomSeekBar seekProgress;

  @NonNull
  public final TextView seekTitle;

  @NonNull
  public final TextView seekValue;

  /**
   * Private; bind is the only caller, and it passes views it has already checked for null.
   */
  private FragmentBottomMenuSeekbarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnCancel, @NonNull AppCompatImageButton btnCommit,
      @NonNull CustomSeekBar seekProgress, @NonNull TextView seekTitle,
      @NonNull TextView seekValue) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCommit = btnCommit;
    this.seekProgress = seekProgress;
    this.seekTitle = seekTitle;
    this.seekValue = seekValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomMenuSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached; the caller adds getRoot() wherever the menu
    // belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomMenuSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params, and the root is attached
    // through addView only when attachToParent is true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_bottom_menu_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomMenuSeekbarBinding bind(@NonNull View rootView) {
    // Remembers the id of the current lookup so that the code after the labelled block knows which
    // view was missing.
    int id;
    // Order is btnCancel, btnCommit, seekProgress, seekTitle, seekValue. If both buttons are found
    // but seekProgress is not, id stays R.id.seekProgress, the two TextViews are never searched,
    // and the message names package:id/seekProgress.
    missingId: {
      id = R.id.btnCancel;
      AppCompatImageButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCommit;
      AppCompatImageButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.seekProgress;
      CustomSeekBar seekProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekProgress == null) {
        break missingId;
      }

      id = R.id.seekTitle;
      TextView seekTitle = ViewBindings.findChildViewById(rootView, id);
      if (seekTitle == null) {
        break missingId;
      }

      id = R.id.seekValue;
      TextView seekValue = ViewBindings.findChildViewById(rootView, id);
      if (seekValue == null) {
        break missingId;
      }

      // All five views are non-null here. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentBottomMenuSeekbarBinding((LinearLayout) rootView, btnCancel, btnCommit,
          seekProgress, seekTitle, seekValue);
    }
    // Builds the exception text from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
