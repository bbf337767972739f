/*
 * Binds the fragment_image_animation_panel layout: a LinearLayout root holding three TextViews and
 * a StaticPreviewView, all required. Each inflate overload creates the tree and passes its root to
 * bind. bind looks the four children up one by one and leaves the labelled block at the first
 * null. The id left in id then goes into the exception message; if all four are found, it builds a
 * holder whose fields are fixed.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.view.StaticPreviewView;

public final class FragmentImageAnimationPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endText;

  /**
   * This is typed as the app's own StaticPreviewView, so the view found under the preview id must
   * be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final StaticPreviewView preview;

  /**
   * The field name keeps the id's spelling, textMiliseconds, because renaming the field alone
   * would not match R.id.textMiliseconds.
   */
  @NonNull
  public final TextView textMiliseconds;

  @NonNull
  public final TextView titleText;

  private FragmentImageAnimationPanelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView endText, @NonNull StaticPreviewView preview,
      @NonNull TextView textMiliseconds, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.endText = endText;
    this.preview = preview;
    this.textMiliseconds = textMiliseconds;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageAnimationPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form has no container, so the root gets no parent layout params and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageAnimationPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the inflated root for bind; with
    // attachToParent true, parent.addView runs and parent must therefore be non-null.
    View root = inflater.inflate(R.layout.fragment_image_animation_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageAnimationPanelBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id of that view for the error message.
    int id;
    missingId: {
      // The order is endText, preview, textMiliseconds, titleText; each check reassigns id first,
      // so a break always reports the view being checked at that moment.
      id = R.id.endText;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      // If preview and titleText are both absent, the break happens here with id equal to
      // R.id.preview, and titleText is never checked.
      id = R.id.preview;
      StaticPreviewView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.textMiliseconds;
      TextView textMiliseconds = ViewBindings.findChildViewById(rootView, id);
      if (textMiliseconds == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed, so a root of the
      // wrong type throws ClassCastException instead of the missing-view error.
      return new FragmentImageAnimationPanelBinding((LinearLayout) rootView, endText, preview,
          textMiliseconds, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
