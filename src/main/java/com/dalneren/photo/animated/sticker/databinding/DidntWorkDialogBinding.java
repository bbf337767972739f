/*
 * Binds the didnt_work_dialog layout, whose root is a ScrollView, and exposes its two buttons as
 * final fields. The one-argument inflate delegates with no parent. The three-argument form
 * inflates, optionally attaches, then calls bind, which resolves btnSync before btnWhatsApp and
 * throws on the first one that is absent.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalneren.photo.animated.sticker.R;

public final class DidntWorkDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnSync;

  @NonNull
  public final AppCompatButton btnWhatsApp;

  /**
   * Private so instances come only from bind, which has already confirmed every field is non-null.
   */
  private DidntWorkDialogBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btnSync,
      @NonNull AppCompatButton btnWhatsApp) {
    this.rootView = rootView;
    this.btnSync = btnSync;
    this.btnWhatsApp = btnWhatsApp;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DidntWorkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DidntWorkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.didnt_work_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DidntWorkDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnSync;
      // If btnSync is found but btnWhatsApp is not, id has been overwritten to R.id.btnWhatsApp
      // before the break, so the error names btnWhatsApp.
      AppCompatButton btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.btnWhatsApp;
      AppCompatButton btnWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsApp == null) {
        break missingId;
      }

      // The root must be a ScrollView; the cast fails for any other root type.
      return new DidntWorkDialogBinding((ScrollView) rootView, btnSync, btnWhatsApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
