/*
 * Lists the stickers of one pack in a RecyclerView, followed by an extra blank footer item,
 * loading each sticker through the app's content provider into a still Fresco thumbnail. Tapping a
 * thumbnail opens a StickerDialogPreview, and while it is showing the attached RecyclerView is
 * faded through its alpha. A long press refuses to remove stickers that are not external files,
 * and for the rest asks for confirmation. After confirmation the sticker is removed from the
 * pack's list and its file is deleted, falling back from a direct delete to FileProvider or the
 * sticker's own URI and then to a system delete request, after which the content provider is
 * refreshed and the adapter notified.
 */
package com.dalneren.photo.animated.sticker.view;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.IntentSenderRequest;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.StickerContentProvider;
import com.dalneren.photo.animated.sticker.StickerGalleryActivity;
import com.dalneren.photo.animated.sticker.util.ActivityHelper;
import com.dalneren.photo.animated.sticker.whatsapp.Sticker;
import com.dalneren.photo.animated.sticker.whatsapp.StickerPack;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class StickerPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The footer gets its own view type so that getItemViewType and onCreateViewHolder can tell it
     * apart from sticker rows.
     */
    public static final int VIEW_TYPE_EMPTY = 1;
    public static final int VIEW_TYPE_CONTENT = 0;

    private final LayoutInflater layoutInflater;
    private final StickerPack stickerPack;
    
    private OnSelectionListener onSelectionListener;
    private final List<Sticker> itemSelectedList = new ArrayList<>();
    private final List<Uri> itemSelectedUri = new ArrayList<>();

    /**
     * RecyclerView alpha while no preview dialog is open (fully opaque); the expanded value below
     * fades the list to 20% while one is.
     */
    private final float COLLAPSED_STICKER_PREVIEW_BACKGROUND = 1.0f;
    private final float EXPANDED_STICKER_PREVIEW_BACKGROUND = 0.2f;

    /**
     * Set in onAttachedToRecyclerView and null before that, which is why the preview listener in
     * bind checks it before changing alpha.
     */
    private RecyclerView recyclerView;
    /**
     * Supplies the dialogs, resources and ContentResolver used in deletion; createDeleteRequest
     * additionally casts it to StickerGalleryActivity.
     */
    private Activity activity;

    public StickerPreviewAdapter(
            final LayoutInflater layoutInflater,
            StickerPack stickerPack,
            Activity activity
    ) {
        this.layoutInflater = layoutInflater;
        this.stickerPack = stickerPack;
        this.activity = activity;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer is a bare View, 100 dp high and full width, with no data bound to it.
        if (viewType == VIEW_TYPE_EMPTY){
            View emptyView = new View(parent.getContext());
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ActivityHelper.getDpInt(parent.getResources(), 100)));
            return new SincViewHolder(emptyView);
        } else{
            // If inflation throws, the same inflate is tried once more with identical arguments; a
            // second failure is not caught and propagates.
            try{
                View itemView = layoutInflater.inflate(R.layout.sticker_image, parent, false);
                return new StickerPreviewViewHolder(itemView);
            }catch (Throwable thr){
                thr.printStackTrace();
                View itemView = layoutInflater.inflate(R.layout.sticker_image, parent, false);
                return new StickerPreviewViewHolder(itemView);
            }
        }


    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the sticker count is the footer slot added by getItemCount. For
        // example, with 5 stickers, position 5 is the footer; with none, position 0 is.
        if (position == stickerPack.getStickers().size()){
            return VIEW_TYPE_EMPTY;
        }
        return VIEW_TYPE_CONTENT;
    }

    /**
     * The dialog cannot be dismissed by back or outside touch; the OK button is the only way to
     * close it and does nothing else.
     */
    private void showMessageDialog(Context context, String title, String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok,
                (dialog, which) -> {});
        builder.show();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Only sticker holders are bound, so the footer position, which equals the list size,
        // never reaches get(position).
        if (viewHolder instanceof StickerPreviewViewHolder){
            System.out.println("StickerPreviewAdapter.onBindViewHolder position "+position);
            StickerPreviewViewHolder holder = (StickerPreviewViewHolder) viewHolder;

            Sticker sticker = stickerPack.getStickers().get(position);
            Uri stickerAssetUri = getStickerAssetUri(sticker.getPackIdentifier(), sticker.getImageFileName());
            holder.bind(stickerAssetUri, sticker);
        }
    }

    /**
     * True once at least one sticker is selected.
     */
    private boolean isSelectionMode(){
        return !itemSelectedList.isEmpty();
    }

    /**
     * Toggles the sticker's selected flag, shows or hides the marker view to match, and keeps
     * itemSelectedList and itemSelectedUri in the same order. For example, selecting A then B
     * gives [A, B] and [uA, uB]; tapping A again removes A and the first entry equal to uA,
     * leaving [B] and [uB].
     */
    private void handleSelection(Sticker sticker, Uri uri, View clickedView){
        if (sticker == null) return;
        sticker.setSelected(!sticker.isSelected());
        boolean selected = sticker.isSelected();
        clickedView.setVisibility(selected ? View.VISIBLE : View.GONE);

        if (selected){
            itemSelectedList.add(sticker);
            itemSelectedUri.add(uri);
        } else {
            itemSelectedList.remove(sticker);
            itemSelectedUri.remove(uri);
        }
    }

    @Override
    public int getItemCount() {
        // one extra item for the empty footer view
        return stickerPack.getStickers().size() + 1;
    }

    public void setOnSelectionListener(OnSelectionListener onSelectionListener) {
        this.onSelectionListener = onSelectionListener;
    }

    /**
     * Reports whether selection mode is on together with the selected stickers and their URIs.
     */
    public interface OnSelectionListener{
        void onSelection(boolean isSelectedMode, List<Uri> selectedItemUri, List<Sticker> selectedList);
    }

    class StickerPreviewViewHolder extends RecyclerView.ViewHolder{

        private final SimpleDraweeView imagePreview;

        /**
         * These hold listeners forwarded by the constructor's handlers; bind later sets new
         * listeners directly on imagePreview, which replace those forwarding handlers.
         */
        private View.OnClickListener clickListener;
        private View.OnLongClickListener longClickListener;

        public void setOnItemLongClickListener(View.OnLongClickListener longClickListener){
            this.longClickListener = longClickListener;
        }

        public void setOnItemClickListener(View.OnClickListener clickListener){
            this.clickListener = clickListener;
        }

        private View viewSelectedFlag;

        private Sticker sticker;
        private Uri stickerUri;

        StickerPreviewViewHolder(View itemView) {
            super(itemView);
            imagePreview = itemView.findViewById(R.id.sticker_preview);
            viewSelectedFlag = itemView.findViewById(R.id.view_item_selected);

            imagePreview.setOnLongClickListener(view -> {
                if (longClickListener != null){
                    return longClickListener.onLongClick(view);
                }
                return false;
            });

            imagePreview.setOnClickListener(view -> {
                if (clickListener != null){
                    clickListener.onClick(view);
                }
            });
        }

        /**
         * Creates a fresh preview dialog each time a holder is bound and replaces both listeners
         * on imagePreview, so a recycled holder opens the dialog for its current sticker.
         */
        public void bind(Uri stickerAssetUri, Sticker sticker) {
            StickerDialogPreview stickerPreviewDialog = StickerDialogPreview.getInstace(stickerAssetUri, itemView.getContext());
            imagePreview.setOnClickListener(view -> {
                stickerPreviewDialog.show();
            });

            // Fades the list to EXPANDED_STICKER_PREVIEW_BACKGROUND while the dialog shows and
            // restores full opacity on cancel or dismiss.
            stickerPreviewDialog.setExpansedStickerListener(isExpansed -> {
                if (recyclerView != null) {
                    if (isExpansed){
                        recyclerView.setAlpha(EXPANDED_STICKER_PREVIEW_BACKGROUND);
                    } else {
                        recyclerView.setAlpha(COLLAPSED_STICKER_PREVIEW_BACKGROUND);
                    }

                }
            });

            imagePreview.setOnLongClickListener(v -> {
                    System.out.println("StickerPreviewAdapter.onLongClick CLIQUE LONGO");
                    System.out.println("Sticker uri: " + stickerAssetUri);
                    Context context = v.getContext();
                    // Stickers not stored as external files get an explanatory message instead of
                    // the delete dialog.
                    if (!sticker.isExternalFile()){
                        showMessageDialog(context,
                                context.getString(R.string.minimal_required),
                                context.getString(R.string.cant_remove));
                    }else{
                        // The adapter position is read when the long press happens, not at bind
                        // time, so it reflects any rows removed since.
                        StickerPreviewAdapter.this.confirmDelete(activity, sticker, getAbsoluteAdapterPosition());
                    }
            return true;});

            this.sticker = sticker;
            this.stickerUri = stickerAssetUri;

            // Thumbnails stay still because autoplay is off here; only the preview dialog
            // animates.
            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(stickerAssetUri)
                    .setAutoPlayAnimations(false)
                    .build();
            imagePreview.setController(draweeController);
        }
    }

    public static Uri getStickerAssetUri(String identifier, String stickerName) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT) // "content"
                .authority("com.dalneren.photo.animated.sticker.stickercontentprovider")
                .appendPath("stickers_asset")
                .appendPath(identifier)
                .appendPath(stickerName)
                .build();
    }

    /**
     * The dialog can be closed with back or an outside touch, which acts like Cancel; only the
     * positive button calls removeAt, using the position captured at the long press.
     */
    private void confirmDelete(Activity activity, Sticker sticker, int position){
        final Resources resources = activity.getResources();
        AlertDialog confirmDeleteDialog = new AlertDialog.Builder(activity).create();
        confirmDeleteDialog.setMessage(resources.getString(R.string.dialog_confirm_delete_text));
        confirmDeleteDialog.setCancelable(true);
        confirmDeleteDialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                resources.getString(R.string.delete),
                (dialog, which) -> {
                    System.out.println("ActivityEdition.deleteCurrentLayer() REMOVER LAYER");
                    dialog.dismiss();
                    removeAt(activity, sticker, position);
                });
        confirmDeleteDialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                resources.getString(android.R.string.cancel),
                (dialog, which) -> {
                    System.out.println("ActivityEdition.deleteCurrentLayer() CANCEL");
                    dialog.dismiss();
                });
        confirmDeleteDialog.show();
    }

    /**
     * Removes the sticker from the pack's list first, whatever happens to the file, then deletes
     * by absolute path if there is one and otherwise by file URI.
     */
    private void removeAt(Activity activity, Sticker sticker, int position){
        System.out.println("StickerPreviewAdapter.removeAt FALTANDO EXCLUIR O ARQUIVO FISICAMENTE");
        stickerPack.getStickers().remove(sticker);
        if (sticker.getAbsolutePath() != null){
            File fileToRemove = new File(sticker.getAbsolutePath());
            // If File.delete fails, the path is mapped through the app's FileProvider authority
            // (package name plus ".fileprovider") and deleted through the ContentResolver.
            // getUriForFile throws IllegalArgumentException for paths outside its configured
            // roots, and here that exception is not caught.
            boolean delete = fileToRemove.delete();
            if (!delete) {
                Uri fileUri = FileProvider.getUriForFile(
                        activity,
                        activity.getApplicationContext().getPackageName() + ".fileprovider",
                        fileToRemove);
                ContentResolver contentResolver = activity.getContentResolver();
                contentResolver.delete(fileUri, null, null);
            }
            // The provider refresh comes before notifyItemRemoved; both run whether or not the
            // file was actually deleted.
            StickerContentProvider.forceUpdate(activity.getContentResolver());
            notifyItemRemoved(position);
            System.out.println("StickerPreviewAdapter.removeAt deletou (oldAndroid) ? "+delete);
        } else if (sticker.getFileUri() != null){
            // Treats the URI's path as a filesystem path for a direct delete attempt.
            File fileToRemove = new File(sticker.getFileUri().getPath());
            if (!fileToRemove.delete()){
                try{
                    Uri fileUri = FileProvider.getUriForFile(
                            activity,
                            activity.getApplicationContext().getPackageName() + ".fileprovider",
                            fileToRemove);
                    ContentResolver contentResolver = activity.getContentResolver();
                    int result = contentResolver.delete(fileUri, null, null);
                    StickerContentProvider.forceUpdate(activity.getContentResolver());
                    System.out.println("StickerPreviewAdapter.removeAt option 2 result "+result);
                    notifyItemRemoved(position);
                }catch (IllegalArgumentException e){
                    e.printStackTrace();
                    try{
                        int result = activity.getContentResolver().delete(sticker.getFileUri(), null, null);
                        System.out.println("StickerPreviewAdapter.removeAt option 4 result "+result);
                        StickerContentProvider.forceUpdate(activity.getContentResolver());
                    }catch (Throwable thr){
                        thr.printStackTrace();
                        createDeleteRequest(activity, sticker.getFileUri());

                        System.out.println("StickerPreviewAdapter.removeAt option 5 result");
                        StickerContentProvider.forceUpdate(activity.getContentResolver());

                    }
                    // The whole list is refreshed here instead of a single removal, since the
                    // delete may still be pending on the user's answer to the system request.
                    notifyDataSetChanged();
                }
            }else{
                StickerContentProvider.forceUpdate(activity.getContentResolver());
                notifyItemRemoved(position);
            }
        }
    }

    private void createDeleteRequest(Activity activity, Uri uri){
        createDeleteRequest(activity, Collections.singletonList(uri));
    }

    /**
     * MediaStore.createDeleteRequest needs API 30, so on older devices this does nothing. The
     * request is launched through StickerGalleryActivity's intentSenderLauncher, so the activity
     * must be of that type or the cast throws.
     */
    private void createDeleteRequest(Activity activity, Collection<Uri> uriList){
        // MediaStore.createDeleteRequest is available from API 30
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent editPendingIntent = MediaStore.createDeleteRequest(activity.getContentResolver(), uriList);
            IntentSenderRequest request = new IntentSenderRequest.Builder(editPendingIntent).build();
            ((StickerGalleryActivity)activity).intentSenderLauncher.launch(request);
        }
    }

    /**
     * Holder for the blank footer; it carries no state and onBindViewHolder skips it.
     */
    class SincViewHolder extends RecyclerView.ViewHolder{

        public SincViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
