/*
 * Runs the add-image flow on a root editor from RootEditor.open. The image button's ACTION_PICK is
 * answered with a 40x30 PNG of one colour. The CropActivity it starts is built from that request,
 * waited on until its CropView has loaded the image, and confirmed, and its result is fed back to
 * the editor. The view model's one new layer must then hold a bitmap the size of the returned crop
 * rectangle, in the picked colour, and is passed to LayerEditorTest's helpers.
 */
package com.dalneren.photo.animated.sticker.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.EditionActivity;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.RootEditor;
import com.dalneren.photo.animated.sticker.fragments.FragmentContentImage;
import com.dalneren.photo.animated.sticker.fragments.LayerEditorTest;
import com.dalneren.photo.animated.sticker.model.AnimationItem;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The add-image job: the root menu's image button, the picker, the crop screen and its done button,
 * then the image layer in the editor's view model.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    /**
     * The colour is fully opaque, so a PNG round trip and a crop keep it exactly and getPixel can
     * be compared with assertEquals.
     */
    private static final int PICKED = 0xff3366cc;

    /** The window draws its views as a device's does: the crop box is set on the crop view's first draw. */
    @Before
    public void drawViews() {
        ShadowView.setUseRealDrawTraversals(true);
    }

    @After
    public void stopDrawingViews() {
        // The switch is static, so it is turned off again to keep later tests on the default
        // drawing.
        ShadowView.setUseRealDrawTraversals(false);
    }

    @Test
    public void pickedImageIsCroppedAndAddedAsAnImageLayerOfItsColour() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // The width of 40 is the bound the crop rectangle's width is checked against.
        Bitmap source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        source.eraseColor(PICKED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditionActivity activity = RootEditor.open();
        AnimationViewModel viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);

        // The image button asks the system picker for an image; it answers with the PNG.
        activity.findViewById(R.id.btnAddImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // The answer carries a file Uri for the PNG in the cache folder.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(Looper.getMainLooper()).idle();

        // The crop screen gets the picked Uri, loads it and returns the crop with done.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop request carries the picked Uri unchanged as its data.
        assertEquals(Uri.fromFile(png), crop.intent.getData());
        CropActivity cropActivity = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        CropView cropView = cropActivity.findViewById(R.id.image);
        // A 30 s real-time deadline in nanoseconds. The loop stops early once the layer is set,
        // and the checks below fail if it never is.
        long end = System.nanoTime() + 30_000_000_000L;
        while (cropView.getLayer() == null && System.nanoTime() < end) {
            // Advancing the looper by 20 ms delivers anything the loader posted. The 10 ms sleep
            // gives its background thread real time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Another 100 ms of looper time lets the first draw happen, which sets the crop box before
        // done is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        cropActivity.findViewById(R.id.btnDone).performClick();
        assertTrue(cropActivity.isFinishing());
        // Done finishes with CROP_RESULT, not RESULT_OK, so the editor's answer below is sent with
        // that code.
        assertEquals(CropActivity.CROP_RESULT, shadowOf(cropActivity).getResultCode());
        Intent cropped = shadowOf(cropActivity).getResultIntent();
        assertEquals(Uri.fromFile(png), cropped.getData());
        // The result is delivered against the crop request, which is what the editor answers by
        // adding the image layer.
        shadowOf(activity).receiveResult(crop.intent, CropActivity.CROP_RESULT, cropped);
        shadowOf(Looper.getMainLooper()).idle();

        // One new image layer, its bitmap the crop of the picked image, in its colour.
        assertEquals(1, viewModel.getItens().size());
        AnimationItem item = viewModel.getItens().get(0).getValue();
        assertEquals(2, item.getType());
        Bitmap bmp = item.getProperties().getValue().toStepImage().getBmp();
        // The rectangle the crop screen returns under CROP_RECT gives the size the layer's bitmap
        // must have.
        Rect rect = cropped.getParcelableExtra(AsyncTaskBitmapLoad.CROP_RECT);
        // Wider than 0 and narrower than 40: the crop box is smaller than the whole image but not
        // empty.
        assertTrue(rect.width() > 0 && rect.width() < 40);
        assertEquals(rect.width(), bmp.getWidth());
        assertEquals(rect.height(), bmp.getHeight());
        // The centre pixel lies inside the crop, so it must have the picked colour exactly.
        assertEquals(PICKED, bmp.getPixel(bmp.getWidth() / 2, bmp.getHeight() / 2));

        // The image's screen, once left, no longer follows the preview's time.
        LayerEditorTest.playHalfASecond(activity, LayerEditorTest.openFirstRowAndLeave(activity, FragmentContentImage.class));
    }
}
