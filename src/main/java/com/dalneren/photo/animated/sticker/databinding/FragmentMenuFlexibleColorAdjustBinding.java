/*
 * Binds the fragment_menu_flexible_color_adjust layout: a LinearLayout root with two ImageViews
 * and one AppCompatSeekBar, all required. inflate creates the tree and passes its root to bind.
 * bind finds the three children in order and breaks out at the first one missing. It then throws
 * with that id's resource name, or returns a holder whose fields are fixed after construction.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalneren.photo.animated.sticker.R;

public final class FragmentMenuFlexibleColorAdjustBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBackArrow;

  @NonNull
  public final ImageView imageIcon;

  /**
   * This is typed as AppCompatSeekBar, so the view under the seekbar id must be that class or a
   * subclass, or assigning the lookup result throws ClassCastException.
   */
  @NonNull
  public final AppCompatSeekBar seekbar;

  private FragmentMenuFlexibleColorAdjustBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBackArrow, @NonNull ImageView imageIcon,
      @NonNull AppCompatSeekBar seekbar) {
    this.rootView = rootView;
    this.btnBackArrow = btnBackArrow;
    this.imageIcon = imageIcon;
    this.seekbar = seekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuFlexibleColorAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuFlexibleColorAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the root of this layout; parent.addView
    // below runs only when attachToParent is true, and parent must be non-null then.
    View root = inflater.inflate(R.layout.fragment_menu_flexible_color_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuFlexibleColorAdjustBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id of that view for the error message.
    int id;
    missingId: {
      // The lookups run in the order btnBackArrow, imageIcon, seekbar; id is assigned before each
      // one, so a break always carries the id of the view just checked.
      id = R.id.btnBackArrow;
      ImageView btnBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (btnBackArrow == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      // Reaching here means both image views were found; if this lookup returns null, id is
      // R.id.seekbar and the error names it.
      id = R.id.seekbar;
      AppCompatSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      // The root is cast last, after all lookups, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error.
      return new FragmentMenuFlexibleColorAdjustBinding((LinearLayout) rootView, btnBackArrow,
          imageIcon, seekbar);
    }
    // For example, if imageIcon and seekbar are both missing, control reaches here with id equal
    // to R.id.imageIcon, because the seekbar lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
