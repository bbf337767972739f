/*
 * Checks the layers dropdown's row buttons on a root editor holding a text and a rectangle. The
 * sort icon opens a sequence dialog whose items move a layer within the view model's list, and the
 * delete icon removes a layer after a confirming dialog. Rows are built straight from the
 * dropdown's adapter into a throwaway FrameLayout. Each action is followed by idling the main
 * looper, so dialogs and list updates have run before anything is compared. The view model's list
 * is copied into an ArrayList so that List.equals compares element order.
 */
package com.dalneren.photo.animated.sticker.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.EditionActivity;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.RootEditor;
import com.dalneren.photo.animated.sticker.model.AnimationItem;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayerListTest {

    /**
     * Set by the test before any helper runs, because clickInRow reads it.
     */
    private EditionActivity activity;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the given row of the layers dropdown. */
    private void clickInRow(int position, int id) {
        AutoCompleteTextView layers = activity.findViewById(R.id.filled_exposed_dropdown);
        // The row is built fresh with the adapter's getView, and its listeners act on the item at
        // that position.
        layers.getAdapter().getView(position, null, new FrameLayout(activity)).findViewById(id).performClick();
        idle();
    }

    /** Picks "Bring to front" (0) or "Send to back" (1) in the sequence dialog. */
    private static void pickSequence(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the list item by position with a null view, using which as both position and id.
        dialog.getListView().performItemClick(null, which, which);
        idle();
    }

    @Test
    public void rowsOfTheLayersDropdownReorderAndDeleteTheirLayer() {
        activity = RootEditor.open();
        AnimationViewModel viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);
        // A text, then a rectangle, from the root menu.
        RootEditor.addText(activity, "Hi");
        activity.findViewById(R.id.btnAddShape).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cardRectangle).performClick();
        idle();
        List<MutableLiveData<AnimationItem>> items = viewModel.getItens();
        MutableLiveData<AnimationItem> text = items.get(0);
        MutableLiveData<AnimationItem> shape = items.get(1);
        assertEquals(4, shape.getValue().getType());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewLayers).getVisibility());

        // Row 2 (the shape) sent to the back, then row 1 (now the shape) brought to the front.
        clickInRow(1, R.id.imgSortOrder);
        pickSequence(1);
        // Sending to the back puts the shape first, and bringing it to the front puts it last, so
        // the list runs from back to front.
        assertEquals(List.of(shape, text), new ArrayList<>(items));
        clickInRow(0, R.id.imgSortOrder);
        pickSequence(0);
        assertEquals(List.of(text, shape), new ArrayList<>(items));

        // Row 1 (the text) deleted after the confirmation; the dropdown lists the shape alone.
        clickInRow(0, R.id.imgDeleteLayer);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of(shape), new ArrayList<>(items));
        AutoCompleteTextView layers = activity.findViewById(R.id.filled_exposed_dropdown);
        // The adapter follows the list: it has one row, holding the same LiveData object as the
        // view model.
        assertEquals(1, layers.getAdapter().getCount());
        assertSame(shape, layers.getAdapter().getItem(0));
    }
}
