/*
 * Builds storage paths and names for stickers and exported images, writes bitmaps to shared
 * storage and lists the stickers saved so far. Every generated name is a 17-digit timestamp from
 * generateName, so string order matches time order, and listStickerFolder sorts names descending
 * to put the newest first. From Android Q on, shared images are written and read through
 * MediaStore rows whose relative path holds final_folder. Below Q, the same folder is handled as a
 * plain directory under the public Pictures directory. Both listing paths also add the files in
 * the app's own external stickers directory, and the class keeps no instance state.
 */
package com.dalneren.photo.animated.sticker.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FileUtil {

    private static final String STICKERS_PATH = "stickers";
    private static final String STICKERS_EXTENSION = ".webp";

    /**
     * Only computes a path: no file is created, though getStickersDir creates the stickers
     * directory when missing.
     */
    public File saveSticker(Context ac)  {
        String filename = generateStickerName();
        return new File(getStickersDir(ac), filename);
    }

    public File getStickersDir(Context ac) {
        return getAppExternalDir(ac, STICKERS_PATH);
    }

    public File getTempDir(Context ac) {
        return getAppExternalDir(ac, "temp");
    }

    /**
     * getExternalFilesDir resolves to the app-specific directory on external storage, which needs
     * no storage permission; mkdirs runs only when it is missing and its result is not checked.
     */
    public File getAppExternalDir(Context ac, String path) {
        File dir = ac.getExternalFilesDir(path);

        if(!dir.exists())
            dir.mkdirs();

        return dir;
    }

    private static final String prefix = "";

    public String generateStickerName() {
        return generateName() + STICKERS_EXTENSION;
    }

    /**
     * Finds the image by display name, then deletes using the same display-name condition on that
     * item URI. Returns true whenever delete does not throw, even if no row was removed, and false
     * when nothing matches or the delete throws.
     */
    public static boolean deleteFileUsingDisplayName(Context context, String fileName) {
        System.out.println("FileUtil.deleteFileUsingDisplayName displayName "+fileName);
        Uri uri = getUriFromDisplayName(context, fileName);
        System.out.println("FileUtil.deleteFileUsingDisplayName uri "+uri);
        if (uri != null) {
            ContentResolver contentResolver = context.getContentResolver();
            String where = MediaStore.Images.Media.DISPLAY_NAME + "=?";
            String[] args = new String[]{fileName};
            try {
                contentResolver.delete(uri, where, args);
                return true;
            } catch (Exception e) {
                System.out.println("FileUtil.deleteFileUsingDisplayName error "+e.getMessage());
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns the collection URI with the id of the first image whose display name matches
     * appended, or null when nothing matches. The match uses LIKE, so % and _ in displayName act
     * as wildcards.
     */
    public static Uri getUriFromDisplayName(Context context, String displayName) {
        // The uri of the external media.
        final String[] projection = {MediaStore.Images.Media._ID};
        final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Runs before the query. The collection holds no persistable grant and the query needs
        // none, so a refusal is only logged.
        try {
            context.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        Cursor imageCursor = context.getContentResolver().query(
                uri,
                projection,
                MediaStore.Images.Media.DISPLAY_NAME + " LIKE ?",
                new String[]{ displayName }, null);
        // With zero rows moveToFirst just returns false, and the count check below takes the null
        // path.
        imageCursor.moveToFirst();

        // If we found the picture.
        if(imageCursor.getCount() > 0) {
            long id = imageCursor.getLong(imageCursor.getColumnIndex(projection[0]));
            imageCursor.close();
            return Uri.parse(uri.toString() + "/" + id);
        }

        // The picture could not be found.
        imageCursor.close();
        return null;
    }

    private String getGalleryFolder() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if(!file.exists()) {
            file.mkdir();
        }

        return file.getAbsolutePath();
    }

    /**
     * Folder name shared by the MediaStore relative paths, the file paths below Q, the bucket
     * lookup in getCutsFolderID and the listing filter.
     */
    public final static String final_folder = "VideoToSticker";

    /**
     * método para salvar imagens em uma pasta dentro da pasta de imagens
     * */
    public Uri saveImageToStorage(Bitmap bmp,Context c,Bitmap.CompressFormat compressFormat) throws IOException {
        // Save the picture in an external location.
        Uri imageUri;
        OutputStream fos;
        String path;
        File f;
        String fileName;
        FileOutputStream fos2;
        // One timestamp name serves both branches; extension and MIME subtype come from the enum
        // name of compressFormat, so PNG gives a name ending in .PNG and the type image/PNG.
        String displayName = generateName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            System.out.println("FileUtil.saveImageToStorage SAVE ANDROID Q");
            ContentValues values = new ContentValues();
            String filename = displayName+"."+compressFormat.toString();
            String mimeType = "image/"+compressFormat.toString();
            String relativePath = Environment.DIRECTORY_PICTURES + "/"+final_folder;
            System.out.println("FileUtil.saveImageToStorage fileFullName : "+filename);
            System.out.println("FileUtil.saveImageToStorage mimeType : "+mimeType);
            System.out.println("FileUtil.saveImageToStorage relativePath : "+relativePath);

            // put more properties, like the relative path instead of the path.
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
            // The row gets its name, type and Pictures/final_folder location before any bytes
            // exist; the stream opened on its URI then receives the bitmap at quality 100.
            imageUri = c.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            fos = c.getContentResolver().openOutputStream(imageUri);
            bmp.compress(compressFormat, 100, fos);
            fos.close();
        } else {
            System.out.println("FileUtil.saveImageToStorage SAVE ANDROID NORMAL");

            // This branch does not create Pictures/final_folder, so the folder must already exist
            // (getFinalPathFolder creates it), otherwise FileOutputStream throws an IOException to
            // the caller.
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                    + "/" + final_folder;
            fileName = displayName+"."+compressFormat.toString();
            f = new File(path,fileName);
            System.out.println("FileUtil.saveImageToStorage imagesDir : "+path);
            System.out.println("FileUtil.saveImageToStorage fileFullName : "+fileName);

            fos2 = new FileOutputStream(f);
            bmp.compress(compressFormat, 100, fos2);
            fos2.close();
            // A file URI here, while the Q branch returns the content URI of the inserted row.
            imageUri = Uri.fromFile(f);
        }

        return imageUri;

    }

    public String getFinalPathFolder(Context c) {
        // On Q and above, a MediaStore row named after final_folder is inserted under
        // DCIM/final_folder and deleted again, so no empty entry is left in the gallery. A
        // failure is only logged and the folder step still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            System.out.println("FileUtil.getFinalPathFolder ERA ANDROID Q");
            try {
                ContentResolver contentResolver = c.getContentResolver();
                ContentValues values = new ContentValues();
                String finalFilePath = final_folder;
                String relativeLocation = Environment.DIRECTORY_DCIM + "/" + final_folder;
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, finalFilePath);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
                contentResolver.delete(contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values), null, null);
            } catch (Exception e) {
                System.out.println("FileUtil.getFinalPathFolder error: "+e.getMessage());
            }
        }
        // Runs on every API level: Pictures/final_folder is created with mkdirs when missing and
        // its absolute path returned.
        File folder = new File(getGalleryFolder() + "/" + final_folder + "/");
        System.out.println("FileUtil.getFinalPathFolder folder : "+folder);
        if(!folder.exists()) {
            boolean created = folder.mkdirs();
            System.out.println("FileUtil.getFinalPathFolder criou ? "+created);
        }

        return folder.getAbsolutePath();
    }

    @SuppressLint("SimpleDateFormat")
    public String generateName() {
        // 17 digits: 4 for the year, 2 each for month, day, hour, minute and second, and 3 for
        // milliseconds. A fresh formatter per call avoids sharing a SimpleDateFormat, which is not
        // thread-safe; two calls in the same millisecond still give the same name.
        final String format = "yyyyMMddHHmmssSSS";

        String date = new SimpleDateFormat(format).format(new Date());
        return prefix + date;
    }

    /**
     * Only builds the path string; getFinalPathFolder creates the folder as a side effect, but the
     * file itself is not created.
     */
    public String generateNewFile(Context ac, String extensionWithoutDot) {
        return getFinalPathFolder(ac)+"/"+generateName()+"."+extensionWithoutDot;

    }

    public void notifyGallery(Context ac, File file) {
        notifyGallery(ac, Uri.fromFile(file));
    }

    /**
     * Asks the media scanner to index the URI so it appears in gallery apps.
     */
    public void notifyGallery(Context ac, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        ac.sendBroadcast(intent);
    }

    /**
     * Bucket id of final_folder as a string, or null when no WEBP image in that bucket is found.
     */
    public String getCutsFolderID(ContentResolver contentResolver) {
        return getIdFromPath(contentResolver,final_folder);
    }

    /**
     * Scans every image row sorted by bucket name and returns the bucket id of the first row whose
     * bucket name equals nameFolder exactly and whose DATA path ends in WEBP in any letter case.
     * Returns null when no row qualifies or the query gives no cursor.
     */
    private String getIdFromPath(ContentResolver contentResolver, String nameFolder) {
        String[] projection = new String[] {
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATA,
                BaseColumns._ID,
                MediaStore.Images.ImageColumns.ORIENTATION };

        // Base URI of the external images collection.
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        Cursor cursor = contentResolver.query(uri, projection,null, null,  MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        if(cursor!= null) {
            String folderName;
            String filePath;
            int folderNameCol;
            int dataCol;
            int albumIdColumn;
            int idCol;
            int orientationId;
            if (cursor.moveToFirst()) {
                // Read the values of the columns in the Mediastore.
                folderNameCol = cursor.getColumnIndex(
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                dataCol = cursor.getColumnIndex(
                        MediaStore.Images.Media.DATA);
                albumIdColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                idCol = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                orientationId = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);

                // Iterate through all the rows in the cursor.
                do {

                    folderName = cursor.getString(folderNameCol);
                    long folderId = cursor.getLong(albumIdColumn);
                    filePath = cursor.getString(dataCol);
                    System.out.println("FileUtil.getIdFromPath pasta: "+folderName+" ; pastaId : "+folderId+ " data : "+filePath);

                    if (folderName == null || nameFolder == null
                            || filePath == null
                            || !filePath.toUpperCase().endsWith("WEBP")) {
                        // In a do-while, continue jumps to the moveToNext condition, so skipped
                        // rows still advance the cursor.
                        continue;
                    }


                    if (folderName.equals(nameFolder)) {
                        String pastaId = Long.toString(folderId);
                        // Closed before the early return; the check below closes the cursor on
                        // every other path.
                        cursor.close();
                        return pastaId;
                    }

                } while (cursor.moveToNext());
            }
        } else {
            System.out.println("GalleryActivity.allFolders() nenhuma pasta encontrada");
        }
        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return null;
    }


    /**
     * Same path as getFinalPathFolder(Context), but without the MediaStore step and without
     * creating the folder.
     */
    public String getFinalPathFolder() {
        return new File(getGalleryFolder() + "/" + final_folder + "/").getAbsolutePath();
    }

    private boolean oldPathExists() {
        return new File(getGalleryFolder() + "/" + final_folder + "/").exists();
    }

    /**
     * Collects MediaStore rows whose relative path contains final_folder anywhere, so Pictures and
     * DCIM locations both match, then appends every file in the stickers directory. These entries
     * carry a URI and a name, and absolutePath stays null.
     */
    private List<FileEntity> getStickersNewAndroid(Context context) {
        List<FileEntity> listFiles = new ArrayList<FileEntity>();
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[] {
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media._ID
        };

        String selection =  MediaStore.Images.Media.RELATIVE_PATH + " like ?";
        String[] selectionArgs = new String[] {
                "%" + final_folder + "%"

        };

        // try-with-resources closes the cursor; a null cursor is allowed here and is simply not
        // closed.
        try (
                Cursor cursor = context.getContentResolver().query(
                        collection,
                        projection,
                        selection,
                        selectionArgs,
                        null
                )
        ) {

            if (cursor == null || cursor.getCount() == 0) {
                System.out.println("FileUtil.getStickersNewAndroid ANDROID_Q empty cursor");
            } else {

                // Cache column indices.
                int idColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int nameColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);

                while (cursor.moveToNext()) {

                    // Get values of columns for a given image.
                    long id = cursor.getLong(idColumn);
                    String name = cursor.getString(nameColumn);

                    // The collection URI plus the row id, usable with a ContentResolver.
                    Uri contentUri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

                    System.out.println("FileUtil.getStickersNewAndroid ANDROID_Q uri : "+contentUri);

                    // Stores column values and the contentUri in a local object
                    // that represents the media file.
                    listFiles.add(new FileEntity(contentUri,name));
                }
            }
        }
        System.out.println("FileUtil.getStickersNewAndroid list "+listFiles);
        File[] files = getStickersDir(context).listFiles();

        if(files != null) {
            for(File file : files){
                listFiles.add(new FileEntity(Uri.fromFile(file), file.getName()));
            }
        }
        return listFiles;
    }

    /**
     * Merges files from the public Pictures/final_folder directory with those in the stickers
     * directory, with the Pictures ones first. If listing the stickers directory returns null, the
     * result is empty even when the Pictures files exist.
     */
    private List<FileEntity> getStickersOldAndroid(Context context) {
        List<FileEntity> fileList = new ArrayList<FileEntity>();
        File[] oldFiles = null;
        if( oldPathExists())
            oldFiles = new File(getFinalPathFolder()).listFiles();

        File stickerDir = getStickersDir(context);

        File[] newFiles = stickerDir.listFiles();

        if(newFiles != null) {
            // Example: 3 old and 2 new files give 5 slots; old files fill 0 to 2, and the loop
            // puts new files into the null slots 3 and 4, with j walking newFiles in order.
            int newLength = (oldFiles == null ? 0 : oldFiles.length) + newFiles.length;
            File[] files = new File[newLength];

            if(oldFiles != null && oldFiles.length > 0)
                System.arraycopy(oldFiles, 0, files, 0, oldFiles.length);

            if(newFiles.length > 0)
                for(int i = 0, j = 0; i <= files.length -1; i++)
                    if(files[i] == null) {
                        files[i] = newFiles[j];
                        j++;
                    }

            for (File file : files) {
                if(file != null) {
                    System.out.println("FileUtil.getStickersOldAndroid getAbsolutePath : "+file.getAbsolutePath()+" ; getName : "+file.getName());
                    // Entries here carry an absolute path and a name; fileUri stays null.
                    fileList.add(new FileEntity(file.getAbsolutePath(), file.getName()));
                }
            }
        }

        return fileList;
    }

    /**
     * Get list of files with the name and filepath
     * @param context
     * @return List of files with the name and filepath (FileEntity)
     */
    public List<FileEntity> listStickerFolder(Context context){
        List<FileEntity> filePathList;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            filePathList = getStickersNewAndroid(context);
        }else{
            filePathList = getStickersOldAndroid(context);
        }

        // Sort by file name in descending order
        Collections.sort(filePathList, new Comparator<FileEntity>() {
            public int compare(FileEntity fileEntity1, FileEntity fileEntity2){

                return fileEntity2.fileName.compareTo(fileEntity1.fileName);
            }
        });

        return filePathList;
    }

    /**
     * Exactly one of absolutePath or fileUri is set, depending on the constructor; the other stays
     * null, so readers must check which is present.
     */
    public static class FileEntity{
        public String absolutePath;
        public String fileName;
        public Uri fileUri;

        public FileEntity(String absolutePath, String fileName){
            this.absolutePath = absolutePath;
            this.fileName = fileName;
        }
        public FileEntity(Uri fileUri, String fileName){
            this.fileName = fileName;
            this.fileUri = fileUri;
        }
        @Override
        public String toString(){
            return "FileEntity{"+"absolutePath='"+absolutePath+"'" + "fileUri='"+fileUri+"', fileName='"+fileName+"'" +"}";
        }
    }

}
