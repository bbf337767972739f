/*
 * Emoji pairs a string with an int code and can travel through a Parcel for Android IPC or saved
 * state.
 */
package com.dalneren.photo.animated.sticker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Emoji implements Parcelable {
    public String str;
    public int unicode;

    public Emoji() {
    }

    protected Emoji(Parcel in) {
        // Must read in the same order writeToParcel writes, first the int and then the string.
        unicode = in.readInt();
        str = in.readString();
    }


    public static final Creator<Emoji> CREATOR = new Creator<Emoji>() {
        @Override
        public Emoji createFromParcel(Parcel in) {
            return new Emoji(in);
        }

        @Override
        public Emoji[] newArray(int size) {
            return new Emoji[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(unicode);
        dest.writeString(str);
    }
}
