/*
 * Shows all saved stickers, merged into one pack by StickerLoader.getAllInOne. The pack loads on a
 * background thread and is set into a three-column grid on the UI thread. Whenever
 * intentSenderLauncher returns, whatever its result, the provider's cache is cleared before the
 * grid reloads. The sync button sends every pack from StickerLoader.fetchStickerPacks through
 * MainActivity.addStickerPackToWhatsApp.
 */
package com.dalneren.photo.animated.sticker;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dalneren.photo.animated.sticker.databinding.ActivityStickerGalleryBinding;
import com.dalneren.photo.animated.sticker.view.StickerPreviewAdapter;
import com.dalneren.photo.animated.sticker.whatsapp.StickerPack;

import java.util.List;

/**
 * The saved stickers, all packs in one grid. Tap previews a sticker, long press deletes it; btnSync
 * sends every pack to WhatsApp again.
 */
public class StickerGalleryActivity extends AppCompatActivity {

    private ActivityStickerGalleryBinding binding;

    /**
     * Launches the MediaStore delete confirmation of StickerPreviewAdapter; the list is reloaded
     * when it returns.
     */
    public ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            result -> {
                // forceUpdate runs before the reload so the provider's cached packs stop listing a
                // deleted sticker. The launcher is registered in a field initialiser because
                // registration must happen before the activity starts.
                StickerContentProvider.forceUpdate(getContentResolver());
                loadStickers();
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStickerGalleryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        binding.stickerList.setLayoutManager(new GridLayoutManager(this, 3));
        // Nothing selects several stickers at once, so the multi-delete button has no use.
        binding.btnStickerDelete.setVisibility(View.GONE);
        binding.btnSync.setOnClickListener(v -> addAllStickers());

        loadStickers();
    }

    private void loadStickers() {
        binding.loadingSticker.setVisibility(View.VISIBLE);
        // getAllInOne runs on a plain thread, and the views are touched only inside runOnUiThread.
        new Thread(() -> {
            StickerPack stickerPack = StickerLoader.getAllInOne(this);
            runOnUiThread(() -> {
                // A null pack keeps whatever adapter was set before, but the spinner is hidden
                // either way.
                if (stickerPack != null) {
                    binding.stickerList.setAdapter(new StickerPreviewAdapter(getLayoutInflater(), stickerPack, this));
                }
                binding.loadingSticker.setVisibility(View.GONE);
            });
        }).start();
    }

    /**
     * As SaveDoneActivity does: every pack after the first gets " - " and its identifier in its
     * name.
     */
    private void addAllStickers() {
        // Example: three packs named Fun with ids 1, 2 and 3 are sent as Fun, Fun - 2 and Fun - 3.
        List<StickerPack> list = StickerLoader.fetchStickerPacks(this);
        for (int i = 0; i < list.size(); i++) {
            StickerPack pack = list.get(i);
            MainActivity.addStickerPackToWhatsApp(this, pack.getIdentifier(), i > 0 ? pack.getName() + " - " + pack.getIdentifier() : pack.getName());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
