/*
 * Shows a two-column grid of every MediaStore image whose file path contains the "absolutePath"
 * intent extra, once the read permission check passes. It returns the tapped image's content URI
 * to the caller with RESULT_OK. If permission is denied, a dialog ends the activity with
 * RESULT_CANCELED. Back or the toolbar home button ends it with
 * GlideActivityGallery.RESULT_RETURN. loadImages sets itemHeight before attaching the adapter,
 * because every view holder sizes its row from that field.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.util.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

public class GlideActivityFolder extends AppCompatActivity {


    private static final int REQUEST_EXTERNAL_STORAGE = 43;

    /**
     * Cell height in pixels, computed in loadImages; it is null until then and is unboxed by every
     * view holder constructor.
     */
    private Float itemHeight = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_actvity_glide);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                setTitle(bundle.getString("title"));
            }
        }

        // If this returns false, loadImages runs only from onRequestPermissionsResult once a grant
        // arrives for REQUEST_EXTERNAL_STORAGE.
        if (PermissionRequest.verifyPermissaoLeitura(GlideActivityFolder.this, REQUEST_EXTERNAL_STORAGE)) {
            loadImages();
        }

    }

    /**
     * Returns content URIs built from the _ID of each matching row. The LIKE pattern %path%
     * matches the path anywhere in DATA, so images in nested folders are included too:
     * /sdcard/DCIM matches both /sdcard/DCIM/a.jpg and /sdcard/DCIM/Camera/b.jpg. No sort order is
     * given, so the provider's default applies. A null cursor yields an empty list.
     */
    public List<Uri> getImagesByBucket(String path) {
        System.out.println("GlideActivityFolder.getImagesByBucket bucketPath : " + path);
        Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};

        final Cursor cursor = getContentResolver().query(imagesUri, projection, MediaStore.Images.Media.DATA + " like ? ", new String[]{"%" + path + "%"}, null);
        List<Uri> result = new ArrayList<>();
        if (cursor != null) {
            final int idIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(idIdx);
                // Appending the row id to EXTERNAL_CONTENT_URI yields the item's content URI,
                // which Glide loads and onClick returns.
                final Uri contentUri = ContentUris.withAppendedId(
                        imagesUri, id);
                result.add(contentUri);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Reads the folder path from the "absolutePath" extra, sizes the cells and attaches the
     * adapter. It is called from onCreate or after permission is granted.
     */
    private void loadImages() {
        final List<Uri> gallery = getImagesByBucket(getIntent().getStringExtra("absolutePath"));
        System.out.println("GlideActivityFolder.onCreate quantidade de arquivos : " + gallery.size());
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        float width = displaymetrics.widthPixels;

        int spanCount = 2;
        // Worked example: on a screen 1080 px wide where 2 dp is 5.25 px, itemHeight = 1080 / 2 -
        // 2 * 5.25 = 529.5. Holders later truncate this to 529 px.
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
     * The dialog is not cancelable, so only the OK button closes it. Its null click listener just
     * dismisses, and the dismiss listener then ends the activity with RESULT_CANCELED.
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


    /**
     * Grid adapter over the URI list. It reads the outer itemHeight and finishes the outer
     * activity when an image is tapped.
     */
    private class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.MyViewHolder> {

        private Context mContext;
        private final List<Uri> gallery;

        @Override
        public ImageGalleryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gallery_image_thumb, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ImageGalleryAdapter.MyViewHolder holder, final int position) {
            Uri url = gallery.get(position);
            Glide.with(mContext)
                    .load(url)
                    .into(holder.mPhotoImageView);
        }

        @Override
        public int getItemCount() {
            return gallery.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView mPhotoImageView;
            public View rootLayout;

            public MyViewHolder(View view) {
                super(view);

                mPhotoImageView = (ImageView) view.findViewById(R.id.imgThumb);
                rootLayout = view.findViewById(R.id.rootLayout);

                // Unboxing itemHeight throws NullPointerException while it is still null, so
                // holders must not be created before loadImages has run.
                rootLayout.getLayoutParams().height = itemHeight.intValue();

                mPhotoImageView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                System.out.println("MyViewHolder.onClick");

                int position = getAdapterPosition();
                Uri file = gallery.get(position);

    /* Inicializa intent de resultado*/

                final Intent it = new Intent();
                // The chosen URI travels back as the result intent's data, which
                // GlideActivityGallery forwards to its own caller.
                it.setData(file);
                setResult(RESULT_OK, it);
                finish();


            }
        }


        public ImageGalleryAdapter(Context mContext, List<Uri> allUriImageList) {
            this.mContext = mContext;
            this.gallery = allUriImageList;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // Counts as granted only when exactly one result arrives and it is
                // PERMISSION_GRANTED. An empty array, as when the request is interrupted, goes to
                // the error dialog.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("ActivityGallery.onRequestPermissionsResult permissão recebida");
                    loadImages();
                } else {
                    System.out.println("ActivityGallery.onRequestPermissionsResult permissão negada");
                    showErrorMessage();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * RESULT_RETURN makes GlideActivityGallery stay open so another folder can be chosen.
     * RESULT_CANCELED would close it as well.
     */
    private void evtReturn() {
        setResult(GlideActivityGallery.RESULT_RETURN);
        finish();
    }

    @Override
    public void onBackPressed() {
        evtReturn();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) { //botão voltar da barra de ferramentas
            // Home is routed through onBackPressed, so it ends the same way, with RESULT_RETURN.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Converts dp to pixels using the display density; at density 2.625, 2 dp gives 5.25 px.
     */
    public float getDp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics()
        );
    }

}
