/*
 * Gives typed access to the layer-move menu layout: a LinearLayout root holding two CustomSeekBar
 * controls and two TextViews. inflate builds the tree from
 * R.layout.fragment_bottom_menu_layer_move and passes it to bind. bind looks up the four children
 * by id and either returns them bundled in a binding or throws, naming the first one that is
 * absent.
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
import com.dalneren.photo.animated.sticker.view.CustomSeekBar;

public final class FragmentBottomMenuLayerMoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomSeekBar seekLeftRight;

  @NonNull
  public final CustomSeekBar seekUpDown;

  @NonNull
  public final TextView txtXValue;

  @NonNull
  public final TextView txtYValue;

  /**
   * Private; bind is the only caller, and it passes only views it has already found.
   */
  private FragmentBottomMenuLayerMoveBinding(@NonNull LinearLayout rootView,
      @NonNull CustomSeekBar seekLeftRight, @NonNull CustomSeekBar seekUpDown,
      @NonNull TextView txtXValue, @NonNull TextView txtYValue) {
    this.rootView = rootView;
    this.seekLeftRight = seekLeftRight;
    this.seekUpDown = seekUpDown;
    this.txtXValue = txtXValue;
    this.txtYValue = txtYValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomMenuLayerMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomMenuLayerMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only contributes layout params. The explicit addView
    // attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bottom_menu_layer_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomMenuLayerMoveBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order seekLeftRight, seekUpDown, txtXValue, txtYValue. If txtXValue is
    // absent, id is left at R.id.txtXValue and txtYValue is never searched.
    missingId: {
      id = R.id.seekLeftRight;
      CustomSeekBar seekLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (seekLeftRight == null) {
        break missingId;
      }

      id = R.id.seekUpDown;
      CustomSeekBar seekUpDown = ViewBindings.findChildViewById(rootView, id);
      if (seekUpDown == null) {
        break missingId;
      }

      id = R.id.txtXValue;
      TextView txtXValue = ViewBindings.findChildViewById(rootView, id);
      if (txtXValue == null) {
        break missingId;
      }

      id = R.id.txtYValue;
      TextView txtYValue = ViewBindings.findChildViewById(rootView, id);
      if (txtYValue == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if bind is given a root of another
      // type.
      return new FragmentBottomMenuLayerMoveBinding((LinearLayout) rootView, seekLeftRight,
          seekUpDown, txtXValue, txtYValue);
    }
    // Turns the remembered id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
