/*
 * Test helper shared by editor tests. open builds EditionActivity, gives its view model a 3000 ms
 * total time, adds a GIF Uri of the same length and shows the root content and bottom menu.
 * addText then drives the root menu's text dialog. Both idle the main looper before returning, so
 * callers can read views and the view model at once.
 */
package com.dalneren.photo.animated.sticker;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.fragments.FragmentBottomMenuRoot;
import com.dalneren.photo.animated.sticker.fragments.FragmentContentRoot;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The root editor as the app reaches it after a GIF's "done": a 3 s GIF taken in without its editor. */
public final class RootEditor {

    /**
     * The Intent carries no extras, so the GIF and total time are set up by hand below.
     */
    public static EditionActivity open() {
        EditionActivity activity = Robolectric.buildActivity(EditionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditionActivity.class)).setup().get();
        AnimationViewModel viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);
        viewModel.getStickerTotalTime();
        viewModel.setStickerTotalTime(3000);
        activity.addGif(Uri.parse("file:///sticker.gif"), 3000);
        // Idling right after lets the fragment transactions this call queues run before the
        // activity is returned.
        activity.updateFragments(CurrentState.EDITION_ROOT, new FragmentContentRoot(), new FragmentBottomMenuRoot());
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The root menu's text button: the text typed into its dialog and confirmed. */
    public static void addText(EditionActivity activity, String text) {
        activity.findViewById(R.id.btnAddText).performClick();
        // The text dialog is the most recent AlertDialog shown. Its view is cast straight to
        // EditText, so that field must be the dialog's whole view.
        AlertDialog textDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(textDialog).getView()).setText(text);
        textDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work started by the positive button finish before the caller looks for
        // the new layer.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
