/*
 * Checks VideoToStickerApp's start-up. Fresco is initialised and the private appOpenManager is
 * set. A second onCreate after storing the ad purchase must leave that field null.
 */
package com.dalneren.photo.animated.sticker;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dalneren.photo.animated.sticker.util.Persistence;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class VideoToStickerAppTest {

    /**
     * Reads the private field by reflection and returns it.
     */
    private static Object appOpenManager(VideoToStickerApp app) throws Exception {
        Field field = VideoToStickerApp.class.getDeclaredField("appOpenManager");
        field.setAccessible(true);
        return field.get(app);
    }

    @Test
    public void startInitializesFrescoAndTheAppOpenAdsOnlyWithoutThePurchase() throws Exception {
        VideoToStickerApp app = (VideoToStickerApp) RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Fresco.hasBeenInitialized());
        assertNotNull(appOpenManager(app));

        Field field = VideoToStickerApp.class.getDeclaredField("appOpenManager");
        field.setAccessible(true);
        // Clearing the field first means that any non-null value after onCreate could only come
        // from that call.
        field.set(app, null);
        Persistence.storeAdPurchase(app, true);
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(appOpenManager(app));
    }
}
