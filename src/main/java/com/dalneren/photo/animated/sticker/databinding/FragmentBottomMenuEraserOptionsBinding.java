/*
 * Binds the fragment_bottom_menu_eraser_options layout to ten final fields. These are three
 * LinearLayouts named as buttons, a CircleView, two LinearLayout panels, two AppCompatSeekBars and
 * two text views. inflate creates the view tree and bind resolves each of the ten children by id
 * in field order. A binding is built only when all ten are found; otherwise bind throws naming the
 * first absent one, and callers afterwards read the public fields directly.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.view.color.CircleView;

public final class FragmentBottomMenuEraserOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnRedo;

  @NonNull
  public final LinearLayout btnRestore;

  @NonNull
  public final LinearLayout btnUndo;

  @NonNull
  public final CircleView circleSize;

  @NonNull
  public final LinearLayout pnlEraserSize;

  @NonNull
  public final LinearLayout pnlEraserThreshold;

  @NonNull
  public final AppCompatSeekBar seekProgress;

  @NonNull
  public final AppCompatSeekBar seekProgressThreshold;

  @NonNull
  public final TextView txtEraseSize;

  @NonNull
  public final TextView txtThreshold;

  /**
   * Parameter order must match the argument order in bind. Runs of adjacent parameters share a
   * type: three LinearLayouts, then two more, two seek bars and two text views. Swapping two
   * within a run would compile and bind the wrong view to a field.
   */
  private FragmentBottomMenuEraserOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnRedo, @NonNull LinearLayout btnRestore,
      @NonNull LinearLayout btnUndo, @NonNull CircleView circleSize,
      @NonNull LinearLayout pnlEraserSize, @NonNull LinearLayout pnlEraserThreshold,
      @NonNull AppCompatSeekBar seekProgress, @NonNull AppCompatSeekBar seekProgressThreshold,
      @NonNull TextView txtEraseSize, @NonNull TextView txtThreshold) {
    this.rootView = rootView;
    this.btnRedo = btnRedo;
    this.btnRestore = btnRestore;
    this.btnUndo = btnUndo;
    this.circleSize = circleSize;
    this.pnlEraserSize = pnlEraserSize;
    this.pnlEraserThreshold = pnlEraserThreshold;
    this.seekProgress = seekProgress;
    this.seekProgressThreshold = seekProgressThreshold;
    this.txtEraseSize = txtEraseSize;
    this.txtThreshold = txtThreshold;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomMenuEraserOptionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created detached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomMenuEraserOptionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bottom_menu_eraser_options, parent, false);
    // Adding after inflation, rather than letting the inflater attach, keeps the returned view the
    // layout root itself, which bind then casts.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomMenuEraserOptionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnRedo;
      LinearLayout btnRedo = ViewBindings.findChildViewById(rootView, id);
      if (btnRedo == null) {
        break missingId;
      }

      id = R.id.btnRestore;
      LinearLayout btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.btnUndo;
      LinearLayout btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      // CircleView sits between the button rows and the panels in the lookup order, so its absence
      // is reported only when btnRedo, btnRestore and btnUndo were all found.
      id = R.id.circleSize;
      CircleView circleSize = ViewBindings.findChildViewById(rootView, id);
      if (circleSize == null) {
        break missingId;
      }

      id = R.id.pnlEraserSize;
      LinearLayout pnlEraserSize = ViewBindings.findChildViewById(rootView, id);
      if (pnlEraserSize == null) {
        break missingId;
      }

      id = R.id.pnlEraserThreshold;
      LinearLayout pnlEraserThreshold = ViewBindings.findChildViewById(rootView, id);
      if (pnlEraserThreshold == null) {
        break missingId;
      }

      id = R.id.seekProgress;
      AppCompatSeekBar seekProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekProgress == null) {
        break missingId;
      }

      // Example: with nine views present and only seekProgressThreshold missing, id holds
      // R.id.seekProgressThreshold at the break. The two text views are never looked up, and the
      // message ends with that id's resource name.
      id = R.id.seekProgressThreshold;
      AppCompatSeekBar seekProgressThreshold = ViewBindings.findChildViewById(rootView, id);
      if (seekProgressThreshold == null) {
        break missingId;
      }

      id = R.id.txtEraseSize;
      TextView txtEraseSize = ViewBindings.findChildViewById(rootView, id);
      if (txtEraseSize == null) {
        break missingId;
      }

      id = R.id.txtThreshold;
      TextView txtThreshold = ViewBindings.findChildViewById(rootView, id);
      if (txtThreshold == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly, and the root cast requires a
      // LinearLayout.
      return new FragmentBottomMenuEraserOptionsBinding((LinearLayout) rootView, btnRedo, btnRestore,
          btnUndo, circleSize, pnlEraserSize, pnlEraserThreshold, seekProgress,
          seekProgressThreshold, txtEraseSize, txtThreshold);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
