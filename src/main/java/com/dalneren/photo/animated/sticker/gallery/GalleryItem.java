/*
 * A folder entry for the gallery grid: its directory and a thumbnail source string. The Bitmap is
 * transient, so serialization skips it.
 */
package com.dalneren.photo.animated.sticker.gallery;

import android.graphics.Bitmap;

import java.io.File;
import java.io.Serializable;

public class GalleryItem implements Serializable {
    public File path;
    public transient Bitmap img;
    public String firstBitmap;

    public GalleryItem(File path, String firstBitmap) {
        super();
        this.path = path;
        this.firstBitmap = firstBitmap;
    }

}
