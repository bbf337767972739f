package com.dalneren.photo.animated.sticker.gallery;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalneren.photo.animated.sticker.CurrentState;
import com.dalneren.photo.animated.sticker.EditionActivity;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.crop.CropActivity;
import com.dalneren.photo.animated.sticker.fragments.FragmentBottomMenuRoot;
import com.dalneren.photo.animated.sticker.fragments.FragmentContentRoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The in-app gallery, started by the root menu's image button when no app answers ACTION_PICK:
 * folders, then a folder's images, the picked image's Uri handed back to the crop screen.
 * MediaStore is a table of image rows behind the "media" authority (Robolectric has none).
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryPickerTest {

    /** The images table of MediaStore in an in-memory database; queries pass through as given. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so that image can insert rows directly; it is set in onCreate, so the provider
         * must be registered before image is called, and each registration replaces it with a new
         * empty database.
         */
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // Passing null to create opens an in-memory database that disappears when closed.
            db = SQLiteDatabase.create(null);
            // Only the four columns that image fills exist, so a query for any other MediaStore
            // column fails with a SQLite error.
            db.execSQL("CREATE TABLE images (" + MediaStore.Images.Media._ID + " INTEGER PRIMARY KEY, " + MediaStore.Images.Media.DATA + " TEXT, "
                    + MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " TEXT, " + MediaStore.Images.Media.DATE_TAKEN + " INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The Uri is ignored, and no grouping or having is applied: every query reads the
            // images table with the caller's projection, selection and sort order as given.
            return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            // Writes through the resolver have no effect here; rows are added only through db.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** A small PNG at folder/name, listed in the images table under id; returns its content Uri. */
    private Uri image(long id, String folder, String name, boolean onDisk) throws Exception {
        // The file's path is cacheDir/folder/name, and that path is what the DATA column stores.
        File file = new File(new File(app.getCacheDir(), folder), name);
        // With onDisk false, a row is listed for a file that does not exist, the case the gallery
        // has to leave out.
        if (onDisk) {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // An 8x8 transparent PNG, just large enough to be a valid image file.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media._ID, id);
        row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder);
        // DATE_TAKEN equals the id, so sorting by date gives the same order as the ids.
        row.put(MediaStore.Images.Media.DATE_TAKEN, id);
        MediaProvider.db.insert("images", null, row);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    private static RecyclerView.ViewHolder holder(Activity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Returns null for a position that has not been laid out; the activities are built with
        // setup, which runs a layout pass first.
        return grid.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void imagePickedInAFolderOfTheInAppGalleryGoesToTheCropScreen() throws Exception {
        // Must come before the first image call, because the provider's onCreate is what creates
        // db.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        image(1, "Camera", "a.png", true);
        Uri picked = image(2, "Pictures", "b.png", true);
        // This row has no file on disk, so folder "Gone" must not appear.
        image(3, "Gone", "c.png", false);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        // No app answers ACTION_PICK.
        shadowOf(app).checkActivities(true);

        EditionActivity activity = Robolectric.buildActivity(EditionActivity.class,
                new Intent(app, EditionActivity.class)).setup().get();
        // Gives the editor a GIF and switches it to the root fragments, because the image button
        // sits in the root bottom menu.
        activity.addGif(Uri.parse("file:///sticker.gif"), 3000);
        activity.updateFragments(CurrentState.EDITION_ROOT, new FragmentContentRoot(), new FragmentBottomMenuRoot());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnAddImage).performClick();
        ShadowActivity.IntentForResult galleryStart = shadowOf(activity).getNextStartedActivityForResult();
        // With no picker app available, the image button starts the in-app gallery for result.
        assertEquals(GlideActivityGallery.class.getName(), galleryStart.intent.getComponent().getClassName());

        // The gallery lists the two folders whose image exists, one tile each; the user taps "Pictures".
        GlideActivityGallery gallery = Robolectric.buildActivity(GlideActivityGallery.class, galleryStart.intent).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler_view);
        // Two tiles: "Camera" and "Pictures"; "Gone" is dropped because its only file is missing.
        assertEquals(2, grid.getAdapter().getItemCount());
        // The tile order is not assumed; the index is chosen by the folder name shown on tile 0.
        int tile = "Pictures".contentEquals(((TextView) holder(gallery, 0).itemView.findViewById(R.id.folderName)).getText()) ? 0 : 1;
        holder(gallery, tile).itemView.findViewById(R.id.imgThumb).performClick();
        ShadowActivity.IntentForResult folderStart = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(GlideActivityFolder.class.getName(), folderStart.intent.getComponent().getClassName());
        // The folder screen gets the folder's name in its "title" extra.
        assertEquals("Pictures", folderStart.intent.getStringExtra("title"));

        // The folder shows its one image; tapping it returns its Uri, which the gallery passes on.
        GlideActivityFolder folder = Robolectric.buildActivity(GlideActivityFolder.class, folderStart.intent).setup().get();
        assertEquals(1, ((RecyclerView) folder.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        holder(folder, 0).itemView.findViewById(R.id.imgThumb).performClick();
        // Tapping the image must finish the folder screen with RESULT_OK and the picked content
        // Uri.
        assertTrue(folder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(folder).getResultCode());
        assertEquals(picked, shadowOf(folder).getResultIntent().getData());
        // Robolectric does not route results between activities by itself, so the folder's result
        // is handed to the gallery by hand, which must then finish with RESULT_OK as well.
        shadowOf(gallery).receiveResult(folderStart.intent, shadowOf(folder).getResultCode(), shadowOf(folder).getResultIntent());
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());

        // The editor sends the picked image to the crop screen.
        shadowOf(activity).receiveResult(galleryStart.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // Idling lets the editor act on the result, which it does by starting CropActivity with
        // the picked Uri as data.
        shadowOf(Looper.getMainLooper()).idle();
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked, crop.getData());
    }
}
