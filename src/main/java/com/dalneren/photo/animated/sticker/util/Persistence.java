/*
 * Keeps the app's small flags and counters and the user's colour palettes as keys in one private
 * preferences file, and finds custom fonts on external storage. Each method fetches the
 * preferences again and writes with apply(), which updates the in-memory values at once, so a read
 * right after a write sees the new value. Palettes go through a read-modify-write cycle.
 * addPalette and removeColorPalette load the whole list with getStoredPalettes, change it, and
 * write it back whole with storePalettes. The font methods share one folder path and list or
 * delete files there.
 */
package com.dalneren.photo.animated.sticker.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.dalneren.photo.animated.sticker.model.util.ColorPallete;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's stored settings, in one SharedPreferences file. Custom fonts are not settings: they
 * are the .ttf files in a fixed folder on external storage, so their methods need no Context.
 */
public class Persistence {

    /**
     * Pack and sticker identifiers containing this are left out of the merged pack. The app's own
     * identifiers are numbers, so none contains it.
     */
    public static final String MARCADOR = "#marcador";

    /**
     * Preference keys. Renaming one means values already stored under the old key are no longer
     * found, so that setting starts from its default.
     */
    private static final String AD_PURCHASE = "ad_purchase";
    private static final String FIRST_OPEN = "first_open";
    private static final String SAVE_COUNT = "save_count";
    private static final String REVIEW_SHOWED = "review_showed";
    private static final String PALETTES = "palettes";

    /** Saves needed before the review flow is offered. */
    private static final int SAVES_BEFORE_REVIEW = 3;

    /**
     * Each call asks the Context for the file by name. The platform hands back one shared instance
     * per name within the process, so all methods see one set of values.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("persistence", Context.MODE_PRIVATE);
    }

    public static boolean isAdPurchase(Context context) {
        return prefs(context).getBoolean(AD_PURCHASE, false);
    }

    public static void storeAdPurchase(Context context, boolean purchased) {
        prefs(context).edit().putBoolean(AD_PURCHASE, purchased).apply();
    }

    /**
     * True only on the first call ever: that call records that the app has been opened.
     */
    public static boolean isFirstOpen(Context context) {
        // The default of true covers a fresh install, where the key does not exist yet. Once false
        // is stored, it stays false from then on.
        boolean firstOpen = prefs(context).getBoolean(FIRST_OPEN, true);
        if (firstOpen) {
            prefs(context).edit().putBoolean(FIRST_OPEN, false).apply();
        }
        return firstOpen;
    }

    /**
     * Counts one more saved sticker.
     */
    public static void startCounting(Context context) {
        // Read, increment and write: with no key yet, the count goes from 0 to 1.
        prefs(context).edit().putInt(SAVE_COUNT, prefs(context).getInt(SAVE_COUNT, 0) + 1).apply();
    }

    public static boolean isShowReviewFlow(Context context) {
        // Both conditions must hold. After the third save the count is 3 and this turns true. It
        // stays true until storeReviewShowed(context, true) is called, and further saves do not
        // change that.
        return prefs(context).getInt(SAVE_COUNT, 0) >= SAVES_BEFORE_REVIEW && !prefs(context).getBoolean(REVIEW_SHOWED, false);
    }

    public static void storeReviewShowed(Context context, boolean showed) {
        prefs(context).edit().putBoolean(REVIEW_SHOWED, showed).apply();
    }

    /**
     * Appends the palette's colors to the stored ones. Stored form: palettes separated by ';',
     * colors by ','.
     */
    public static void addPalette(Context context, ColorPallete palette) {
        List<ColorPallete> palettes = getStoredPalettes(context);
        palettes.add(palette);
        storePalettes(context, palettes);
    }

    /**
     * The stored palettes in the order they were added, each marked custom and commited, with its
     * position as storedIndex.
     */
    public static List<ColorPallete> getStoredPalettes(Context context) {
        List<ColorPallete> palettes = new ArrayList<>();
        String stored = prefs(context).getString(PALETTES, "");
        // An empty string means no palette is stored, or the last one was removed. Returning early
        // matters because splitting it would give one empty colour string for Integer.parseInt.
        if (stored.isEmpty()) {
            return palettes;
        }
        // Each ';' part is one palette and each ',' part is one colour as a signed decimal ARGB
        // int. For example, "-65536,-16776961;-16711936" gives one palette of opaque red and blue
        // and one of opaque green.
        for (String colors : stored.split(";")) {
            ColorPallete palette = new ColorPallete();
            for (String color : colors.split(",")) {
                palette.addColor(Integer.parseInt(color));
            }
            palette.custom = true;
            palette.commited = true;
            // storedIndex is the position in this freshly read list. Indexes shift down after a
            // removal, so they hold only until the next write.
            palette.storedIndex = palettes.size();
            palettes.add(palette);
        }
        return palettes;
    }

    /**
     * Removes the first stored palette with the same colors (ColorPallete.equals).
     */
    public static void removeColorPalette(Context context, ColorPallete palette) {
        List<ColorPallete> palettes = getStoredPalettes(context);
        // List.remove(Object) drops only the first equal entry and leaves the list unchanged when
        // none matches. The list is written back either way.
        palettes.remove(palette);
        storePalettes(context, palettes);
    }

    private static void storePalettes(Context context, List<ColorPallete> palettes) {
        List<String> stored = new ArrayList<>();
        for (ColorPallete palette : palettes) {
            List<String> colors = new ArrayList<>();
            for (Integer color : palette.colors) {
                // String.valueOf gives the signed decimal form that getStoredPalettes parses back
                // with Integer.parseInt.
                colors.add(String.valueOf(color));
            }
            stored.add(String.join(",", colors));
        }
        // The whole palette list replaces the stored string in one write. An empty list stores the
        // empty string.
        prefs(context).edit().putString(PALETTES, String.join(";", stored)).apply();
    }

    /**
     * Name of the sticker packs sent to WhatsApp.
     */
    public static String getFirstMetaInfo(Context context) {
        return "My stickers";
    }

    /**
     * Publisher of the sticker packs sent to WhatsApp.
     */
    public static String getSecondMetaInfo(Context context) {
        return "Sticker maker";
    }

    private static File getCustomFontFolder() {
        return new File(Environment.getExternalStorageDirectory(), FileUtil.final_folder + "/fonts");
    }

    /**
     * The file a custom font of this name is kept in: &lt;external storage&gt;/&lt;FileUtil.final_folder&gt;/fonts/name.
     */
    public static File getCustomFontFile(String name) {
        return new File(getCustomFontFolder(), name);
    }

    /**
     * File names of the .ttf files in the custom font folder, sorted; empty when there is none.
     */
    public static List<String> getCustomFonts() {
        List<String> fonts = new ArrayList<>();
        // File.list returns null when the folder does not exist or cannot be read, which gives an
        // empty list instead of an error.
        String[] names = getCustomFontFolder().list();
        if (names != null) {
            for (String name : names) {
                // The suffix test ignores case, so "Font.TTF" is included. Other font formats such
                // as .otf are not.
                if (name.toLowerCase().endsWith(".ttf")) {
                    fonts.add(name);
                }
            }
        }
        // Sorting gives alphabetical order, whatever order the file system lists the names in.
        Collections.sort(fonts);
        return fonts;
    }

    public static boolean deleteCustomFont(String name) {
        // Returns false when the file could not be deleted, for example when no file of that name
        // exists.
        return getCustomFontFile(name).delete();
    }
}
