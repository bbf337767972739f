/*
 * Checks that a palette saved through ColorPallete.addCustomPallete is listed by getAll ahead of
 * the built-in ones and that Persistence.removeColorPalette takes it out again. A bare
 * AppCompatActivity serves as the Context for storage, and palette builds a ColorPallete holding
 * the given colours in order.
 */
package com.dalneren.photo.animated.sticker.model.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.dalneren.photo.animated.sticker.util.Persistence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorPalleteTest {

    private static ColorPallete palette(int... colors) {
        ColorPallete pallete = new ColorPallete();
        for (int color : colors) {
            pallete.addColor(color);
        }
        return pallete;
    }

    @Test
    public void aStoredPaletteComesBackFirstAsCustomAndCanBeRemoved() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        int defaults = ColorPallete.getAll(activity).size();

        ColorPallete.addCustomPallete(activity, palette(0xff112233));
        // A one-colour palette leaves the count unchanged, so it is not kept as a palette, while
        // the three-colour one below is.
        assertEquals(defaults, ColorPallete.getAll(activity).size());

        ColorPallete.addCustomPallete(activity, palette(0xff112233, 0xff445566, 0xff778899));
        List<ColorPallete> all = ColorPallete.getAll(activity);
        assertEquals(defaults + 1, all.size());
        ColorPallete stored = all.get(0);
        assertEquals(List.of(0xff112233, 0xff445566, 0xff778899), stored.colors);
        assertTrue(stored.custom);
        assertTrue(stored.commited);

        Persistence.removeColorPalette(activity, stored);
        assertEquals(defaults, ColorPallete.getAll(activity).size());
        // After removal the first entry is a built-in palette again, so nothing custom is left
        // ahead of them.
        assertFalse(ColorPallete.getAll(activity).get(0).custom);
    }
}
