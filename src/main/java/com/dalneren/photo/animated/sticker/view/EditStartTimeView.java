/*
 * A text field for a trim's start time that writes the typed value into a
 * CustomMultipleColorSeekBar. The owner sets the bar with setReference, and the shown start and
 * upper bound with setTime. confirm parses every number-and-unit pair in the text, clamps the sum
 * and hands it to the bar, then rewrites the text from the bar's value. The hiding flag lets
 * hideKeyboard drop focus without that counting as a confirmation.
 */
package com.dalneren.photo.animated.sticker.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalneren.photo.animated.sticker.util.MathUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Editable start time of a trim, shown as MathUtil.formatMiliseconds. When the user confirms an
 * edit (IME Done or focus lost) the text is parsed, clamped to [0, bound] and set on the
 * referenced seek bar as a user change. hideKeyboard discards an unconfirmed edit.
 */
public class EditStartTimeView extends AppCompatEditText {

    /**
     * A number with an optional unit; a bare number is milliseconds. Reads every text
     * formatMiliseconds writes: "999 ms", "1.5 s", "1m 2s", "1h 2m ".
     */
    private static final Pattern TIME = Pattern.compile("(\\d+(?:[.,]\\d+)?)\\s*(ms|h|m|s)?");

    private CustomMultipleColorSeekBar reference;
    private long startTime;
    private long boundTime;
    /**
     * Set only while hideKeyboard runs clearFocus, which calls onFocusChanged at once.
     */
    private boolean hiding = false;

    public EditStartTimeView(Context context) {
        super(context);
        // Single line with Done turns Enter into IME_ACTION_DONE, which onEditorAction handles.
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setSingleLine(true);
    }

    public EditStartTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setSingleLine(true);
    }

    public void setReference(CustomMultipleColorSeekBar reference) {
        this.reference = reference;
    }

    /**
     * The start currently shown and the largest start an edit may set.
     */
    public void setTime(long startTime, long boundTime) {
        this.startTime = startTime;
        this.boundTime = boundTime;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        hiding = true;
        clearFocus();
        hiding = false;
    }

    @Override
    public void onEditorAction(int actionCode) {
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            // Confirming before hideKeyboard matters: hideKeyboard clears focus with confirmation
            // suppressed, so the edit is applied exactly once.
            confirm();
            hideKeyboard();
        } else {
            super.onEditorAction(actionCode);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused && !hiding) confirm();
    }

    private void confirm() {
        String text = String.valueOf(getText());
        // Unedited text is left alone: it is rounded and would move the start.
        if (reference == null || text.equals(MathUtil.formatMiliseconds(startTime))) return;
        Matcher matcher = TIME.matcher(text);
        double time = -1;
        // Matches are summed: "1m 2s" gives 60000 + 2000 = 62000 ms, and "1,5 s" gives 1500. The
        // pattern lists ms before m, so "5 ms" is not read as 5 minutes.
        while (matcher.find()) {
            String unit = matcher.group(2) == null ? "ms" : matcher.group(2);
            long factor = unit.equals("h") ? 3600000 : unit.equals("m") ? 60000 : unit.equals("s") ? 1000 : 1;
            // time starts at -1 to mean no number was found. Math.max lifts it to 0 for the first
            // match.
            time = Math.max(time, 0) + Double.parseDouble(matcher.group(1).replace(',', '.')) * factor;
        }
        if (time >= 0) {
            // Math.round turns the sum into whole milliseconds, clamped to [0, boundTime]. Text
            // with no digits changes nothing.
            reference.setUserValue(Math.max(0, Math.min(Math.round(time), boundTime)));
        }
        // The text is rewritten from the bar's clamped value, so a rejected or out-of-range entry
        // shows the start actually in effect.
        setText(MathUtil.formatMiliseconds((long) reference.getValue()));
    }
}
