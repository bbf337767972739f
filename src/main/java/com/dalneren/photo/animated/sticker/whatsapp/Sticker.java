/*
 * Describes one sticker image: file name, emojis, size, pack identifier, where its file lives
 * (absolute path or Uri) and a selection flag. It is Parcelable, but only the file name, emoji
 * list and size go into the parcel. Path, Uri, pack identifier, external flag and selection come
 * back at their defaults after unparcelling. isExternalFile derives its answer from the path and
 * Uri rather than the stored flag.
 */
package com.dalneren.photo.animated.sticker.whatsapp;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Sticker implements Parcelable {

    private List<String> emojis;
    private String imageFileName;
    private long size;
    private Uri fileUri;
    private String absolutePath;
    /**
     * Set by constructors but only read by toString.
     */
    private boolean externalFile = false;
    private boolean selected = false;
    private String packIdentifier;

    public Sticker(String imageFileName) {
        this.imageFileName = imageFileName;
        this.emojis = new ArrayList<String>();
    }

    /**
     * Reads in the same order writeToParcel writes: name, emoji list, size. Changing one side
     * without the other misreads the parcel.
     */
    public Sticker(Parcel parcel) {
        this.imageFileName = parcel.readString();
        this.emojis = parcel.createStringArrayList();
        this.size = parcel.readLong();
    }

    /**
     * Stores the given list as is, so emojis can be null here, unlike in the other constructors.
     */
    public Sticker(String imageFileName, List<String> emojis) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
    }

    public Sticker(String imageFileName, String absolutePath, boolean externalFile, String packIdentifier, String filepath) {
        this.imageFileName = imageFileName;
        this.absolutePath = absolutePath;
        this.externalFile = externalFile;
        this.packIdentifier = packIdentifier;
        // A null filepath leaves fileUri null, so isExternalFile then depends on absolutePath
        // alone.
        if (filepath != null)
            this.fileUri = Uri.parse(filepath);
        this.emojis = new ArrayList<String>();
    }

    public Sticker(String imageFileName, String absolutePath, boolean externalFile, String packIdentifier) {
        this.imageFileName = imageFileName;
        this.absolutePath = absolutePath;
        this.externalFile = externalFile;
        this.packIdentifier = packIdentifier;
        this.emojis = new ArrayList<String>();
    }

    public Sticker(String imageFileName, String absolutePath, boolean externalFile, String packIdentifier, Uri fileUri) {
        this.imageFileName = imageFileName;
        this.absolutePath = absolutePath;
        this.externalFile = externalFile;
        this.packIdentifier = packIdentifier;
        this.fileUri = fileUri;
        this.emojis = new ArrayList<String>();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public String getPackIdentifier() {
        return packIdentifier;
    }

    public void setPackIdentifier(String packIdentifier) {
        this.packIdentifier = packIdentifier;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public List<String> getEmojis() {
        return this.emojis;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isExternalFile() {
        // A sticker built from a file name alone returns false. One with a path or Uri returns
        // true, whatever externalFile argument it was given.
        return absolutePath != null || fileUri != null;
    }

    public String getImageFileName() {
        return this.imageFileName;
    }

    public long getSize() {
        return this.size;
    }

    public String getAbsolutePath() {
        return this.absolutePath;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.imageFileName);
        parcel.writeStringList(this.emojis);
        parcel.writeLong(this.size);
    }

    /**
     * Android uses this to rebuild stickers from a Parcel; it delegates to the Parcel constructor.
     */
    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {

        public Sticker createFromParcel(Parcel parcel) {
            return new Sticker(parcel);
        }

        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    public String toString() {
        return "Sticker{imageFileName='" + imageFileName + '\'' + ", emojis=" + emojis + ", size=" + size + ", uri=" + fileUri + ", absolutePath='" + absolutePath + '\'' + ", externalFile=" + externalFile + '}';
    }
}
