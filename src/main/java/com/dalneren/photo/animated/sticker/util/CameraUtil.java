package com.dalneren.photo.animated.sticker.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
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
        options.inJustDecodeBounds = true;
        try (InputStream stream = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(stream, null, options);
        }
        int rotate = getFileOrientation(resolver, uri);
        if (rotate == 0) {
            rotate = getFileOrientation(uri.getPath());
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight, width, height, rotate);
        options.inMutable = true;
        Bitmap bmp;
        try (InputStream stream = resolver.openInputStream(uri)) {
            bmp = BitmapFactory.decodeStream(stream, null, options);
        }

        if (rotate != 0) {
            Bitmap rotatedBitmap = new BmpUtil(null).rotate(bmp, rotate);
            bmp.recycle();
            bmp = rotatedBitmap;
        }
        return bmp;
    }

    /**
     * Compares the size as shown after rotation; the larger ratio, rounded, at least 1.
     */
    private int calculateSampleSize(float width, float height, float reqWidth, float reqHeight, int rotate) {
        if (rotate == 90 || rotate == 270) {
            float temp = height;
            height = width;
            width = temp;
        }
        float widthRatio = width > reqWidth ? width / reqWidth : 1.0f;
        float heightRatio = height > reqHeight ? height / reqHeight : 1.0f;
        return (int) Math.round((double) Math.max(widthRatio, heightRatio));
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

    private int getFileOrientation(String filePath) {
        int rotate = 0;
        try {
            int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotate = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotate = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotate = 270;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return rotate;
    }
}
