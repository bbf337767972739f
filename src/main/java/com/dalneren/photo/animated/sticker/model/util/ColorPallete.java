/*
 * Holds an ordered list of color ints as a palette, together with UI state (cursor, custom,
 * storedIndex, commited) that travels with it through a Parcel or Java serialization. Palettes are
 * built with addColor, read cyclically with getColorForIndex, and compared by their color lists
 * alone. getAll merges the palettes returned by Persistence with a built-in default set that is
 * rebuilt on every call. addCustomPallete saves a palette through Persistence and marks it custom
 * and committed.
 */
package com.dalneren.photo.animated.sticker.model.util;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;

import com.dalneren.photo.animated.sticker.util.Persistence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ColorPallete implements Parcelable, Serializable {

    /**
     * The built-in palettes from getDefault hold between two and five colors, within this limit.
     */
    public static final int MAX_COLOR_NUMBER = 5;

    public ArrayList<Integer> colors = new ArrayList<>();
    /**
     * Lives only in memory behind its getter and setter: writeToParcel and the Parcel constructor
     * skip it, so a palette restored from a Parcel has it null.
     */
    private Integer[] colorData;
    /**
     * Carried through the Parcel, but getColorForIndex does not read it and takes its own index
     * instead.
     */
    public int cursor = 0;
    public boolean custom = false;
    public Integer storedIndex = null;
    public boolean commited = false;

    public ColorPallete() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misaligns every later read.
     */
    protected ColorPallete(Parcel in) {
        cursor = in.readInt();
        custom = in.readByte() != 0;
        // A presence byte comes before storedIndex so that null survives the trip: 0 means null
        // with no int following, and anything else means an int follows.
        if (in.readByte() == 0) {
            storedIndex = null;
        } else {
            storedIndex = in.readInt();
        }
        commited = in.readByte() != 0;
        // Unchecked cast; the value comes back as whatever writeSerializable stored, which is the
        // colors ArrayList.
        colors = (ArrayList<Integer>) in.readSerializable();
    }


    public static final Creator<ColorPallete> CREATOR = new Creator<ColorPallete>() {
        @Override
        public ColorPallete createFromParcel(Parcel in) {
            return new ColorPallete(in);
        }

        @Override
        public ColorPallete[] newArray(int size) {
            return new ColorPallete[size];
        }
    };

    public Integer[] getColorData() {
        return colorData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cursor);
        dest.writeByte((byte) (custom ? 1 : 0));
        if (storedIndex == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(storedIndex);
        }
        dest.writeByte((byte) (commited ? 1 : 0));
        dest.writeSerializable(colors);
    }

    public void setColorData(Integer[] colorData) {
        this.colorData = colorData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void addColor(Integer color) {
        colors.add(color);
    }

    /**
     * Wraps the index with modulo so any non-negative value cycles through the palette, e.g. with
     * 3 colors an index of 7 gives 7 % 3 = 1, the second color. An empty list makes the modulo
     * divide by zero and throw ArithmeticException. A negative index gives a negative remainder,
     * and get then throws IndexOutOfBoundsException.
     */
    public int getColorForIndex(int cursor) {
        return colors.get(cursor % colors.size());
    }

    /**
     * Two palettes are equal when both color lists are non-null, the same length and hold the same
     * values in the same order; cursor, custom, storedIndex and commited are ignored. A palette
     * whose colors is null equals nothing, not even itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof ColorPallete) {
            ColorPallete p2 = (ColorPallete) obj;
            if (p2.colors != null && this.colors != null && p2.colors.size() == this.colors.size()) {
                boolean result = true;
                for (int i = 0; i < p2.colors.size(); i++) {
                    // intValue compares the numbers rather than the Integer references, which
                    // could differ for equal boxed values outside the small-integer cache; a null
                    // element would throw NullPointerException here.
                    if (p2.colors.get(i).intValue() != this.colors.get(i).intValue()) {
                        result = false;
                    }
                }
                return result;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the list's hash, so palettes that are equal by color list also hash alike, which
        // keeps them consistent as HashSet or HashMap keys.
        return colors != null ? colors.hashCode() : 0;
    }


    /**
     * Palettes with a null list or fewer than two colors are only logged and left untouched.
     * Otherwise the flags are set after Persistence.addPalette returns, so if that call throws,
     * the palette stays uncommitted.
     */
    public static void addCustomPallete(AppCompatActivity appCompatActivity, ColorPallete colorPallete) {
        if ((colorPallete.colors != null && colorPallete.colors.size() >= 2)) {
            Persistence.addPalette(appCompatActivity, colorPallete);
            colorPallete.custom = true;
            colorPallete.commited = true;
        }else{
            System.out.println("ColorPallete.addCustomPallete NAO ADICIONOU ITEM INVALIDO");
        }
    }

    /**
     * Stored palettes come first, then the defaults, and duplicates between the two are not
     * removed. The defaults are fresh objects on each call, so changes to their flags or cursor do
     * not carry over to the next call.
     */
    public static List<ColorPallete> getAll(Context context) {
        List<ColorPallete> all = new ArrayList<>();
        all.addAll(Persistence.getStoredPalettes(context));
        all.addAll(getDefault());
        return all;
    }

    /**
     * Builds 16 palettes in a fixed order, each starting with custom and commited false and
     * storedIndex null. Reusing one variable is fine because each palette is added to the list
     * before the variable is reassigned.
     */
    private static List<ColorPallete> getDefault() {
        List<ColorPallete> palettes = new ArrayList<>();
        ColorPallete colorPallete;

        colorPallete = new ColorPallete();
        colorPallete.addColor(-2493493);
        colorPallete.addColor(-7683408);
        palettes.add(colorPallete);

        colorPallete = new ColorPallete();
        colorPallete.addColor(-2582459);
        colorPallete.addColor(-663637);
        palettes.add(colorPallete);

        colorPallete = new ColorPallete();
        colorPallete.addColor(-13682340);
        colorPallete.addColor(-11835759);
        colorPallete.addColor(-8017971);
        palettes.add(colorPallete);

        colorPallete = new ColorPallete();
        colorPallete.addColor(-1521228);
        colorPallete.addColor(-4815230);
        colorPallete.addColor(-7903875);
        palettes.add(colorPallete);

        colorPallete = new ColorPallete();
        colorPallete.addColor(-968104);
        colorPallete.addColor(-678396);
        colorPallete.addColor(-11019827);
        palettes.add(colorPallete);

        colorPallete = new ColorPallete();
        colorPallete.addColor(-2152880);
        colorPallete.addColor(-1083252);
        colorPallete.addColor(-609852);
        palettes.add(colorPallete);

        colorPallete = new ColorPallete();
        colorPallete.addColor(-13361061);
        colorPallete.addColor(-11192700);
        colorPallete.addColor(-8694108);
        palettes.add(colorPallete);

        colorPallete = new ColorPallete();
        colorPallete.addColor(-16640742);
        colorPallete.addColor(-16500153);
        colorPallete.addColor(-16222063);
        palettes.add(colorPallete);

        colorPallete = new ColorPallete();
        colorPallete.addColor(-14991783);
        colorPallete.addColor(-855824);
        colorPallete.addColor(-21504);
        palettes.add(colorPallete);

        colorPallete = new ColorPallete();
        colorPallete.addColor(-2602436);
        colorPallete.addColor(-5818323);
        colorPallete.addColor(-2602436);
        colorPallete.addColor(-49356);
        palettes.add(colorPallete);

        colorPallete = new ColorPallete();
        colorPallete.addColor(-1821);
        colorPallete.addColor(-3355489);
        colorPallete.addColor(-13421779);
        colorPallete.addColor(-6310708);
        colorPallete.addColor(-2408187);
        palettes.add(colorPallete);

        colorPallete = new ColorPallete();
        colorPallete.addColor(-40648);
        colorPallete.addColor(-99);
        colorPallete.addColor(-4265057);
        colorPallete.addColor(-8798833);
        colorPallete.addColor(-16735352);
        palettes.add(colorPallete);

        colorPallete = new ColorPallete();
        colorPallete.addColor(-10923455);
        colorPallete.addColor(-4673892);
        colorPallete.addColor(-1);
        colorPallete.addColor(-5451828);
        colorPallete.addColor(-7730921);
        palettes.add(colorPallete);

        colorPallete = new ColorPallete();
        colorPallete.addColor(-4935791);
        colorPallete.addColor(-8882362);
        colorPallete.addColor(-12566242);
        colorPallete.addColor(-13487331);
        colorPallete.addColor(-4182016);
        palettes.add(colorPallete);

        colorPallete = new ColorPallete();
        colorPallete.addColor(-14079703);
        colorPallete.addColor(-10782602);
        colorPallete.addColor(-7364981);
        colorPallete.addColor(-858442);
        colorPallete.addColor(-12506590);
        palettes.add(colorPallete);

        colorPallete = new ColorPallete();
        colorPallete.addColor(-16465985);
        colorPallete.addColor(-3474216);
        colorPallete.addColor(-530073);
        colorPallete.addColor(-5648556);
        colorPallete.addColor(-10973401);
        palettes.add(colorPallete);

        return palettes;
    }
}
