/*
 * Builds the emoji picker's data and images. getEmojiList walks fixed code point ranges and keeps
 * each code point the default Paint can draw as an Emoji with its string and code point.
 * createBitmapFromString draws one emoji string into a bitmap just large enough for its text line.
 */
package com.dalneren.photo.animated.sticker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dalneren.photo.animated.sticker.model.Emoji;

import java.util.ArrayList;
import java.util.List;

public class EmojiUtils {

    /**
     * One tab per range: smileys, animals, food, celebration and sports, transport.
     */
    private static final int[][] GROUPS = {
            {0x1F600, 0x1F64F},
            {0x1F400, 0x1F43E},
            {0x1F345, 0x1F37F},
            {0x1F380, 0x1F3CA},
            {0x1F680, 0x1F6C5},
    };

    /**
     * The bitmap is the text line box of the emoji at this size: measured width by ascent plus
     * descent.
     */
    public static Bitmap createBitmapFromString(Context context, String emoji, float textSizePx) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSizePx);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Both sizes are at least 1 because createBitmap rejects 0, so an empty string gives a
        // 1-pixel-wide bitmap.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(emoji)));
        int height = Math.max(1, fm.descent - fm.ascent);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Drawing at y = -ascent puts the baseline just below the ascent. With an ascent of -28
        // and a descent of 7, the bitmap is 35 tall and the baseline sits at 28.
        new Canvas(bitmap).drawText(emoji, 0, -fm.ascent, paint);
        return bitmap;
    }

    /**
     * Only code points the system font can draw are listed; a range with none of them gives no tab.
     */
    public static List<List<Emoji>> getEmojiList(Context context) {
        Paint paint = new Paint();
        List<List<Emoji>> groups = new ArrayList<>();
        for (int[] range : GROUPS) {
            List<Emoji> group = new ArrayList<>();
            // Both range ends are inclusive, so the first range tries 0x1F600 to 0x1F64F, which is
            // 80 code points.
            for (int cp = range[0]; cp <= range[1]; cp++) {
                // These code points lie above the 16-bit range, so toChars yields a surrogate pair
                // and str is two chars long.
                String str = new String(Character.toChars(cp));
                if (paint.hasGlyph(str)) {
                    Emoji emoji = new Emoji();
                    emoji.str = str;
                    emoji.unicode = cp;
                    group.add(emoji);
                }
            }
            if (!group.isEmpty()) {
                groups.add(group);
            }
        }
        return groups;
    }
}
