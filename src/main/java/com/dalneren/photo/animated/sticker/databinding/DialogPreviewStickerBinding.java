/*
 * Binds the dialog_preview_sticker layout, whose one required child is a SimpleDraweeView, to a
 * typed field. inflate builds the tree and passes its root to bind, which either wraps the root
 * and the found view or throws naming the missing id.
 */
package com.dalneren.photo.animated.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalneren.photo.animated.sticker.R;

public final class DialogPreviewStickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView stickerPreviewDialog;

  private DialogPreviewStickerBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView stickerPreviewDialog) {
    this.rootView = rootView;
    this.stickerPreviewDialog = stickerPreviewDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreviewStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout root's own layout_ attributes are not applied, so the caller
    // must set layout parameters if the root is later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreviewStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added before bind runs, so a failing bind leaves it
    // already inside parent.
    View root = inflater.inflate(R.layout.dialog_preview_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreviewStickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.sticker_preview_dialog;
      SimpleDraweeView stickerPreviewDialog = ViewBindings.findChildViewById(rootView, id);
      if (stickerPreviewDialog == null) {
        break missingId;
      }

      return new DialogPreviewStickerBinding((LinearLayout) rootView, stickerPreviewDialog);
    }
    // getResourceName turns the numeric id into its package:type/entry name, such as one ending in
    // id/sticker_preview_dialog, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
