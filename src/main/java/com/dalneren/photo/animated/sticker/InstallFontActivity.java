/*
 * Takes the font from the intent's stream extra for a share, or from its data uri for an open. It
 * names the file by the display name the provider returns, falling back to the uri's last path
 * segment. The bytes are read through StickerLoader and written to the file Persistence gives for
 * that name. A toast reports the outcome either way, and the activity closes without showing a
 * screen of its own.
 */
package com.dalneren.photo.animated.sticker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.widget.Toast;

import com.dalneren.photo.animated.sticker.util.Persistence;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * "Install font" in the share sheet: copies a shared (ACTION_SEND) or opened (ACTION_VIEW) font
 * file into the custom font folder under its display name, tells the user, and finishes.
 */
public class InstallFontActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = Intent.ACTION_SEND.equals(getIntent().getAction())
                ? (Uri) getIntent().getParcelableExtra(Intent.EXTRA_STREAM) : getIntent().getData();
        // The fallback name stays when the query returns a null or empty cursor.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        File font = Persistence.getCustomFontFile(name);
        // The parent folder is made first because FileOutputStream does not create missing
        // directories; mkdirs just returns false when the folder already exists.
        font.getParentFile().mkdirs();
        try {
            byte[] bytes = StickerLoader.fetchExternalStickerAssetUri(uri, getContentResolver());
            try (OutputStream out = new FileOutputStream(font)) {
                out.write(bytes);
            }
            Toast.makeText(this, getString(R.string.font_installed, name), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.font_not_installed, Toast.LENGTH_LONG).show();
        }
        // finish runs after success and failure alike, so this activity never stays on screen.
        finish();
    }
}
