package com.facebook.animated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.widget.FrameLayout;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpFrescoStandInsTest {
    static final String TWO_GIF = "R0lGODlhCAAGAPEAAP8AAAAA/wD/AAAAACH/C05FVFNDQVBFMi4wAwEAAAAh+QQECgAAACwAAAAACAAGAAACHAQIECBAgAABAgQIECBAgAABAgQIECBAgAABAgUAIfkEBBQAAAAsAAAAAAgABgAAAhxMmDBhwoQJEyZMmDBhwoQJEyZMmDBhwoQJEyYFADs=";
    static final String TRI_GIF = "R0lGODlhCAAGAPEAAP8AAAAA/wD/AAAAACH5BAQKAAAALAAAAAAIAAYAAAIcBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBQAh+QQEFAAAACwAAAAACAAGAAACHEyYMGHChAkTJkyYMGHChAkTJkyYMGHChAkTJgUAIfkEBB4AAAAsAgACAAQAAwAAAgiUKFGiRIlSAQA7";
    static final String OFF_WEBP = "UklGRtQAAABXRUJQVlA4WAoAAAACAAAABwAABQAAQU5JTQYAAAD/////AABBTk1GLAAAAAAAAAAAAAcAAAUAAGQAAABWUDhMFAAAAC8HQAEABxD9j/4HAILwv20iov8hQU5NRkQAAAAAAAAAAAAHAAAFAADIAAADVlA4ICwAAACQAQCdASoIAAYAAgA0JaACdLoAA5gA/vmTb/+QH/+QH/+QH/8gP+IXeyAwAEFOTUYoAAAAAQAAAQAAAwAAAgAALAEAAFZQOEwPAAAALwOAAAAH0P+I/gciov8BAA==";
    static final String LOSSY_WEBP = "UklGRtgAAABXRUJQVlA4WAoAAAASAAAABwAABQAAQU5JTQYAAAD/////AABBTk1GSAAAAAAAAAAAAAcAAAUAAGQAAAJWUDggMAAAANABAJ0BKggABgACADQloAJ0ugH4AAOwAP7wxAv/ILlhdcjX/yA/5Af8gP/48gAAAEFOTUZcAAAAAAAAAAAABwAABQAAyAAAAkFMUEgPAAAAAQdQwIgIAAThf9tERP9DAFZQOCAsAAAAkAEAnQEqCAAGAAIANCWgAnS6AAOYAP75k2//kB//kB//kB//ID/iF3sgMAA=";
    static final String RED_JPG = "/9j/4AAQSkZJRgABAgAAAQABAAD//gAQTGF2YzU5LjM3LjEwMAD/2wBDAAgEBAQEBAUFBQUFBQYGBgYGBgYGBgYGBgYHBwcICAgHBwcGBgcHCAgICAkJCQgICAgJCQoKCgwMCwsODg4RERT/xABMAAEBAAAAAAAAAAAAAAAAAAAABgEBAQAAAAAAAAAAAAAAAAAABgcQAQAAAAAAAAAAAAAAAAAAAAARAQAAAAAAAAAAAAAAAAAAAAD/wAARCAAGAAgDASIAAhEAAxEA/9oADAMBAAIRAxEAPwCLAFF/f//Z";

    private Uri file(String name, String base64) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
        }
        return Uri.fromFile(f);
    }

    private final java.util.List<Object> held = new java.util.ArrayList<>();

    private CloseableImage fetch(Uri uri) throws Throwable {
        DataSource<CloseableReference<CloseableImage>> ds =
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(uri), null);
        CloseableReference<CloseableImage> ref = DataSources.waitForFinalResult(ds);
        if (ref == null) throw new AssertionError("no result: " + ds.getFailureCause(), ds.getFailureCause());
        held.add(ref);
        return ref.get();
    }

    private int[] colors(AnimatedDrawable2 d, int frame, int[][] points) {
        Bitmap b = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 8, 6);
        d.jumpToFrame(frame);
        d.draw(new Canvas(b));
        int[] out = new int[points.length];
        for (int i = 0; i < points.length; i++) out[i] = b.getPixel(points[i][0], points[i][1]);
        return out;
    }

    static void log(String s) {
        System.out.println(s);
        try (java.io.FileWriter w = new java.io.FileWriter("/tmp/fst/result.txt", true)) {
            w.write(s + "\n");
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static String hex(int[] c) {
        StringBuilder s = new StringBuilder();
        for (int x : c) s.append(Integer.toHexString(x)).append(' ');
        return s.toString();
    }

    @Test
    public void gifAndWebpThroughThePipeline() throws Throwable {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        int[][] pts = {{0, 0}, {3, 3}};

        CloseableImage two = fetch(file("two.gif", TWO_GIF));
        assertTrue(two.getClass().getName(), two instanceof CloseableAnimatedImage);
        CloseableAnimatedImage a = (CloseableAnimatedImage) two;
        assertEquals(2, a.getImage().getFrameCount());
        assertEquals("[100, 200]", Arrays.toString(a.getImage().getFrameDurations()));
        assertEquals(0, a.getImage().getLoopCount());
        AnimatedDrawable2 d = (AnimatedDrawable2) Fresco.getImagePipelineFactory()
                .getAnimatedDrawableFactory(RuntimeEnvironment.getApplication()).createDrawable(a);
        log("two.gif frames " + d.getFrameCount() + " loop " + d.getLoopCount() + " dur " + d.getLoopDurationMs());
        for (int f : new int[]{0, 1, 0, 1}) log("two.gif frame " + f + ": " + hex(colors(d, f, pts)));

        CloseableAnimatedImage tri = (CloseableAnimatedImage) fetch(file("tri.gif", TRI_GIF));
        assertEquals(3, tri.getImage().getFrameCount());
        assertEquals(1, tri.getImage().getLoopCount());
        d = (AnimatedDrawable2) Fresco.getImagePipelineFactory()
                .getAnimatedDrawableFactory(RuntimeEnvironment.getApplication()).createDrawable(tri);
        for (int f : new int[]{2, 0, 1, 2}) log("tri.gif frame " + f + ": " + hex(colors(d, f, pts)));

        for (String[] w : new String[][]{{"off.webp", OFF_WEBP}, {"lossy.webp", LOSSY_WEBP}}) {
            CloseableImage img = fetch(file(w[0], w[1]));
            assertTrue(img.getClass().getName(), img instanceof CloseableAnimatedImage);
            CloseableAnimatedImage wi = (CloseableAnimatedImage) img;
            log(w[0] + " " + wi.getImage().getClass().getName() + " frames " + wi.getImage().getFrameCount()
                    + " " + Arrays.toString(wi.getImage().getFrameDurations()));
            d = (AnimatedDrawable2) Fresco.getImagePipelineFactory()
                    .getAnimatedDrawableFactory(RuntimeEnvironment.getApplication()).createDrawable(wi);
            for (int f = 0; f < wi.getImage().getFrameCount(); f++) {
                com.facebook.imagepipeline.animated.base.AnimatedImageFrame fr = wi.getImage().getFrame(f);
                Bitmap fb = Bitmap.createBitmap(fr.getWidth(), fr.getHeight(), Bitmap.Config.ARGB_8888);
                try {
                    fr.renderFrame(fr.getWidth(), fr.getHeight(), fb);
                    log(w[0] + " raw frame " + f + ": " + Integer.toHexString(fb.getPixel(0, 0)) + " " + Integer.toHexString(fb.getPixel(1, 1)));
                } catch (Throwable t) {
                    log(w[0] + " raw frame " + f + " failed: " + t);
                }
            }
            for (int f = 0; f < wi.getImage().getFrameCount(); f++) log(w[0] + " frame " + f + ": " + hex(colors(d, f, pts)));
        }

        // The drawee path, as in SaveDoneActivity: a SimpleDraweeView with an autoplaying controller.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleDraweeView view = new SimpleDraweeView(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(80, 60));
        view.setController(Fresco.newDraweeControllerBuilder().setUri(file("saved.webp", OFF_WEBP))
                .setAutoPlayAnimations(true).build());
        for (int i = 0; i < 50 && view.getController().getAnimatable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Animatable anim = view.getController().getAnimatable();
        log("drawee animatable: " + anim + " running " + (anim != null && anim.isRunning()));
        assertTrue(anim instanceof AnimatedDrawable2);

        Thread.setDefaultUncaughtExceptionHandler((t, e) -> log("uncaught in " + t.getName() + ": " + e));
        for (boolean nativeCode : new boolean[]{true, false}) {
            com.facebook.imagepipeline.core.NativeCodeSetup.setUseNativeCode(nativeCode);
            DataSource<CloseableReference<CloseableImage>> ds = Fresco.getImagePipeline().fetchDecodedImage(
                    ImageRequest.fromUri(file("red" + nativeCode + ".jpg", RED_JPG)), null);
            for (int i = 0; i < 100 && !ds.isFinished(); i++) Thread.sleep(50);
            CloseableReference<CloseableImage> r = ds.getResult();
            log("jpeg useNativeCode=" + nativeCode + ": finished " + ds.isFinished() + " failure " + ds.getFailureCause()
                    + " result " + (r == null ? null : Integer.toHexString(((CloseableStaticBitmap) r.get()).getUnderlyingBitmap().getPixel(1, 1))));
        }
    }
}
