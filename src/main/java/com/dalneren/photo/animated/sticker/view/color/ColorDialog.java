/*
 * Builds a dialog whose only content is a ColorView grid sized from the activity's visible window.
 * The view starts at the given colour. Its selection callback passes the chosen colour to the
 * listener, then dismisses the dialog.
 */
package com.dalneren.photo.animated.sticker.view.color;

import android.content.Context;
import android.graphics.Rect;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Single colour picker: a ColorView grid 65% of the visible window high, as in MultiColorDialog.
 * Releasing the finger on a swatch reports the colour and closes the dialog.
 */
public class ColorDialog extends AlertDialog {

    /**
     * Protected; callers go through create, which wires the grid and listener.
     */
    protected ColorDialog(Context context) {
        super(context);
    }

    public static ColorDialog create(AppCompatActivity activity, final SingleColorListener listener, int initialColor) {
        final ColorDialog dialog = new ColorDialog(activity);
        Rect popupRect = new Rect();
        // The visible display frame leaves out the system bars and anything else covering the
        // window.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(popupRect);

        ColorView colorView = new ColorView(activity);
        // Example: a visible frame 2000 px high gives a grid 1300 px high.
        colorView.setAltura((int) (popupRect.height() * 0.65f));
        colorView.setStartColor(initialColor);
        // The listener gets the colour before the dialog closes.
        colorView.setSelectionListener(color -> {
            listener.colorChanged(color);
            dialog.dismiss();
        });
        dialog.setView(colorView);
        // Returned unshown; the caller must call show.
        return dialog;
    }
}
