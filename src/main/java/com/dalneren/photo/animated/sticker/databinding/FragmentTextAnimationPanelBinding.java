/*
 * Binds the fragment_text_animation_panel layout: a LinearLayout root holding two ImageViews, a
 * StaticPreviewView and a TextView, all required. inflate builds the tree and passes its root to
 * bind. bind checks the four children in a fixed order and stops at the first null. It then throws
 * with that id's resource name, or returns a holder whose fields are set once and never change.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.view.StaticPreviewView;

public final class FragmentTextAnimationPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLocked;

  @NonNull
  public final ImageView imgUnlocked;

  /**
   * This is typed as the app's StaticPreviewView, so the view with the preview id must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final StaticPreviewView preview;

  @NonNull
  public final TextView titleText;

  private FragmentTextAnimationPanelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgLocked, @NonNull ImageView imgUnlocked,
      @NonNull StaticPreviewView preview, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.imgLocked = imgLocked;
    this.imgUnlocked = imgUnlocked;
    this.preview = preview;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextAnimationPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // This forwards with no parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextAnimationPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes the inflater return the layout root rather than the parent;
    // attaching is done separately and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_text_animation_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextAnimationPanelBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id of that view for the error message.
    int id;
    missingId: {
      // The order is imgLocked, imgUnlocked, preview, titleText; id is reassigned before each
      // lookup, so the error reports the first view found missing in that order.
      id = R.id.imgLocked;
      ImageView imgLocked = ViewBindings.findChildViewById(rootView, id);
      if (imgLocked == null) {
        break missingId;
      }

      // If imgLocked exists but imgUnlocked and titleText do not, the break fires here with id
      // equal to R.id.imgUnlocked, and the later lookups never run.
      id = R.id.imgUnlocked;
      ImageView imgUnlocked = ViewBindings.findChildViewById(rootView, id);
      if (imgUnlocked == null) {
        break missingId;
      }

      id = R.id.preview;
      StaticPreviewView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // This is the last check; reaching it means the two image views and the preview were all
      // found.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup succeeds, so a wrong root type
      // throws ClassCastException rather than the missing-view error.
      return new FragmentTextAnimationPanelBinding((LinearLayout) rootView, imgLocked, imgUnlocked,
          preview, titleText);
    }
    // The message joins the fixed prefix with the full resource name of id, so the log names the
    // missing view rather than giving a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
