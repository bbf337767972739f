/*
 * Shows one sticker enlarged in a borderless, undimmed, transparent dialog whose Fresco view plays
 * the animation automatically. The image address must be given through setImageUri, or getInstace
 * which calls it, before the first show(), because the view is wired only once, in onCreate. Show,
 * cancel and dismiss events are turned into calls on OnExpansedStickerListener, and any touch that
 * ends on the dialog's own surface closes it.
 */
package com.dalneren.photo.animated.sticker.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalneren.photo.animated.sticker.R;

public class StickerDialogPreview extends Dialog {

    private Uri stickerUri;
    private OnExpansedStickerListener expansedStickerListener;

    public StickerDialogPreview(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Android framework requires window features to be requested before setContentView, so
        // this line must stay first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_preview_sticker);
        initDialog();
        getWindow().setDimAmount(0.0f);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(R.style.DialogPrivewPhotoAnimation);
    }

    /**
     * Reads stickerUri once, at creation, so changing the URI on an existing dialog does not
     * change what is shown.
     */
    private void initDialog(){
        SimpleDraweeView stickerPreview = findViewById(R.id.sticker_preview_dialog);
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(stickerUri)
                .setAutoPlayAnimations(true)
                .build();
        stickerPreview.setController(draweeController);

        setOnShowListener(dialogInterface -> {
            if (expansedStickerListener != null){
                expansedStickerListener.onExpanced(true);
            }
            System.out.println("setOnShowListener onShow...");
        });

        // Cancelling a dialog also dismisses it, so a cancel leads to two onExpanced(false) calls,
        // each setting the same collapsed state.
        setOnCancelListener(dialogInterface -> {
            if (expansedStickerListener != null){
                expansedStickerListener.onExpanced(false);
            }
            System.out.println("setOnCancelListener onCancel...");
        });

        setOnDismissListener(dialogInterface -> {
            if (expansedStickerListener != null){
                expansedStickerListener.onExpanced(false);
            }
            System.out.println("setOnDismissListener onDismiss...");
        });
    }

    public void setImageUri(Uri stickerUri){
        this.stickerUri = stickerUri;
    }

    public void setExpansedStickerListener(OnExpansedStickerListener expansedStickerListener) {
        this.expansedStickerListener = expansedStickerListener;
    }

    public static StickerDialogPreview getInstace(Uri stickerUri, Context context){
        StickerDialogPreview stickerDialogPreview = new StickerDialogPreview(context);
        stickerDialogPreview.setImageUri(stickerUri);
        return stickerDialogPreview;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_UP:
                this.dismiss();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Receives true when the preview opens and false when it closes; the adapter uses this to fade
     * the list behind it.
     */
    interface OnExpansedStickerListener{
        void onExpanced(boolean isExpanded);
    }
}
