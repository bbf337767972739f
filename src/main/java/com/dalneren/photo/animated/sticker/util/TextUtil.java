/*
 * Builds text layers for the sticker editor and resolves the fonts and colours they use.
 * createNewText fills a new TextLayerState with defaults and passes it to createFromState, which
 * builds and measures a MagicTextView from it. The measured size then centres the view on the
 * canvas. getTypeFace and isCustomFont map a stored font name to a Typeface, looking in the custom
 * font folder before the app's assets. palleteToSpannable colours text character by character.
 */
package com.dalneren.photo.animated.sticker.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.dalneren.photo.animated.sticker.fragments.FragmentBottomMenuTextProperties;
import com.dalneren.photo.animated.sticker.model.TextLayerState;
import com.dalneren.photo.animated.sticker.model.layer.TextLayer;
import com.dalneren.photo.animated.sticker.model.util.ColorPallete;
import com.dalneren.photo.animated.sticker.model.util.SerialPointF;
import com.dalneren.photo.animated.sticker.view.MagicTextView;

public class TextUtil {

    /**
     * Pixels on the 512 sticker canvas; the size menus offer 10 to 60.
     */
    private static final float DEFAULT_TEXT_SIZE = 40f;
    private static final int CANVAS_SIZE = 512;

    /**
     * A new white text in the default font, centred on the sticker canvas. The stroke colour
     * starts at the value the text menus treat as "no stroke colour yet" (0xFFFFFF00), with width 0.
     */
    public static TextLayer createNewText(String text, Context context) {
        TextLayerState state = new TextLayerState();
        state.setText(text);
        state.setTextSize(DEFAULT_TEXT_SIZE);
        state.setTextColor(Color.WHITE);
        state.setStrokeColor(0xFFFFFF00);
        state.setTypeface(Typeface.DEFAULT, FragmentBottomMenuTextProperties.ROBOTO);
        state.setCreationDate(System.currentTimeMillis());
        // A placeholder origin: the centred position needs the view's measured size, which exists
        // only after createFromState.
        state.setPosition(new SerialPointF(0, 0));
        TextLayer layer = createFromState(context, state);
        MagicTextView textView = layer.textView;
        // Integer division centres the measured box. A 201x60 view goes to (155, 226), and the
        // half pixel is dropped.
        textView.setPosition(new SerialPointF((CANVAS_SIZE - textView.getMeasuredWidth()) / 2, (CANVAS_SIZE - textView.getMeasuredHeight()) / 2));
        return layer;
    }

    /**
     * A layer on this state with its text view built, measured and laid out at its natural size.
     */
    public static TextLayer createFromState(Context context, TextLayerState state) {
        TextLayer layer = new TextLayer();
        layer.state = state;
        MagicTextView textView = new MagicTextView(context);
        textView.applyState(state);
        // UNSPECIFIED lets the view take its natural size with no limit. The layout call then
        // gives it bounds at the origin, so it can be drawn and its measured size read.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(unspecified, unspecified);
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        layer.textView = textView;
        return layer;
    }

    /**
     * "Roboto (Default)" is the system font; a custom font comes from its file, any other name
     * from assets/fonts.
     */
    public static Typeface getTypeFace(Context context, String fontName) {
        if (fontName == null || fontName.equals(FragmentBottomMenuTextProperties.ROBOTO)) {
            return Typeface.DEFAULT;
        }
        // Custom fonts are checked before assets, so a file in the custom folder wins over an
        // asset with the same name.
        if (isCustomFont(fontName)) {
            return Typeface.createFromFile(Persistence.getCustomFontFile(fontName));
        }
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
    }

    public static boolean isCustomFont(String fontName) {
        // Lists the custom font folder on every call, so a font added or deleted on disk shows up
        // at once.
        return Persistence.getCustomFonts().contains(fontName);
    }

    /**
     * Colours the text one character after another with the palette's colours, in a cycle.
     * Whitespace keeps no colour and does not advance the cycle.
     */
    public static Spannable palleteToSpannable(String text, ColorPallete pallete) {
        SpannableString result = new SpannableString(text);
        int colorIndex = 0;
        // Steps by code point, so a character outside the BMP, such as an emoji, gets one span
        // over its two chars instead of two split halves.
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            int codePoint = text.codePointAt(i);
            if (!Character.isWhitespace(codePoint)) {
                // For example, "a b" with two colours: 'a' gets the colour for index 0, the space
                // gets none, and 'b' gets the colour for index 1.
                result.setSpan(new ForegroundColorSpan(pallete.getColorForIndex(colorIndex)), i, i + Character.charCount(codePoint), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                colorIndex++;
            }
        }
        return result;
    }
}
