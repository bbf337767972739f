/*
 * Album picker. Once read permission is available, it scans every MediaStore image and keeps one
 * entry per parent directory, using that folder's first image met as the thumbnail. It shows the
 * folders in a two-column grid with their names. Tapping a folder starts GlideActivityFolder under
 * GALLERY_REQUEST. A picked image comes back in onActivityResult and is passed straight to this
 * activity's caller. A cancel closes this screen too, and RESULT_RETURN leaves the folder list
 * open. itemHeight is set before the adapter is attached, because every holder reads it.
 */
package com.dalneren.photo.animated.sticker.gallery;

import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.util.PermissionRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GlideActivityGallery extends AppCompatActivity {

    private static final int REQUEST_EXTERNAL_STORAGE = 43;
    /**
     * Cell height in pixels from loadGallery; it is null until then and unboxed by each holder.
     */
    private Float itemHeight = null;
    /**
     * Result code GlideActivityFolder sends on back, meaning return to the folder list without a
     * choice. 35 differs from RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public final static int RESULT_RETURN = 35;
    /**
     * Request code for GlideActivityFolder; onActivityResult only logs results that carry any
     * other code.
     */
    private static final int GALLERY_REQUEST = 147;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_actvity_glide);

        // If this returns false, loadGallery runs only from onRequestPermissionsResult after a
        // grant.
        if (PermissionRequest.verifyPermissaoLeitura(this, REQUEST_EXTERNAL_STORAGE)) {
            loadGallery();

        }

    }

    /**
     * Sets the title from the "title" extra when present, builds the folder list, sizes the cells
     * and attaches the adapter.
     */
    private void loadGallery() {
        final String bucketId = getIntent().getStringExtra("bucketId");

        if (getIntent().hasExtra("title")) {
            setTitle(getIntent().getStringExtra("title"));
        }


        final List<GalleryItem> gallery = listFolders();

        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        float width = displaymetrics.widthPixels;

        int spanCount = 2;
        // For example, a screen 1440 px wide at density 3.5 gives spacing of 7 px and itemHeight =
        // 720 - 14 = 706 px.
        float spacing = getDp(2);

        // Divide a largura em 2 vizualizações e subtrai o espaçamento da esquerda e direita
        itemHeight = (width / spanCount) - (spanCount * spacing);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager glm = new GridLayoutManager(this, spanCount);
        recyclerView.setHasFixedSize(true);

        // Remove o tempo de trabalho, pois as mudanças de conteúdo não irão alterar o layout do RecyclerView
        recyclerView.setLayoutManager(glm);

        ImageGalleryAdapter imageGalleryAdapter = new ImageGalleryAdapter(this, gallery);

        recyclerView.setAdapter(imageGalleryAdapter);

    }

    /**
     * The same non-cancelable dialog as in GlideActivityFolder; dismissing it ends this activity
     * with RESULT_CANCELED.
     */
    private void showErrorMessage() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.write_permission_denied));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(android.R.string.ok), null);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                System.out.println("ActivityGallery.onDismiss");
                Intent it = new Intent();
                setResult(RESULT_CANCELED, it);
                finish();
            }
        });
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // Only a single PERMISSION_GRANTED result counts as granted. Anything else,
                // including an empty array, shows the error dialog.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("ActivityGallery.onRequestPermissionsResult permissão recebida");
                    loadGallery();
                } else {
                    System.out.println("ActivityGallery.onRequestPermissionsResult permissão negada");
                    showErrorMessage();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * There are three outcomes from GlideActivityFolder. A result with data is forwarded unchanged
     * to this activity's caller. A cancel is propagated and this screen closes. RESULT_RETURN
     * keeps the folder grid visible for another choice. Any other combination, such as RESULT_OK
     * without data, is only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("GlideActivityGallery.onActivityResult ");

        if (requestCode == GALLERY_REQUEST && resultCode == RESULT_OK && data != null) {
            System.out.println("GalleryActivity.onActivityResult() ok com data");

            System.out.println("GalleryActivity.onActivityResult() finish");
            setResult(RESULT_OK, data);
            finish();

        } else if (requestCode == GALLERY_REQUEST && resultCode == RESULT_CANCELED) {
            System.out.println("GalleryActivity.onActivityResult() cancelado");
            setResult(RESULT_CANCELED);
            finish();
        } else if (requestCode == GALLERY_REQUEST && resultCode == RESULT_RETURN) {
            System.out.println("GalleryActivity.onActivityResult() apenas voltou");

        } else {
            System.out.println("GalleryActivity.onActivityResult() voltou sem resultado");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) { //botão voltar da barra de ferramentas
            // This activity does not override onBackPressed, so home uses the default back
            // behaviour. That finishes with RESULT_CANCELED unless a result was set.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Converts dp to pixels using the current display density.
     */
    public float getDp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics()
        );
    }

    /**
     * Returns one GalleryItem per directory that holds at least one existing image file.
     */
    public List<GalleryItem> listFolders() {
        List<GalleryItem> allPath = new ArrayList<>();

        String[] projection;

        Map<String, GalleryItem> cameraFolders = new HashMap<>();


        final Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        projection = new String[]{MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media._ID
        };

        // Rows are sorted by DATE_TAKEN newest first. The first row met for each folder is
        // therefore its most recently taken image, which becomes that folder's thumbnail.
        final Cursor cur = getApplicationContext().getContentResolver().query(imagesUri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");


        if (cur != null) {
            final int dataColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            final int displayNameColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            final int idIdx = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);

            while (cur.moveToNext()) {
                final String path = cur.getString(dataColumn);
                final Uri contentUri = ContentUris.withAppendedId(
                        imagesUri, cur.getLong(idIdx));

                // The parent directory of DATA is the grouping key, not BUCKET_DISPLAY_NAME. Two
                // folders with the same name in different places stay separate.
                File file = new File(path);

                File parentFile = file.getParentFile();

                System.out.println("GlideActivityFolder.listFolders Column : " + path);
                System.out.println("GlideActivityFolder.listFolders Folder : " + cur.getString(displayNameColumn));
                System.out.println("GlideActivityGallery.listFolders folder absolute: " + parentFile.getAbsolutePath());

                // Only the first row per directory is kept, and rows whose file no longer exists
                // are skipped. For example, rows /x/DCIM/b.jpg, /x/DCIM/a.jpg and /x/Pics/c.jpg in
                // that order give two items: DCIM with b.jpg's URI and Pics with c.jpg's.
                if (!cameraFolders.containsKey(parentFile.getAbsolutePath()) && file.exists()) {
                    // firstBitmap holds the content URI as a string, which Glide loads in
                    // onBindViewHolder.
                    GalleryItem item = new GalleryItem(parentFile, contentUri.toString());
                    cameraFolders.put(parentFile.getAbsolutePath(), item);

                }

            }

            cur.close();
        }

        System.out.println("GlideActivityGallery.listFolders ---------------");

        // HashMap key order is unspecified, so the grid's folder order does not follow DATE_TAKEN.
        Set<String> strings = cameraFolders.keySet();
        for (String key : strings) {


            GalleryItem galleryItem = cameraFolders.get(key);
            allPath.add(galleryItem);


        }
        return allPath;
    }


    /**
     * Adapter over the folder list. Each cell shows the folder's thumbnail and directory name, and
     * opens that folder on tap.
     */
    private class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.MyViewHolder> {
        private Context mContext;
        private final List<GalleryItem> folders;

        @Override
        public ImageGalleryAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gallery_folder_thumb, parent, false);

            return new MyViewHolder(view);
        }


        @Override
        public void onBindViewHolder(ImageGalleryAdapter.MyViewHolder holder, final int position) {
            GalleryItem folder = folders.get(position);
            Glide.with(mContext)
                    .load(folder.firstBitmap)
                    .into(holder.mPhotoImageView);

            System.out.println("ImageGalleryAdapter.onBindViewHolder fileName : " + folder.path.getAbsolutePath());
            // getName gives only the last path segment, for example Camera for
            // /storage/emulated/0/DCIM/Camera.
            holder.textView.setText(folder.path.getName());
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }


        public ImageGalleryAdapter(final Context mContext, final List<GalleryItem> images) {
            this.mContext = mContext;
            this.folders = images;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView mPhotoImageView;
            public TextView textView;
            public View rootLayout;

            public MyViewHolder(View view) {
                super(view);

                mPhotoImageView = (ImageView) view.findViewById(R.id.imgThumb);
                rootLayout = view.findViewById(R.id.rootLayout);
                textView = (TextView) view.findViewById(R.id.folderName);

                // Unboxing throws NullPointerException while itemHeight is still null, so holders
                // rely on loadGallery having run first.
                rootLayout.getLayoutParams().height = itemHeight.intValue();

                mPhotoImageView.setOnClickListener(this);
            }

            @Override
            public void onClick(final View view) {
                // Captura a posição do item que disparou o evento
                System.out.println("MyViewHolder.onClick");
                final int position = getAdapterPosition();
                GalleryItem galleryItem = folders.get(position);

                Intent intent = new Intent(GlideActivityGallery.this, GlideActivityFolder.class);
                // title becomes the folder screen's title. absolutePath is its LIKE filter in
                // getImagesByBucket, so images in subfolders appear there too.
                intent.putExtra("title", galleryItem.path.getName());

                intent.putExtra("absolutePath", galleryItem.path.getAbsolutePath());
                // The outcome arrives in onActivityResult under GALLERY_REQUEST.
                startActivityForResult(intent, GALLERY_REQUEST);
            }
        }
    }
}
