/*
 * Copies style settings from a source layer state onto a target of the same kind. The source is
 * only read and the target is only written. For text this covers the text itself, text color,
 * palette, font, stroke and the bold and italic flags. For shapes it covers the background and
 * foreground colors and the stroke width.
 */
package com.dalneren.photo.animated.sticker.util;

import android.graphics.Typeface;

import com.dalneren.photo.animated.sticker.model.ShapeLayerState;
import com.dalneren.photo.animated.sticker.model.TextLayerState;
import com.dalneren.photo.animated.sticker.model.util.ColorPallete;

public class LayerUtil {

    /**
     * Every value is read from the source into locals first, then written to the target one setter
     * at a time.
     */
    public static void copyTextProperties(TextLayerState textLayerState, TextLayerState textLayerStateToUpdate) {
        ColorPallete colorPallete = textLayerState.getColorPallete();
        int textColor = textLayerState.getTextColor();
        String text = textLayerState.getText();
        String fontSourceName = textLayerState.getFontSourceName();
        Typeface typeface = textLayerState.getTypeface();
        int strokeColor = textLayerState.getStrokeColor();
        float strokeWidth = textLayerState.getStrokeWidth();
        boolean bold = textLayerState.isBold();
        boolean italic = textLayerState.isItalic();
        // mantem o texto
        textLayerStateToUpdate.setText(text);
        textLayerStateToUpdate.setTextColor(textColor);
        // The font goes over as a pair: the Typeface object together with the font source name
        // read from the same source.
        textLayerStateToUpdate.setTypeface(typeface, fontSourceName);
        textLayerStateToUpdate.setColorPallete(colorPallete);
        textLayerStateToUpdate.setStrokeColor(strokeColor);
        textLayerStateToUpdate.setStrokeWidth(strokeWidth);
        textLayerStateToUpdate.setBold(bold);
        textLayerStateToUpdate.setItalic(italic);
    }

    public static void copyShapeProperties(ShapeLayerState shapeLayerState, ShapeLayerState shapeLayerStateToUpdate) {
        shapeLayerStateToUpdate.setBackgroundColor(shapeLayerState.getBackgroundColor());
        shapeLayerStateToUpdate.setForegroundColor(shapeLayerState.getForegroundColor());
        shapeLayerStateToUpdate.setStrokeWidth(shapeLayerState.getStrokeWidth());
    }

}
