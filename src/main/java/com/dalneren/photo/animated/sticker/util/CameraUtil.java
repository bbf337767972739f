/*
 * Decodes an image uri in two passes. A bounds-only decode reads the size. The rotation comes from
 * the media store's orientation column, or from BmpUtil reading the uri's path when that column
 * gives 0. The sample size chosen from the size and rotation drives the full decode. A rotated
 * copy then replaces the decoded bitmap.
 */
package com.dalneren.photo.animated.sticker.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.dalneren.photo.animated.sticker.crop.util.BmpUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads an image uri as BmpUtil does: sampled to fit width x height, mutable, turned upright by
 * its stored orientation.
 */
public class CameraUtil {

    public Bitmap loadStream(ContentResolver resolver, Uri uri, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first stream only fills outWidth and outHeight; a stream cannot be rewound, so the
        // full decode opens the uri a second time.
        options.inJustDecodeBounds = true;
        try (InputStream stream = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(stream, null, options);
        }
        BmpUtil bmpUtil = new BmpUtil(null);
        int rotate = getFileOrientation(resolver, uri);
        if (rotate == 0) {
            // A query that is empty, has no rows or throws also leaves 0, and so falls through to
            // this path-based reading.
            rotate = bmpUtil.getFileOrientation(uri.getPath());
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = bmpUtil.calculateSampleSize(options.outWidth, options.outHeight, width, height, rotate);
        options.inMutable = true;
        Bitmap bmp;
        try (InputStream stream = resolver.openInputStream(uri)) {
            bmp = BitmapFactory.decodeStream(stream, null, options);
        }

        if (rotate != 0 && bmp != null) {
            Bitmap rotatedBitmap = bmpUtil.rotate(bmp, rotate);
            // The unrotated bitmap is recycled at once, so only the rotated one is returned; a
            // failed decode returns null and skips the rotation.
            bmp.recycle();
            bmp = rotatedBitmap;
        }
        return bmp;
    }

    private int getFileOrientation(ContentResolver resolver, Uri photoUri) {
        int rotate = 0;
        try (Cursor cur = resolver.query(photoUri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null)) {
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                rotate = cur.getInt(0);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return rotate;
    }
}
