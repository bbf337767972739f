/*
 * Deep-copies a Parcelable by writing it into a pooled Parcel and reading it back.
 */
package com.dalneren.photo.animated.sticker.util;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableHelper {

	public static Parcelable immediateDeepCopy(Parcelable object) {
	    return immediateDeepCopy(object, object.getClass().getClassLoader());
	}

	public static Parcelable immediateDeepCopy(Parcelable object, ClassLoader classLoader) {
	    Parcel parcel = null;
	    try {
	        parcel = Parcel.obtain();
	        parcel.writeParcelable(object, 0);
	        // Reading must begin where writing began, so the position is rewound to 0.
	        parcel.setDataPosition(0);
	        return parcel.readParcelable(classLoader);
	    } finally {
	        if (parcel != null) {
	            parcel.recycle();
	        }
	    }
	}
}
