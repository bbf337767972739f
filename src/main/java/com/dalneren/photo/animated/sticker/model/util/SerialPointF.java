/*
 * The same float x/y point as a Parcelable, but also Serializable, so it can be stored inside
 * Java-serialized objects as well as Parcels. Its two float fields serialize by default with no
 * custom code.
 */
package com.dalneren.photo.animated.sticker.model.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SerialPointF implements Parcelable, Serializable {

    public float x = 0;
    public float y = 0;

    public SerialPointF() {
    }

    public SerialPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Reads x then y, mirroring writeToParcel; the two orders must stay in step.
     */
    protected SerialPointF(Parcel in) {
        x = in.readFloat();
        y = in.readFloat();
    }

    public static final Creator<SerialPointF> CREATOR = new Creator<SerialPointF>() {
        @Override
        public SerialPointF createFromParcel(Parcel in) {
            return new SerialPointF(in);
        }

        @Override
        public SerialPointF[] newArray(int size) {
            return new SerialPointF[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
    }

    @Override
    public String toString() {
        return "SerialPointF{" + "x=" + x + ", y=" + y + '}';
    }
}
