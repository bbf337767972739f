/*
 * Renders items added through the root editor's own controls into single frames and checks where
 * their pixels land. Each test opens the editor with RootEditor.open, adds items, idles the main
 * looper so posted work runs, then draws with frame. assertDrawnOnlyIn and a pixel-by-pixel
 * coverage comparison read the results back.
 */
package com.dalneren.photo.animated.sticker.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.EditionActivity;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.RootEditor;
import com.dalneren.photo.animated.sticker.model.layer.EmojiLayer;
import com.dalneren.photo.animated.sticker.model.layer.ImageLayer;
import com.dalneren.photo.animated.sticker.model.layer.ShapeLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Native graphics mode makes Canvas really rasterise into the Bitmap; every getPixel check below
 * depends on drawn pixels being there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayerDrawTest {

    /**
     * Draws one item into a 512x512 frame as EditionActivity.generateFromMilisecond does.
     */
    private static Bitmap frame(EditionActivity activity, AnimationItem item, int ms) {
        Bitmap pic = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        item.executeLayerDraw(activity, new Canvas(pic), ms, 512);
        return pic;
    }

    /**
     * Asserts that the frame has opaque-ish pixels inside rect and none outside it (2 px margin).
     */
    private static void assertDrawnOnlyIn(Bitmap pic, Rect rect) {
        Rect outer = new Rect(rect);
        // A negative inset grows the rectangle by 2 px on every side, e.g. (100,100,200,150)
        // becomes (98,98,202,152); pixels in that band count neither inside nor outside, which
        // tolerates antialiased edges.
        outer.inset(-2, -2);
        int inside = 0;
        int outside = 0;
        for (int y = 0; y < 512; y++) {
            for (int x = 0; x < 512; x++) {
                if (Color.alpha(pic.getPixel(x, y)) > 0) {
                    if (rect.contains(x, y)) inside++;
                    else if (!outer.contains(x, y)) outside++;
                }
            }
        }
        assertTrue("drawn inside " + rect + ": " + inside, inside > 20);
        assertEquals("drawn outside " + rect, 0, outside);
    }

    @Test
    public void textEmojiAndShapeAddedFromTheRootMenuDrawAtTheirPlaceInAFrame() {
        EditionActivity activity = RootEditor.open();
        AnimationViewModel viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);
        List<MutableLiveData<AnimationItem>> items = viewModel.getItens();

        // Text: btnAddText, type it, OK.
        RootEditor.addText(activity, "Hi");
        // Emoji: what the emoji sheet calls.
        activity.addEmoji("\uD83D\uDE00");
        // Shape: btnAddShape, then the rectangle card.
        activity.findViewById(R.id.btnAddShape).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cardRectangle).performClick();
        // Runs the work the clicks posted to the main thread, so all three items are listed before
        // counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, items.size());

        // The locked text draws from its step's start layer, centred on the canvas, in white.
        AnimationItem text = items.get(0).getValue();
        // Items sit in the order added; their types are checked by number: 1 for the text, 3 for
        // the emoji, 4 for the shape.
        assertEquals(1, text.getType());
        Rect textRect = text.getAnimationStep().getValue().getStartLayer().toStepText().textView.getScreenPosition();
        Bitmap textFrame = frame(activity, text, 0);
        assertDrawnOnlyIn(textFrame, textRect);
        // The bounds are 150 px from each side of the 512 canvas (512 - 150 = 362), so the short
        // text must lie around the middle.
        assertTrue(textRect.left > 150 && textRect.right < 362);
        boolean white = false;
        // Scans the row through the text's vertical centre and stops at the first exactly white
        // pixel; one suffices, since antialiased edge pixels are not pure white.
        for (int x = textRect.left; x < textRect.right && !white; x++) {
            white = textFrame.getPixel(x, textRect.centerY()) == Color.WHITE;
        }
        assertTrue(white);

        // The locked emoji draws its bitmap at the start layer's place.
        AnimationItem emoji = items.get(1).getValue();
        assertEquals(3, emoji.getType());
        EmojiLayer start = emoji.getAnimationStep().getValue().getStartLayer().toStepEmoji();
        Rect emojiRect = new Rect();
        // roundOut floors left and top and ceils right and bottom, e.g. 10.4..60.2 becomes 10..61,
        // so the integer rectangle never cuts off drawn edge pixels.
        start.getScreenPosition().roundOut(emojiRect);
        assertTrue(emojiRect.width() > 10);
        assertDrawnOnlyIn(frame(activity, emoji, 0), emojiRect);

        // The shape draws at its start place at 0 ms and at its end place at the end, in the card's colour.
        AnimationItem shape = items.get(2).getValue();
        assertEquals(4, shape.getType());
        GenericAnimationStep step = shape.getAnimationStep().getValue();
        for (ShapeLayer at : new ShapeLayer[]{step.getStartLayer().toStepShape(), step.getEndLayer().toStepShape()}) {
            Rect shapeRect = at.getRect();
            // The identity check picks 0 ms for the first pass only if toStepShape returns the
            // very object getStartLayer holds; the second pass renders at the step's end time.
            Bitmap shapeFrame = frame(activity, shape, at == step.getStartLayer() ? 0 : step.getEndTime());
            assertDrawnOnlyIn(shapeFrame, shapeRect);
            assertEquals(0xff2196f3, shapeFrame.getPixel(shapeRect.centerX(), shapeRect.centerY()));
        }
    }

    @Test
    public void aTurnedImageSelectedInItsEditorHasItsOutlineTurnedWhateverItsColours() {
        EditionActivity activity = RootEditor.open();
        AnimationViewModel viewModel = new ViewModelProvider(activity).get(AnimationViewModel.class);
        // An image layer as the crop screen's result adds it, opened from its row.
        Bitmap bmp = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff3366cc);
        ImageLayer image = new ImageLayer();
        image.setBmp(bmp);
        viewModel.addImageLayer(image);
        // Setting the list to its own value still notifies its observers, so the layers dropdown
        // rebuilds with the image as row 0.
        viewModel.getAnimationList().setValue(viewModel.getAnimationList().getValue());
        AutoCompleteTextView layers = activity.findViewById(R.id.filled_exposed_dropdown);
        assertTrue(layers.getAdapter().getView(0, null, new FrameLayout(activity)).findViewById(R.id.txtCombo).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();

        // Animation start selects the start image, here turned 45 degrees; then the hue changes.
        activity.findViewById(R.id.btnAnimationStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AnimationItem item = viewModel.getItens().get(0).getValue();
        item.getAnimationStep().getValue().getStartLayer().toStepImage().getState().toImage().setRotate(45);
        Bitmap neutral = frame(activity, item, 0);
        // The hue goes on the layer object given to addImageLayer, while the rotation went on the
        // step's start layer.
        image.getState().toImage().setHue(200);
        Bitmap hued = frame(activity, item, 0);
        for (int y = 0; y < 512; y++) {
            for (int x = 0; x < 512; x++) {
                // Only coverage is compared: each pixel must be transparent in both frames or
                // drawn in both, so the hue may change colours but never the turned outline.
                assertEquals(x + "," + y, Color.alpha(neutral.getPixel(x, y)) > 0, Color.alpha(hued.getPixel(x, y)) > 0);
            }
        }
    }
}
