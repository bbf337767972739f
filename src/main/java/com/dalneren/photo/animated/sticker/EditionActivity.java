/*
 * Hosts the sticker editor: it swaps content and bottom-menu fragments as currentState changes,
 * adds video, GIF, emoji and image layers to an activity-scoped AnimationViewModel, and renders
 * that model into an animated WebP on a worker thread. System back, the up arrow and the done item
 * all go through executeBack, which maps each state to the fragments and state of its parent
 * screen. Saving needs write permission. A grant, either at once or later through
 * onRequestPermissionsResult, starts saveStickerWebp. That method renders frames with
 * generateFromMilisecond, re-encodes with fewer frames while the result is too large or has
 * too-short frame durations, writes the file and opens SaveDoneActivity. Seek bar events go to
 * whichever IFSeekBarAction was registered last.
 */
package com.dalneren.photo.animated.sticker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.animated.webp.WebPImage;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.dalneren.photo.animated.sticker.crop.util.BmpUtil;
import com.dalneren.photo.animated.sticker.crop.util.Layer;
import com.dalneren.photo.animated.sticker.fragments.FragmentBottomEmojiColorOptions;
import com.dalneren.photo.animated.sticker.fragments.FragmentBottomImageColorOptions;
import com.dalneren.photo.animated.sticker.fragments.FragmentBottomMenuImageAnimationEnd;
import com.dalneren.photo.animated.sticker.fragments.FragmentBottomMenuImageAnimationStart;
import com.dalneren.photo.animated.sticker.fragments.FragmentBottomMenuImageProperties;
import com.dalneren.photo.animated.sticker.fragments.FragmentBottomMenuRoot;
import com.dalneren.photo.animated.sticker.fragments.FragmentBottomMenuShapeAnimationEnd;
import com.dalneren.photo.animated.sticker.fragments.FragmentBottomMenuShapeAnimationStart;
import com.dalneren.photo.animated.sticker.fragments.FragmentBottomMenuShapeProperties;
import com.dalneren.photo.animated.sticker.fragments.FragmentBottomMenuTextAnimationEnd;
import com.dalneren.photo.animated.sticker.fragments.FragmentBottomMenuTextAnimationStart;
import com.dalneren.photo.animated.sticker.fragments.FragmentBottomMenuTextProperties;
import com.dalneren.photo.animated.sticker.fragments.FragmentContentGIF;
import com.dalneren.photo.animated.sticker.fragments.FragmentContentRoot;
import com.dalneren.photo.animated.sticker.fragments.FragmentContentVideo;
import com.dalneren.photo.animated.sticker.model.AnimationItem;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.EmojiState;
import com.dalneren.photo.animated.sticker.model.layer.EmojiLayer;
import com.dalneren.photo.animated.sticker.model.layer.GifLayer;
import com.dalneren.photo.animated.sticker.model.layer.ImageLayer;
import com.dalneren.photo.animated.sticker.model.layer.VideoLayer;
import com.dalneren.photo.animated.sticker.util.ActivityHelper;
import com.dalneren.photo.animated.sticker.util.AdsUtil;
import com.dalneren.photo.animated.sticker.util.EmojiUtils;
import com.dalneren.photo.animated.sticker.util.FileUtil;
import com.dalneren.photo.animated.sticker.util.InterstitialReference;
import com.dalneren.photo.animated.sticker.util.PermissionRequest;
import com.dalneren.photo.animated.sticker.util.Persistence;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class EditionActivity extends AppCompatActivity implements IFSeekBarAction {

    /**
     * Bundle key set to true when going back to the video or GIF content fragment from the root
     * editor.
     */
    public static final String KEY_RETURN = "KEY_RETURN";
    public static final String KEY_VIEWMODEL = "KEY_VIEWMODEL";
    /**
     * Side in pixels that a picked image is cropped to in addImage.
     */
    public static final float IMAGE_SIZE = 512;
    public static final int REQUEST_FOR_SAVE = 1230;
    /**
     * Byte size at or above which generateSticker throws away the first encoding and encodes again
     * with 25 frames.
     */
    private final long MAXIMUM_DATA_LENGTH = 511828;
    /**
     * The save item from the last tap, kept so the worker thread or a permission denial can enable
     * it again.
     */
    private MenuItem menuItemSave;
    private AnimationViewModel viewModel;
    /**
     * Drives executeBack. Every updateFragments and returnToEdit call sets it before changing
     * fragments, so it always names the screen being shown.
     */
    private CurrentState currentState;
    public static final int BRING_TO_FRONT_ORDER = 0;
    public static final int SEND_TO_BACK_ORDER = 1;
    public static final int STANDARD_VALUE = -1;

    /**
     * Created once in onCreate and reused by each addVideo call, which only replaces its URI and
     * sometimes its duration before handing it to the view model again.
     */
    private VideoLayer videoLayer;
    private GifLayer gifLayer;

    /**
     * Stays null when ads were purchased or the device is a Firebase test device. It is passed to
     * AdsUtil when the user discards the edit.
     */
    private InterstitialReference adReference = null;

    public static final int MAXIMAL_TIME_MS = 6000;
    public static final int MAXIMAL_TIME_GIF_MS = 3000;

    public static final int TIME_STICKER_1 = 1000;
    public static final int TIME_STICKER_2 = 2000;
    public static final int TIME_STICKER_3 = 3000;
    public static final int TIME_STICKER_4 = 4000;
    public static final int TIME_STICKER_5 = 5000;
    public static final int TIME_STICKER_6 = 6000;

    public CurrentState getCurrentState() {
        return currentState;
    }

    public void setCurrentState(CurrentState currentState) {
        this.currentState = currentState;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        System.out.println("EditionActivity.onOptionsItemSelected currentState : " + currentState);
        if (item.getItemId() == android.R.id.home) {
            // The up arrow counts as a go-to-root request only while the video content fragment is
            // shown. On the video screen this asks to discard, and on other screens it behaves
            // like system back.
            executeBack(getSupportFragmentManager().findFragmentById(R.id.fragmentContent) instanceof FragmentContentVideo);
        } else if (item.getItemId() == R.id.save) {
            // Disabling save blocks a second tap from starting another encoding thread. The item
            // is stored so the worker can re-enable it when it finishes, as a denial does at once.
            item.setEnabled(false);
            menuItemSave = item;
            if (PermissionRequest.verifyPermissaoEscrita(this, findViewById(R.id.fragmentContent), getString(R.string.write_permission_denied), REQUEST_FOR_SAVE)) {
                System.out.println("EditionActivity.onOptionsItemSelected getItensCount " + viewModel.getItensCount());
                saveStickerWebp();
            } else {
                System.out.println("EditionActivity.onOptionsItemSelected PERMISSAO NEGADA");
                // With the rationale shown instead of a request, no result comes to enable save again.
                item.setEnabled(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }
        } else if (item.getItemId() == R.id.done) {
            // On the video screen, done starts cutting the video. On any other screen it acts like
            // up with goToRoot set, which leads to the root editor or to the discard dialog.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContent);
            if (fragment != null
                    && fragment instanceof FragmentContentVideo) {
                ((FragmentContentVideo) fragment).startCutProcess();
            } else {
                executeBack(true);
            }
        }
        // Reached for every item, so the superclass also sees the selection after it has been
        // handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        System.out.println("EditionActivity.onBackPressed");
        // executeBack returns false only for states that no case covers. Only then does the
        // default back behavior run, which normally finishes the activity.
        if (!executeBack(false)) {
            System.out.println("EditionActivity.onBackPressed SEM ACAO PARA EXECUTE BACK!!");
            super.onBackPressed();
        }
    }

    /**
     * Goes back from the root editor to the source screen. If the view model holds an animated
     * video, its frame list is cleared and the video content fragment is shown again. Otherwise
     * the GIF content fragment is shown. Both get KEY_RETURN set and leave the bottom menu hidden.
     */
    private void backToCrop() {
        Bundle bundle = new Bundle();
        if (viewModel.getAnimatedVideo() != null) {
            bundle.putBoolean(KEY_RETURN, true);
            // The null check covers only the LiveData holder, so this line expects it to carry a
            // value.
            viewModel.getAnimatedVideo().getValue().setBitmapList(null);
            returnToEdit(CurrentState.EDITION_VIDEO, new FragmentContentVideo(), bundle);
        } else {
            bundle.putBoolean(KEY_RETURN, true);
            returnToEdit(CurrentState.EDITION_GIF, new FragmentContentGIF(), bundle);
        }
    }

    /**
     * Non-cancelable dialog, so the user must choose. Discard hands the activity and the
     * interstitial reference to AdsUtil.showInterstitialAndClose. Cancel leaves everything as it
     * is. Once the activity is finishing, no dialog is built at all.
     */
    public void confirmReturn() {
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.dialog_return_main));
            builder.setCancelable(false);
            builder.setPositiveButton(getString(R.string.discard), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AdsUtil.showInterstitialAndClose(EditionActivity.this, adReference);
                }
            });
            builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        } else {
            System.out.println("EditionActivity.confirmReturn EVITANDO CRASH");
        }
    }

    /**
     * Returns true when a back step was handled. goToRoot is true for the done item and for up on
     * the video screen, and false for system back and for other up presses. On the source screens
     * (GIF, text, shape, image) it picks between going to the root editor and asking to discard.
     * Example: system back on the video screen with extracted frames (goToRoot false, bitmapList
     * not empty) opens the root editor with no bottom menu. With no frames it asks to discard
     * instead.
     */
    private boolean executeBack(boolean goToRoot) {
        System.out.println("EditionActivity.executeBack currentState : " + currentState);
        switch (currentState) {
            case EDITION_ROOT:
                backToCrop();
                return true;
            case EDITION_GIF:
            case EDITION_TEXT:
            case EDITION_SHAPE:
            case EDITION_IMAGE:
                if (!goToRoot) {
                    confirmReturn();
                } else {
                    updateFragments(CurrentState.EDITION_ROOT, new FragmentContentRoot(), new FragmentBottomMenuRoot());
                }
                return true;
            case EDITION_VIDEO:
                // Read before the branch. This expects the animated video LiveData and its value
                // to exist whenever the state is EDITION_VIDEO.
                List<Bitmap> bitmapList = viewModel.getAnimatedVideo().getValue().getBitmapList();
                if (goToRoot) {
                    confirmReturn();
                } else {
                    if (bitmapList != null && !bitmapList.isEmpty()) {
                        updateFragments(CurrentState.EDITION_ROOT, new FragmentContentRoot(), null);
                    } else {
                        confirmReturn();
                    }
                }
                return true;
            case EDITION_IMAGE_PROPERTIES:
            case EDITION_TEXT_PROPERTIES:
            case EDITION_EMOJI_PROPERTIES:
            case EDITION_SHAPE_PROPERTIES:
            case EDITION_SHAPE_ANIMATION_END:
            case EDITION_SHAPE_ANIMATION_START:
            case EDITION_IMAGE_ANIMATION_END:
            case EDITION_TEXT_ANIMATION_END:
            case EDITION_IMAGE_ANIMATION_START:
            case EDITION_TEXT_ANIMATION_START:
            case EDITION_IMAGE_ERASER:
                // Every top-level property, animation or eraser panel returns to the root menu and
                // clears the layer selection. A layer's edit screen gives way to the root editor.
                if (isRootEditorShown()) {
                    updateFragments(CurrentState.EDITION_ROOT, new FragmentBottomMenuRoot());
                } else {
                    updateFragments(CurrentState.EDITION_ROOT, new FragmentContentRoot(), new FragmentBottomMenuRoot());
                }
                // Runs after the menu swap in both branches, so leaving any of these panels never
                // keeps a layer highlighted.
                viewModel.unselectAllLayers();
                return true;
            // Each detail page goes back one level to its own start or end animation menu. The
            // content fragment stays as it is.
            case EDITION_IMAGE_ANIMATION_START_DETAIL:
                updateFragments(CurrentState.EDITION_IMAGE_ANIMATION_START, new FragmentBottomMenuImageAnimationStart());
                return true;
            case EDITION_IMAGE_ANIMATION_END_DETAIL:
                updateFragments(CurrentState.EDITION_IMAGE_ANIMATION_END, new FragmentBottomMenuImageAnimationEnd());
                return true;
            case EDITION_IMAGE_COLOR_OPTIONS:
            case EDITION_IMAGE_PROPERTIES_DETAIL:
                return backToProperties(CurrentState.EDITION_IMAGE_PROPERTIES, new FragmentBottomMenuImageProperties());
            case EDITION_EMOJI_COLOR_OPTIONS:
                // Emoji color options are opened from the root level, so back returns straight to
                // the root menu and not to a properties menu.
                updateFragments(CurrentState.EDITION_ROOT, new FragmentBottomMenuRoot());
                return true;
            case EDITION_EMOJI_COLOR_OPTIONS_DETAIL:
                updateFragments(CurrentState.EDITION_EMOJI_COLOR_OPTIONS, new FragmentBottomEmojiColorOptions());
                return true;
            case EDITION_IMAGE_COLOR_OPTIONS_DETAIL:
                updateFragments(CurrentState.EDITION_IMAGE_COLOR_OPTIONS, new FragmentBottomImageColorOptions());
                return true;
            case EDITION_TEXT_PROPERTIES_DETAIL:
                return backToProperties(CurrentState.EDITION_TEXT_PROPERTIES, new FragmentBottomMenuTextProperties());
            case EDITION_TEXT_ANIMATION_START_DETAIL:
                updateFragments(CurrentState.EDITION_TEXT_ANIMATION_START, new FragmentBottomMenuTextAnimationStart());
                return true;
            case EDITION_TEXT_ANIMATION_END_DETAIL:
                updateFragments(CurrentState.EDITION_TEXT_ANIMATION_END, new FragmentBottomMenuTextAnimationEnd());
                return true;
            case EDITION_SHAPE_PROPERTIES_DETAIL:
                return backToProperties(CurrentState.EDITION_SHAPE_PROPERTIES, new FragmentBottomMenuShapeProperties());
            case EDITION_SHAPE_ANIMATION_START_DETAIL:
                updateFragments(CurrentState.EDITION_SHAPE_ANIMATION_START, new FragmentBottomMenuShapeAnimationStart());
                return true;
            case EDITION_SHAPE_ANIMATION_END_DETAIL:
                updateFragments(CurrentState.EDITION_SHAPE_ANIMATION_END, new FragmentBottomMenuShapeAnimationEnd());
                return true;
        }
        return false;
    }

    /**
     * Back from a property page to its layer's properties menu. In the root editor the selection
     * observer opens it as the layer's row does, with its delete handler.
     */
    private boolean backToProperties(CurrentState state, Fragment propertiesMenu) {
        if (isRootEditorShown()) {
            // Flags the selection in the view model so its observer rebuilds the properties menu.
            // The bottom menu is not replaced here.
            viewModel.setSelected(true);
        } else {
            updateFragments(state, propertiesMenu);
        }
        return true;
    }

    /**
     * Tells whether the content container holds the root editor. Both backToProperties and the
     * property-panel cases of executeBack rely on this.
     */
    private boolean isRootEditorShown() {
        return getSupportFragmentManager().findFragmentById(R.id.fragmentContent) instanceof FragmentContentRoot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edition);
        // Activity-scoped, so the fragments of this activity and the later ViewModelProvider
        // lookups in addEmoji and addImage get this same instance.
        viewModel = new ViewModelProvider(this).get(AnimationViewModel.class);
        videoLayer = new VideoLayer();
        gifLayer = new GifLayer();
        System.out.println("EditionActivity.onCreate viewModel.hashCode : " + viewModel.hashCode());
        ActionBar actionBar = getSupportActionBar();
        System.out.println("EditionActivity.onCreate supportActionBar : " + actionBar);
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The interstitial is skipped for purchasers and for test devices. The banner below is
        // skipped only for purchasers, so test devices still show it.
        if (!Persistence.isAdPurchase(this) && !AdsUtil.isFirebaseTestDevice(this)) {
            adReference = AdsUtil.configureADMOBIntersticial(this, getString(R.string.interstitial_save));
        } else {
            System.out.println("EditionActivity.onCreate ja removeu anuncios");
        }
        if (!Persistence.isAdPurchase(this)) {
            AdsUtil.configureAdmobBanner(this, findViewById(R.id.bannerView), getString(R.string.banner_edition));
        } else {
            findViewById(R.id.bannerView).setVisibility(View.GONE);
        }
        System.out.println("EditionActivity.onCreate getItensCount : " + viewModel.getItensCount());

        // result_gif is checked first, so an intent carrying both extras opens the GIF editor.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("result_gif")) {
                addGif(Uri.parse(bundle.getString("result_gif")));
            } else if (bundle.containsKey("result_video")) {
                addVideo(Uri.parse(bundle.getString("result_video")));
            }
        }
    }

    /**
     * Replaces only the bottom menu. With a null fragment it commits an empty transaction and
     * hides the menu area. It uses commit() instead of commitAllowingStateLoss(), so a call after
     * the state is saved throws IllegalStateException.
     */
    public void updateFragments(CurrentState currentState, Fragment fragmentContent) {
        this.currentState = currentState;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragmentContent != null) {
            System.out.println("EditionActivity.updateFragments getAnimatedFile " + viewModel.getAnimatedFile());
            transaction.replace(R.id.fragmentBottomMenu, fragmentContent);
        }
        transaction.commit();
        updateVisibility(fragmentContent);
    }

    /**
     * Showing makes only the menu container visible. The title hidden by hideBottomMenu stays
     * hidden.
     */
    private void updateVisibility(Fragment fragmentContent) {
        if (fragmentContent != null) {
            findViewById(R.id.fragmentBottomMenu).setVisibility(View.VISIBLE);
        } else {
            hideBottomMenu();
        }
    }

    private void hideBottomMenu() {
        findViewById(R.id.txtBottomMenuTitle).setVisibility(View.GONE);
        findViewById(R.id.fragmentBottomMenu).setVisibility(View.GONE);
    }

    /**
     * Replaces the content with a source-screen fragment carrying the given arguments. The bottom
     * menu fragment stays attached but is hidden.
     */
    public void returnToEdit(CurrentState currentState, Fragment fragmentContent, Bundle bundle) {
        this.currentState = currentState;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragmentContent.setArguments(bundle);
        transaction.replace(R.id.fragmentContent, fragmentContent);
        transaction.commitAllowingStateLoss();
        hideBottomMenu();
    }

    /**
     * Replaces the content and, when one is given, the bottom menu in one transaction. A null menu
     * keeps the old menu fragment but hides its area, so the content screen is shown by itself.
     */
    public void updateFragments(CurrentState currentState, Fragment fragmentContent, Fragment fragmentBottomMenu) {
        this.currentState = currentState;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContent, fragmentContent);
        if (fragmentBottomMenu != null) {
            transaction.replace(R.id.fragmentBottomMenu, fragmentBottomMenu);
        }
        transaction.commitAllowingStateLoss();
        updateVisibility(fragmentBottomMenu);
    }

    /**
     * Set by setCurrentSeekbarAction. The last registration wins, and events are dropped while it
     * is null.
     */
    private IFSeekBarAction currentAction;

    @Override
    public void onSeekChange(float progress, boolean fromUser) {
        if (currentAction != null) {
            currentAction.onSeekChange(progress, fromUser);
        } else {
            System.out.println("EditionActivity.onSeekChange EVITANDO CRASH");
        }
    }

    public void setCurrentSeekbarAction(IFSeekBarAction currentAction) {
        this.currentAction = currentAction;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("EditionActivity.onRequestPermissionsResult requestCode : " + requestCode + " ; grantResults : " + grantResults);
        if (requestCode == REQUEST_FOR_SAVE) {
            // Only the first grant result is read, since the save request asks for one permission.
            // A denial only enables the save item again.
            if ((grantResults != null) && (grantResults.length >= 1)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("EditionActivity.onRequestPermissionsResult REQUEST_EXTERNAL_STORAGE OK");
                    saveStickerWebp();
                } else if (menuItemSave != null) {
                    menuItemSave.setEnabled(true);
                }
            }
        }
    }

    public void addVideo(Uri uri) {
        addVideo(uri, 0);
    }

    /**
     * A duration of zero or less means a newly picked video: the layer gets the 3000 ms GIF limit
     * and the video content screen opens. A positive duration only updates the URI before the
     * layer is passed to the view model again.
     */
    public void addVideo(Uri uri, long duration) {
        videoLayer.setUri(uri);
        if (duration <= 0) {
            videoLayer.setDuration(MAXIMAL_TIME_GIF_MS);
            updateFragments(CurrentState.EDITION_VIDEO, new FragmentContentVideo(), null);
        }
        viewModel.addVideo(videoLayer);
    }

    /**
     * As with addVideo, only a non-positive duration opens the GIF content screen. The GIF layer
     * gets no duration here.
     */
    public void addGif(Uri uri, long duration) {
        gifLayer.setUri(uri);
        if (duration <= 0) {
            updateFragments(CurrentState.EDITION_GIF, new FragmentContentGIF(), null);
        }
        viewModel.addGIF(gifLayer);
    }

    public void addGif(Uri uri) {
        addGif(uri, 0);
    }

    public void addEmoji(String text) {
        // Emoji size is 25 sp turned into pixels with ActivityHelper.getSp. The same value sizes
        // the bitmap and is stored in the emoji state.
        float size = ActivityHelper.getSp(getResources(), 25);
        EmojiLayer emojiLayer = new EmojiLayer(getBaseContext());
        Bitmap b = EmojiUtils.createBitmapFromString(this, text, size);
        emojiLayer.setEmojiBitmap(b);
        emojiLayer.setSelected(true);
        EmojiState emojiState = emojiLayer.toEmojiState();
        emojiState.setEmojiString(text);
        emojiState.setTextSize(size);
        AnimationViewModel viewModel = new ViewModelProvider(this).get(AnimationViewModel.class);
        viewModel.addEmoji(emojiLayer);
        // Sets the list to the same list object, so its observers get notified of the layer the
        // view model just added.
        viewModel.getAnimationList().setValue(viewModel.getAnimationList().getValue());
    }

    public void addImage(Uri mImageUri, Intent resultData) {
        try {
            getIntent().setData(mImageUri);
            BmpUtil bmpUtil = new BmpUtil(this);
            // Crops the picked image to IMAGE_SIZE by IMAGE_SIZE. The layer keeps the bitmap as
            // returned, and the ARGB_8888 copy is used only for the log line.
            Layer layer = bmpUtil.loadCroppedBitmap(resultData, (int) IMAGE_SIZE, (int) IMAGE_SIZE);
            Bitmap copy = layer.getBmp().copy(Bitmap.Config.ARGB_8888, true);
            ImageLayer imageLayer = new ImageLayer();
            imageLayer.setSourceUri(mImageUri);
            imageLayer.setBmp(layer.getBmp());
            System.out.println("FragmentBottomMenuRoot.addImage hasAlpha : " + copy.hasAlpha());
            AnimationViewModel viewModel = new ViewModelProvider(this).get(AnimationViewModel.class);
            viewModel.addImageLayer(imageLayer);
            viewModel.getAnimationList().setValue(viewModel.getAnimationList().getValue());
        } catch (Throwable e) {
            e.printStackTrace();
            showAlertDialog(e.getMessage());
        }
    }

    /**
     * Can be called from any thread. The finishing and destroyed check runs again inside the
     * posted runnable, because the activity may close between posting and running.
     */
    public void showAlertDialog(final String message) {
        if (!isFinishing() && !isDestroyed()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && !isDestroyed()) {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(EditionActivity.this);
                        builder.setMessage(message);
                        builder.setCancelable(false);
                        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                System.out.println("FragmentBottomMenuRoot.onClick OK");
                            }
                        });
                        builder.show();
                    }

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent resultData) {
        System.out.println("EditionActivity.onActivityResult resultCode  :" + resultCode + " requestCode : " + requestCode);
        // Each branch runs only on RESULT_OK. A cancelled picker falls through to the superclass
        // with nothing added.
        if (requestCode == FragmentBottomMenuRoot.REQUEST_VIDEO_CODE && (resultCode == Activity.RESULT_OK)) {
            System.out.println("MainActivity.onActivityResult");
            addVideo(resultData.getData());
        } else if (requestCode == FragmentBottomMenuRoot.REQUEST_IMAGE_CODE && (resultCode == Activity.RESULT_OK)) {
            Uri mImageUri = resultData.getData();
            System.out.println("EditionActivity.onActivityResult uri = " + mImageUri);
            addImage(mImageUri, resultData);
        } else if (requestCode == FragmentBottomMenuRoot.REQUEST_GIF_CODE && (resultCode == Activity.RESULT_OK)) {
            Uri mImageUri = resultData.getData();
            addGif(mImageUri);
        }
        super.onActivityResult(requestCode, resultCode, resultData);
    }

    /**
     * Draws the frame at the given millisecond onto a new transparent bitmap. The animated
     * background item is drawn first, then each list item in order, so later items end up on top.
     * Null LiveData values are skipped.
     */
    private Bitmap generateFromMilisecond(int width, int height, int milisecond) {
        Bitmap pic = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pic);
        AnimationItem item = viewModel.getAnimatedItem().getValue();
        if (item != null) {
            item.executeLayerDraw(EditionActivity.this, canvas, milisecond, width);
        }
        for (MutableLiveData<AnimationItem> itemList : viewModel.getItens()) {
            if (itemList.getValue() != null) {
                itemList.getValue().executeLayerDraw(EditionActivity.this, canvas, milisecond, width);
            }
        }
        System.out.println("EditionActivity.generateFromMilisecond canvas size : " + canvas.getWidth() + " x " + canvas.getHeight());
        return pic;
    }

    /**
     * Frames are sampled every totalTime / totalfrms ms by integer division, and each frame's
     * start time is given to the encoder. Example: a 3000 ms sticker with 45 frames gives an
     * interval of 66, so frames are at 0, 66 … 2970, 46 frames in all. The 25-slice fallback gives
     * an interval of 120 and 25 frames, at 0 … 2880.
     */
    private byte[] generateSticker(final int totalfrms) {
        Native _native = new Native();
        final Integer totalTime = viewModel.getStickerTotalTime().getValue().intValue();
        final int interval = totalTime / totalfrms;
        // The native encoder handle is created at a fixed 512 by 512 size, which matches the
        // bitmaps drawn for each frame.
        long webp = _native.createWebp(EditionActivity.this, 512, 512);
        for (int i = 0; i < totalTime; i += interval) {
            System.out.println("EditionActivity.saveAnimatedWebp gerando momento : " + i);
            Bitmap pic = generateFromMilisecond(512, 512, i);
            int[] pixels = new int[pic.getWidth() * pic.getHeight()];
            pic.getPixels(pixels, 0, pic.getWidth(), 0, 0, pic.getWidth(), pic.getHeight());
            _native.addWebpFrame(webp, pixels, i);
        }
        // Finishes the handle and returns the encoded bytes, given the total time so the last
        // frame can run to the end.
        byte[] webpBytes = _native.closeAndGet(webp, totalTime);
        // Too large: encode again with fewer frames
        if (webpBytes.length >= MAXIMUM_DATA_LENGTH) {
            webp = _native.createWebp(EditionActivity.this, 512, 512);
            int totalSlices = 25;
            int sliceInterval = totalTime / totalSlices;
            for (int i = 0; i < totalTime; i += sliceInterval) {
                System.out.println("EditionActivity.saveAnimatedWebp gerando momento : " + i);
                Bitmap pic = generateFromMilisecond(512, 512, i);
                int[] pixels = new int[pic.getWidth() * pic.getHeight()];
                pic.getPixels(pixels, 0, pic.getWidth(), 0, 0, pic.getWidth(), pic.getHeight());
                _native.addWebpFrame(webp, pixels, i);
            }
            webpBytes = _native.closeAndGet(webp, totalTime);
        }
        return webpBytes;
    }


    /**
     * True as soon as any frame lasts less than 8 ms. An empty array gives false.
     */
    private boolean isDurationFrameInvalid(int[] frameDurations) {
        for(int duration : frameDurations) {
            if(duration < 8)
                return true;
        }
        return false;
    }

    /**
     * Starts the worker thread. The anonymous class's field initializers run in its constructor,
     * so stickerFile is created on the calling thread before start().
     */
    private void saveStickerWebp() {
        setLoadingAnimation(true);
        new Thread() {
            final File stickerFile = new FileUtil().saveSticker(EditionActivity.this);
            // Starting frame count. Each failed duration check lowers it by 10: 45, 35, 25, 15, 5.
            int totalFrames = 45;
            // Stays false unless the write finishes. The final UI step uses it to decide whether
            // to open SaveDoneActivity.
            boolean written;
            public void run() {
                System.out.println("EditionActivity.saveAnimatedWebp strFile : " + stickerFile);
                try {
                    byte[] webpBytes = generateSticker(totalFrames);

                    WebPImage webpImage = WebPImage.createFromByteArray(webpBytes, ImageDecodeOptions.defaults());

                    // Fewer frames until every frame duration is long enough
                    while(isDurationFrameInvalid(webpImage.getFrameDurations())) {
                        System.out.println("EditionActivity.run TOTAL_FRAMES " + totalFrames);
                        // The decrement happens inside the call, so the sticker is rebuilt with
                        // the already lowered count, then decoded again for the next check.
                        webpBytes = generateSticker(totalFrames -= 10);
                        webpImage = WebPImage.createFromByteArray(webpBytes, ImageDecodeOptions.defaults());
                    }

                    try (OutputStream fos = new FileOutputStream(stickerFile)) {
                        fos.write(webpBytes, 0, webpBytes.length);
                        fos.flush();
                    }
                    written = true;
                    System.out.println("EditionActivity.saveAnimatedWebp write success");
                } catch (final Throwable e) {
                    e.printStackTrace();
                    // Posted before the final UI runnable, so the error dialog is queued ahead of
                    // the end of loading.
                    runOnUiThread(() -> showMessageDialog(e.getMessage()));
                }

                //local e URI Absoluta
                final Uri uri = Uri.fromFile(stickerFile);

                // Runs whether or not the write worked: it stops the loading state and enables
                // save again, then opens SaveDoneActivity with the file URI only when written is
                // true.
                runOnUiThread(() -> {
                    setLoadingAnimation(false);
                    if (menuItemSave != null) {
                        menuItemSave.setEnabled(true);
                    }
                    if (!written) {
                        return;
                    }

                    Intent intent = new Intent(EditionActivity.this, SaveDoneActivity.class);
                    intent.setData(uri);
                    startActivity(intent);
                });
            }
        }.start();
    }

    /**
     * Reads the whole stream into memory in 16 KiB chunks. A null stream is turned into an
     * IOException, and that or any other exception is printed and gives null instead of being
     * thrown.
     */
    public byte[] fetchExternalStickerAsset(Uri uri, String name, Context context) {
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            if (inputStream == null) {
                throw new IOException("cannot read sticker asset:" + name);
            }
            byte[] data = new byte[0x4000];
            int len;
            while ((len = inputStream.read(data, 0, data.length)) != -1) {
                output.write(data, 0, len);
            }
            return output.toByteArray();
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Must be called on the UI thread. Unlike showAlertDialog, it does not check whether the
     * activity is finishing.
     */
    public void showMessageDialog(String message) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(EditionActivity.this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Turns the loading indicator on or off only while the root editor fills the content
     * container. On any other screen the call does nothing.
     */
    private void setLoadingAnimation(boolean loading) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment frg = fm.findFragmentById(R.id.fragmentContent);
        if (frg instanceof FragmentContentRoot) {
            FragmentContentRoot fmr = (FragmentContentRoot) frg;
            fmr.setLoading(loading);
        }
    }
}
