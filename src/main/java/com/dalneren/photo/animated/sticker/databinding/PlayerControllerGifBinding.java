/*
 * Binds the GIF player controller layout, a FrameLayout root with play and pause MaterialButtons,
 * to typed fields. The inflate overloads build the tree and pass its root to bind. bind finds
 * exo_pause, then exo_play, and either returns the binding or throws naming the first one missing.
 * The root is exposed both through getRoot and as playerControlConatiner.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalneren.photo.animated.sticker.R;

public final class PlayerControllerGifBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton exoPause;

  @NonNull
  public final MaterialButton exoPlay;

  @NonNull
  public final FrameLayout playerControlConatiner;

  private PlayerControllerGifBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton exoPause, @NonNull MaterialButton exoPlay,
      @NonNull FrameLayout playerControlConatiner) {
    this.rootView = rootView;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.playerControlConatiner = playerControlConatiner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControllerGifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerControllerGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false yields the layout root, not the parent, which is what
    // bind expects. Attaching happens afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.player_controller_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerControllerGifBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.exo_pause;
      MaterialButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      MaterialButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      // No lookup is needed here because the container is the root view. The cast throws
      // ClassCastException if the layout root is not a FrameLayout.
      FrameLayout playerControlConatiner = (FrameLayout) rootView;

      return new PlayerControllerGifBinding((FrameLayout) rootView, exoPause, exoPlay,
          playerControlConatiner);
    }
    // getResourceName turns the id left by the failed lookup into a package:type/entry string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
