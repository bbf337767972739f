/*
 * A folder and file name pair that Android can pass through a Parcel, for example inside an Intent
 * extra or a Bundle.
 */
package com.dalneren.photo.animated.sticker.gallery;

import android.os.Parcel;
import android.os.Parcelable;

public class AssetFile implements Parcelable {
    public String folder;
    public String fileName;

    @Override
    public String toString() {
        return "AssetFile{" +
                "folder='" + folder + '\'' +
                ", fileName='" + fileName + '\'' +
                '}';
    }

    public AssetFile(String folder, String fileName) {
        this.folder = folder;
        this.fileName = fileName;
    }


    protected AssetFile(Parcel in) {
        this.folder = in.readString();
        this.fileName = in.readString();
    }

    /**
     * The write order must match the Parcel constructor, folder first and then fileName, or the
     * values come back swapped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.folder);
        dest.writeString(this.fileName);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AssetFile> CREATOR = new Parcelable.Creator<AssetFile>() {
        @Override
        public AssetFile createFromParcel(Parcel source) {
            return new AssetFile(source);
        }

        @Override
        public AssetFile[] newArray(int size) {
            return new AssetFile[size];
        }
    };

}
