/*
 * Installs a shared TrueType font and uses it in a text layer. A font/ttf ACTION_SEND must resolve
 * to InstallFontActivity, which copies the stream into the custom font file named after it, shows
 * a toast and finishes during setup. A root editor then gets a text layer, which is selected from
 * the layers dropdown. The font style dialog's Custom tab must list the one installed font, and
 * tapping it updates the TextLayerState read before the dialog opened.
 */
package com.dalneren.photo.animated.sticker.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalneren.photo.animated.sticker.EditionActivity;
import com.dalneren.photo.animated.sticker.InstallFontActivity;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.RootEditor;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.TextLayerState;
import com.dalneren.photo.animated.sticker.util.Persistence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomFontTest {

    @Test
    public void sharedTtfIsInstalledListedInTheCustomTabAndAppliedToAText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File ttf = new File(app.getCacheDir(), "Shared.ttf");
        // The bundled OpenSans is copied to the cache folder under a new name, so the installed
        // file must be called Shared.ttf.
        try (InputStream in = app.getAssets().open("fonts/OpenSans.ttf")) {
            Files.write(ttf.toPath(), in.readAllBytes());
        }

        // Shared as font/ttf, the app's "Install font" answers: the font is copied into the custom
        // font folder, a toast tells it, and the screen finishes.
        Intent share = new Intent(Intent.ACTION_SEND).setType("font/ttf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(ttf));
        // The first activity that resolves the share must be InstallFontActivity, which also
        // checks the manifest's filter for font/ttf.
        assertEquals(InstallFontActivity.class.getName(), app.getPackageManager().queryIntentActivities(share, 0).get(0).activityInfo.name);
        InstallFontActivity install = Robolectric.buildActivity(InstallFontActivity.class, share).setup().get();
        // The install runs during setup, so the activity is already finishing when setup returns.
        assertTrue(install.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Shared.ttf"));
        // The installed copy must match the shared bytes exactly.
        assertArrayEquals(Files.readAllBytes(ttf.toPath()), Files.readAllBytes(Persistence.getCustomFontFile("Shared.ttf").toPath()));

        // The text font picker's Custom tab lists it, and a tap gives it to the text.
        EditionActivity activity = RootEditor.open();
        RootEditor.addText(activity, "Hi");
        AutoCompleteTextView layers = activity.findViewById(R.id.filled_exposed_dropdown);
        // The dropdown row for layer 0 is inflated with a throwaway parent and its label clicked,
        // which selects the text layer just added.
        layers.getAdapter().getView(0, null, new FrameLayout(activity)).findViewById(R.id.txtCombo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The state is taken before the font is picked, and the checks at the end read this same
        // object. So the pick must change it in place.
        TextLayerState state = new ViewModelProvider(activity).get(AnimationViewModel.class).getProperties().getValue().toStepText().state;
        activity.findViewById(R.id.btnFontStyle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog fonts = ShadowDialog.getLatestDialog();
        TabHost tabs = TextPropertiesTest.find(fonts.getWindow().getDecorView(), TabHost.class);
        // The Custom tab's tag is the custom_font string.
        tabs.setCurrentTabByTag(activity.getString(R.string.custom_font));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView fontList = TextPropertiesTest.find(tabs.getCurrentView(), RecyclerView.class);
        // Exact 480x800 specs give the list a size, so its rows get view holders.
        fontList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        fontList.layout(0, 0, 480, 800);
        // Only the one installed font is in the Custom tab.
        assertEquals(1, fontList.getAdapter().getItemCount());
        TextView row = fontList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtFontName);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Shared.ttf", state.getFontSourceName());
        // A non-null Typeface shows a typeface was set, not only the name.
        assertNotNull(state.getTypeface());
    }
}
