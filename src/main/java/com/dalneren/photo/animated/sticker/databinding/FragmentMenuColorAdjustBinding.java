/*
 * Binds the fragment_menu_color_adjust layout: a LinearLayout root with three AppCompatSeekBar
 * children that must all exist. inflate creates the tree and passes its root to bind. bind finds
 * each seek bar in order, stops at the first one missing, and turns that id into the exception
 * message. When all three are found, it returns a holder whose public fields never change.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalneren.photo.animated.sticker.R;

public final class FragmentMenuColorAdjustBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is set once in the constructor and is final, so callers can keep the reference for the
   * life of the binding.
   */
  @NonNull
  public final AppCompatSeekBar seekBright;

  @NonNull
  public final AppCompatSeekBar seekColor;

  @NonNull
  public final AppCompatSeekBar seekSaturation;

  private FragmentMenuColorAdjustBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSeekBar seekBright, @NonNull AppCompatSeekBar seekColor,
      @NonNull AppCompatSeekBar seekSaturation) {
    this.rootView = rootView;
    this.seekBright = seekBright;
    this.seekColor = seekColor;
    this.seekSaturation = seekSaturation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuColorAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attachment, so the returned root has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuColorAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The hard-coded false keeps the inflater returning the layout root rather than the parent;
    // attaching happens on the next lines and requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_menu_color_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuColorAdjustBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id of that view for the error message.
    int id;
    missingId: {
      // The lookups run in the order seekBright, seekColor, seekSaturation; id is updated before
      // each, so the error always names the first absent one.
      id = R.id.seekBright;
      AppCompatSeekBar seekBright = ViewBindings.findChildViewById(rootView, id);
      if (seekBright == null) {
        break missingId;
      }

      id = R.id.seekColor;
      AppCompatSeekBar seekColor = ViewBindings.findChildViewById(rootView, id);
      if (seekColor == null) {
        break missingId;
      }

      // Reaching this point means both earlier seek bars were found; if this one is missing, id is
      // R.id.seekSaturation when the break fires.
      id = R.id.seekSaturation;
      AppCompatSeekBar seekSaturation = ViewBindings.findChildViewById(rootView, id);
      if (seekSaturation == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when all three children are present.
      return new FragmentMenuColorAdjustBinding((LinearLayout) rootView, seekBright, seekColor,
          seekSaturation);
    }
    // If seekColor is absent, for example, id is R.id.seekColor here, and the message becomes the
    // prefix joined to that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
