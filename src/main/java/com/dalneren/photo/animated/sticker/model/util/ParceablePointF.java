/*
 * A mutable float x/y point that can be passed between Android components in a Parcel. The Parcel
 * constructor and writeToParcel must agree on field order, and CREATOR is the hook the platform
 * uses to rebuild instances from a Parcel.
 */
package com.dalneren.photo.animated.sticker.model.util;

import android.os.Parcel;
import android.os.Parcelable;

public class ParceablePointF implements Parcelable {

    public float x = 0;
    public float y = 0;

    public ParceablePointF() {
    }

    public ParceablePointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Must read the two floats in the order writeToParcel writes them, x before y.
     */
    protected ParceablePointF(Parcel in) {
        x = in.readFloat();
        y = in.readFloat();
    }

    public static final Creator<ParceablePointF> CREATOR = new Creator<ParceablePointF>() {
        @Override
        public ParceablePointF createFromParcel(Parcel in) {
            return new ParceablePointF(in);
        }

        @Override
        public ParceablePointF[] newArray(int size) {
            return new ParceablePointF[size];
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
        return "ParceablePointF{" + "x=" + x + ", y=" + y + '}';
    }
}
