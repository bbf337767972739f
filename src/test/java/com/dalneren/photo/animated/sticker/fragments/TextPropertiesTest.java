/*
 * Drives the text-properties menu end to end under Robolectric with native graphics, so drawing
 * into a Bitmap gives real pixels. A text layer is added and selected through the layer dropdown,
 * then its font, colour and stroke width are changed and the layer is deleted, all through the
 * real buttons and dialogs. Every click is followed by idling the main looper so that posted
 * fragment and dialog work runs before the assertions. The layer's TextLayerState is read once and
 * checked after each step, so the test relies on each edit changing that same object. Views inside
 * dialogs are reached with find, because a dialog has its own window outside the activity's view
 * tree.
 */
package com.dalneren.photo.animated.sticker.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalneren.photo.animated.sticker.EditionActivity;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.RootEditor;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.TextLayerState;
import com.dalneren.photo.animated.sticker.view.CustomSeekBar;
import com.dalneren.photo.animated.sticker.view.color.ColorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextPropertiesTest {

    /**
     * Depth-first search that tests the view itself before its children, in child order, and
     * returns the first instance of type. It returns null when nothing in the subtree matches, so
     * a caller that chains a call onto the result fails with a NullPointerException if a dialog's
     * layout no longer holds that type.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void fontPickerAndColourDialogChangeTheSelectedTextLayer() {
        EditionActivity activity = RootEditor.open();
        AnimationViewModel viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);

        // Add a text, then pick it in the layer dropdown: the text properties menu opens.
        RootEditor.addText(activity, "Hi");
        AutoCompleteTextView layers = activity.findViewById(R.id.filled_exposed_dropdown);
        // Asks the adapter for a fresh row view at position 0 instead of opening the dropdown
        // popup, then clicks its txtCombo so the listener the adapter set on that row runs.
        layers.getAdapter().getView(0, null, new FrameLayout(activity)).findViewById(R.id.txtCombo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Taken once here; every later assertion reads this same object, so an edit that replaced
        // the state instead of changing it would go unseen.
        TextLayerState state = viewModel.getProperties().getValue().toStepText().state;

        // Font: btnFontStyle, the LATIM tab, the first font after Roboto.
        activity.findViewById(R.id.btnFontStyle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog fonts = ShadowDialog.getLatestDialog();
        // The newest dialog is the font picker; the tab is switched by tag, so "LATIM" must match
        // the tag the dialog registers.
        TabHost tabs = find(fonts.getWindow().getDecorView(), TabHost.class);
        tabs.setCurrentTabByTag("LATIM");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView fontList = find(tabs.getCurrentView(), RecyclerView.class);
        // Forces a measure and layout at 480 by 800 so the RecyclerView binds its rows;
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out.
        fontList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        fontList.layout(0, 0, 480, 800);
        TextView row = fontList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtFontName);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected source name is the row's label plus ".ttf", so a row labelled X must give
        // X.ttf; the dialog must also have closed after the pick.
        assertEquals(row.getText() + ".ttf", state.getFontSourceName());
        assertNotNull(state.getTypeface());
        assertFalse(fonts.isShowing());

        // Colour: the text colour thumb, then a swatch in the colour grid; the layer gets the
        // colour drawn under the finger.
        int before = state.getTextColor();
        activity.findViewById(R.id.buttonTextColorThumb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog colours = ShadowDialog.getLatestDialog();
        ColorView grid = find(colours.getWindow().getDecorView(), ColorView.class);
        // The grid is first painted into an off-screen ARGB_8888 bitmap, so the expected colour
        // comes from what the view draws and not from a palette constant.
        Bitmap drawn = Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888);
        grid.draw(new Canvas(drawn));
        // Centre of the third of twelve equal columns and of the fourth of fifteen equal rows,
        // with integer division: a 480 px width gives 480/12*2 + 480/24 = 80 + 20 = 100, and a 450
        // px height gives 450/15*3 + 450/30 = 90 + 15 = 105.
        int x = grid.getWidth() / 12 * 2 + grid.getWidth() / 24;
        int y = grid.getHeight() / 15 * 3 + grid.getHeight() / 30;
        // A down and an up at one point make a tap; both events use zero times, which the grid's
        // handling accepts here.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(drawn.getPixel(x, y), state.getTextColor());
        // Guards against a swatch that happens to equal the starting colour, which would let the
        // previous assertion pass with no change at all.
        assertNotEquals(before, state.getTextColor());
        assertFalse(colours.isShowing());

        // Stroke width: the bar applies its width at once, and Cancel puts the old one back.
        float stroke = state.getStrokeWidth();
        activity.findViewById(R.id.buttonFontStroke).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((CustomSeekBar) activity.findViewById(R.id.seekProgress)).setValue(stroke + 5);
        assertEquals(stroke + 5, state.getStrokeWidth(), 0);
        activity.findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stroke, state.getStrokeWidth(), 0);

        // A property page's ✓ comes back to the row's menu, whose Delete deletes the layer.
        activity.findViewById(R.id.btnTransparency).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnCommit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Delete asks for confirmation in an AndroidX AlertDialog; clicking its positive button
        // confirms, and the cast fails if the newest dialog is of another type.
        activity.findViewById(R.id.btnDeleteItem).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, viewModel.getItensCount());
    }
}
