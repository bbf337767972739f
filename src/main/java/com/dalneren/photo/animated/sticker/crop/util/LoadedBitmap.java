/*
 * Pairs a decoded Bitmap with the BitmapFactory.Options it was decoded with; the Uri and file path
 * are public fields to fill in afterwards.
 */
package com.dalneren.photo.animated.sticker.crop.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class LoadedBitmap {
    public Uri sourceUri;
    public Bitmap bmp;
    public String sourceFilePath;
    public BitmapFactory.Options options;

    public LoadedBitmap(BitmapFactory.Options options, Bitmap bmp) {
        this.options = options;
        this.bmp = bmp;
    }

}
