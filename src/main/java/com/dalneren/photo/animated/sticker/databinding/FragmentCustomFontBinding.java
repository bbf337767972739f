/*
 * Binds the fragment_custom_font layout, whose root is a ScrollView, to typed fields: the root
 * itself, plus a button and a LinearLayout found beneath it. bind looks up the two child ids in
 * order and throws a NullPointerException naming the first one it cannot find; the inflate methods
 * feed it a freshly inflated root.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalneren.photo.animated.sticker.R;

public final class FragmentCustomFontBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnHowToInstall;

  /**
   * Not looked up: bind stores the root here too, so this field and getRoot return the same
   * ScrollView.
   */
  @NonNull
  public final ScrollView horizontalScrollView;

  @NonNull
  public final LinearLayout rootContent;

  private FragmentCustomFontBinding(@NonNull ScrollView rootView, @NonNull Button btnHowToInstall,
      @NonNull ScrollView horizontalScrollView, @NonNull LinearLayout rootContent) {
    this.rootView = rootView;
    this.btnHowToInstall = btnHowToInstall;
    this.horizontalScrollView = horizontalScrollView;
    this.rootContent = rootContent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_custom_font, parent, false);
    // A true flag needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomFontBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnHowToInstall;
      Button btnHowToInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnHowToInstall == null) {
        break missingId;
      }

      // No lookup and no missing-id check here. The cast throws ClassCastException if rootView is
      // not a ScrollView, before rootContent is searched.
      ScrollView horizontalScrollView = (ScrollView) rootView;

      id = R.id.rootContent;
      LinearLayout rootContent = ViewBindings.findChildViewById(rootView, id);
      if (rootContent == null) {
        break missingId;
      }

      return new FragmentCustomFontBinding((ScrollView) rootView, btnHowToInstall,
          horizontalScrollView, rootContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
