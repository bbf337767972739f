/*
 * Wires the home screen's buttons. The video and GIF buttons open a content picker, and
 * onActivityResult passes the picked uri to EditionActivity as a string extra chosen by request
 * code. When Persistence records no ad removal, two InAppUtil instances talk to the store: one
 * restores an earlier purchase, and the field instance shows the price and runs the purchase. A
 * native ad also fills myTemplate. A purchase reported by either instance hides the three ad views
 * through showAdRemoved. StickerGalleryActivity reuses addStickerPackToWhatsApp to send packs.
 */
package com.dalneren.photo.animated.sticker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalneren.photo.animated.sticker.databinding.ActivityMainBinding;
import com.dalneren.photo.animated.sticker.fragments.FragmentBottomMenuRoot;
import com.dalneren.photo.animated.sticker.inapp.InAppUtil;
import com.dalneren.photo.animated.sticker.util.ActivityHelper;
import com.dalneren.photo.animated.sticker.util.AdsUtil;
import com.dalneren.photo.animated.sticker.util.Persistence;

/**
 * Home screen: create a sticker from a video or a GIF, open the saved stickers, buy the ad removal
 * and open the store.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Store page of this very package, built from the build's application id.
     */
    public static final String PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;

    private ActivityMainBinding binding;
    /**
     * Kept as a field because the purchase button's listener must reach the same instance that
     * startSearchDetail started.
     */
    private final InAppUtil inAppUtil = new InAppUtil();

    /**
     * Asks WhatsApp to add the pack served by StickerContentProvider. The answer comes back to the
     * activity's onActivityResult with request code 200.
     */
    public static void addStickerPackToWhatsApp(Activity activity, String identifier, String stickerPackName) {
        // The three extras name the pack, the authority under which StickerContentProvider serves
        // it, and the label to show.
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", identifier);
        intent.putExtra("sticker_pack_authority", BuildConfig.CONTENT_PROVIDER_AUTHORITY);
        intent.putExtra("sticker_pack_name", stickerPackName);
        try {
            // With no app handling the action, startActivityForResult throws
            // ActivityNotFoundException, which becomes a toast instead of a crash.
            activity.startActivityForResult(intent, 200);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.whatsapp_not_installed, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.btnCreateFromVideo.setOnClickListener(v -> pick("video/*", FragmentBottomMenuRoot.REQUEST_VIDEO_CODE));
        binding.btnCreateFromGif.setOnClickListener(v -> pick("image/gif", FragmentBottomMenuRoot.REQUEST_GIF_CODE));
        binding.btnGallery.setOnClickListener(v -> startActivity(new Intent(this, StickerGalleryActivity.class)));
        binding.btnFreeApps.setOnClickListener(v -> ActivityHelper.openMarket(this, BuildConfig.APPLICATION_ID));

        if (Persistence.isAdPurchase(this)) {
            showAdRemoved();
        } else {
            // Restores an ad removal that the store already holds, as after a reinstall.
            new InAppUtil().start(this, bought -> {
                if (bought) {
                    showAdRemoved();
                }
            });
            // The price shows once the store answers; buying is possible only after that start.
            inAppUtil.startSearchDetail(this, bought -> {
                if (bought) {
                    showAdRemoved();
                }
            }, new InAppUtil.SearchListenerDetail() {
                @Override
                public void dataUpdate(InAppUtil.InAppData data) {
                    binding.adNotificationView.setText(data.price);
                }

                @Override
                public void error() {
                }
            });
            binding.btnAdRemoval.setOnClickListener(v -> inAppUtil.buyItem(this));

            // A device that AdsUtil reports as a test device loads no ad, and the template is
            // hidden instead.
            if (!AdsUtil.isFirebaseTestDevice(this)) {
                AdsUtil.loadNativeAd(this, getString(R.string.nativead_save), binding.myTemplate);
            } else {
                binding.myTemplate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs at start and from both store callbacks; hiding views that are already gone changes
     * nothing, so two purchase reports are harmless.
     */
    private void showAdRemoved() {
        binding.btnAdRemoval.setVisibility(View.GONE);
        binding.adNotificationView.setVisibility(View.GONE);
        binding.myTemplate.setVisibility(View.GONE);
    }

    /**
     * ACTION_GET_CONTENT with a MIME type lets the user pick from any content source; the request
     * code later tells onActivityResult which extra to set.
     */
    private void pick(String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no uri, launches nothing.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Intent intent = new Intent(this, EditionActivity.class);
        // Example: a video picked under REQUEST_VIDEO_CODE reaches EditionActivity as result_video
        // holding the uri string. Any other code, such as the 200 used by
        // addStickerPackToWhatsApp, returns before startActivity.
        if (requestCode == FragmentBottomMenuRoot.REQUEST_VIDEO_CODE) {
            intent.putExtra("result_video", data.getData().toString());
        } else if (requestCode == FragmentBottomMenuRoot.REQUEST_GIF_CODE) {
            intent.putExtra("result_gif", data.getData().toString());
        } else {
            return;
        }
        startActivity(intent);
    }
}
