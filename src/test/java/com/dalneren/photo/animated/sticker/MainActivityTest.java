/*
 * Robolectric tests of MainActivity's create buttons and its WhatsApp hand-off. pickWith clicks a
 * button, checks the content picker it requests, answers with a picked Uri as the user would, and
 * returns the activity started in reply. The second test calls the static pack method twice: first
 * with the default shadow package manager, then after the manager is told to refuse intents
 * nothing resolves.
 */
package com.dalneren.photo.animated.sticker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalneren.photo.animated.sticker.fragments.FragmentBottomMenuRoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance for each test, so every test drives its own created and resumed
     * activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Clicks the button, answers its picker with the Uri and returns the activity that opens. */
    private Intent pickWith(int buttonId, String type, int requestCode, Uri picked) {
        activity.findViewById(buttonId).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals(type, picker.intent.getType());
        assertEquals(requestCode, picker.requestCode);
        // The result is sent back with the picker's own intent. This lets the shadow match it to
        // the request code checked above and deliver it to onActivityResult.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // This is the activity MainActivity starts in reply to the result. A null here means it
        // started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theGifAndVideoButtonsOpenThePickerAndEditThePickedFile() {
        Uri gif = Uri.parse("content://media/external/images/media/7");
        Intent edit = pickWith(R.id.btnCreateFromGif, "image/gif", FragmentBottomMenuRoot.REQUEST_GIF_CODE, gif);
        assertEquals(EditionActivity.class.getName(), edit.getComponent().getClassName());
        // GIF and video Uris travel in different extras, result_gif and result_video, each as the
        // Uri's string form.
        assertEquals(gif.toString(), edit.getStringExtra("result_gif"));

        Uri video = Uri.parse("file:///sdcard/Movies/clip.mp4");
        edit = pickWith(R.id.btnCreateFromVideo, "video/*", FragmentBottomMenuRoot.REQUEST_VIDEO_CODE, video);
        assertEquals(EditionActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(video.toString(), edit.getStringExtra("result_video"));
    }

    @Test
    public void addingAPackAsksWhatsAppAndWarnsWhenItIsMissing() {
        MainActivity.addStickerPackToWhatsApp(activity, "1", "My stickers");
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.intent.getAction());
        // 200 is the request code expected for the enable-pack intent. The gallery's sync test
        // expects the same value.
        assertEquals(200, sent.requestCode);
        assertEquals("1", sent.intent.getStringExtra("sticker_pack_id"));
        assertEquals("com.dalneren.photo.animated.sticker.stickercontentprovider", sent.intent.getStringExtra("sticker_pack_authority"));
        assertEquals("My stickers", sent.intent.getStringExtra("sticker_pack_name"));

        // Without an app that takes the intent, the user is told WhatsApp is not installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities turned on just before, this call can no longer start the intent.
        // The toast carrying the not-installed string is what remains to check.
        MainActivity.addStickerPackToWhatsApp(activity, "1", "My stickers");
        assertEquals(activity.getString(R.string.whatsapp_not_installed), ShadowToast.getTextOfLatestToast());
    }
}
