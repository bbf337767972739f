/*
 * Playback state for one animation, with position, length, paint interval and play flags, that can
 * pass between Android components as a Parcelable or be written with Java serialization.
 */
package com.dalneren.photo.animated.sticker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AnimationData implements Parcelable, Serializable {

    public int currentTime = 0;
    /**
     * Defaults apply only to new instances; a parcelled copy carries the sender's actual values.
     */
    public int maxTime = 3000;
    public float paintInterval = 20;
    public boolean playing = false;
    public boolean playingAll = false;

    public AnimationData() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later value.
     */
    public AnimationData(Parcel in) {
        this.currentTime = in.readInt();
        this.maxTime = in.readInt();
        this.paintInterval = in.readFloat();
        // Booleans travel as one byte each, and any nonzero byte reads as true.
        this.playing = in.readByte() != 0;
        this.playingAll = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.currentTime);
        dest.writeInt(this.maxTime);
        dest.writeFloat(this.paintInterval);
        dest.writeByte(this.playing ? (byte) 1 : (byte) 0);
        dest.writeByte(this.playingAll ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<AnimationData> CREATOR = new Creator<AnimationData>() {
        @Override
        public AnimationData createFromParcel(Parcel source) {
            System.out.println("AnimationData.createFromParcel "+source);
            return new AnimationData(source);
        }

        @Override
        public AnimationData[] newArray(int size) {
            // Clamps a negative size to 0, so newArray(-1) returns an empty array instead of
            // throwing NegativeArraySizeException.
            return new AnimationData[Math.max(size, 0)];
        }
    };
}
