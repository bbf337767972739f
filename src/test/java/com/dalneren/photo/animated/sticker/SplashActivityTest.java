/*
 * Checks the launch path. The package's launcher intent must name SplashActivity, whose 3 s timer
 * finishes it and starts MainActivity, on a first start and again on a later one. The MainActivity
 * that opens is then built, laid out, checked for its video button, and drawn into a bitmap. That
 * bitmap is saved as a PNG at the screen size the qualifiers set.
 */
package com.dalneren.photo.animated.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app from its launcher and saves the screen it opens to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashActivityTest {

    /** Runs the splash's 3 s timer and returns the activity it opens. */
    private static Intent launchAndWait(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advancing the main looper's clock by 3 s runs the splash's delayed work. isFinishing
        // then shows that the splash ended itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void theLauncherOpensMainActivityAfterThreeSecondsOnFirstAndLaterStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This resolves through the manifest's launcher entry for the package.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        Intent next = launchAndWait(launch);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A later start takes the ad branch; with no ad ready it still goes on to MainActivity.
        assertEquals(MainActivity.class.getName(), launchAndWait(launch).getComponent().getClassName());

        // Built from the splash's own intent, so MainActivity gets whatever that intent carries.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = main.getWindow().getDecorView();
        assertTrue(main.findViewById(R.id.btnCreateFromVideo).isShown());

        // The decor has been laid out by setup and idle. A w360dp-h640dp screen at xhdpi, which is
        // 2x, is 720x1280 px.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // folder does not exist.
        File png = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // The PNG format ignores the quality value of 100.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SplashActivityTest screen " + screen.getWidth() + "x" + screen.getHeight() + " saved to " + png.getAbsolutePath());
    }
}
