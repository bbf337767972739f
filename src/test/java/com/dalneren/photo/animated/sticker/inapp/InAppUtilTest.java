/*
 * Checks how InAppUtil reports and stores the ad-removal purchase, using the purchase that
 * BillingClient.setTestPurchase sets for each test and the flag that Persistence keeps. Each
 * result listener adds the value it is given to the bought list, and the purchase is cleared after
 * every test so that none leaks into the next.
 */
package com.dalneren.photo.animated.sticker.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.dalneren.photo.animated.sticker.util.Persistence;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InAppUtilTest {

    /**
     * JUnit creates a new test object for every test, so each test gets its own activity and an
     * empty bought list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Boolean> bought = new ArrayList<>();

    @After
    public void clearPurchase() {
        // Clears the purchase set by a test so that the next test starts without one.
        BillingClient.setTestPurchase(null, null);
    }

    @Test
    public void withoutAPurchaseTheAppStaysUnpaidAndOffersNoDetail() {
        InAppUtil inApp = new InAppUtil();
        List<InAppUtil.InAppData> details = new ArrayList<>();
        inApp.startSearchDetail(activity, bought::add, new InAppUtil.SearchListenerDetail() {
            @Override public void dataUpdate(InAppUtil.InAppData data) { details.add(data); }
            @Override public void error() { }
        });
        // Neither buying nor a second start may report a purchase or store the flag when none is
        // set.
        inApp.buyItem(activity);
        new InAppUtil().start(activity, bought::add);

        assertTrue(details.isEmpty());
        assertTrue(bought.isEmpty());
        assertFalse(Persistence.isAdPurchase(activity));
    }

    @Test
    public void aRecordedAdRemovalIsStoredAndCancellingClearsIt() {
        BillingClient.setTestPurchase("token-1", "ad_removal");
        InAppUtil inApp = new InAppUtil();
        inApp.start(activity, bought::add);
        // Starting with the ad_removal purchase set reports true exactly once.
        assertEquals(List.of(true), bought);
        assertTrue(Persistence.isAdPurchase(activity));

        // Cancelling clears the stored flag.
        inApp.cancelItem(activity);
        assertFalse(Persistence.isAdPurchase(activity));
    }
}
