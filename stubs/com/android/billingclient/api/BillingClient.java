// Stand-in for the Play Billing library (4.x SKU API) with no billing service behind it: it answers
// unpaid (no SKU details, no purchases); only a test's own call to BillingClient.setTestPurchase makes
// it report a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static String testPurchaseToken;
    private static String testPurchaseSku;

    public interface SkuType {
        String INAPP = "inapp";
    }

    public interface BillingResponseCode {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
    }

    /**
     * For tests only: from now on queryPurchasesAsync and queryPurchaseHistoryAsync report one
     * purchase of sku with this token. A null token goes back to reporting no purchases.
     */
    public static void setTestPurchase(String purchaseToken, String sku) {
        testPurchaseToken = purchaseToken;
        testPurchaseSku = sku;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Reports OK at once, inside this call, and never calls onBillingServiceDisconnected; the
     * library answers only after binding to the Play service.
     */
    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    /**
     * Always an empty list with OK, where the library returns details for the requested SKUs.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<>());
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        if (testPurchaseToken != null) {
            records.add(new PurchaseHistoryRecord(testPurchaseToken, testPurchaseSku));
        }
        listener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK), records);
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        List<Purchase> purchases = new ArrayList<>();
        if (testPurchaseToken != null) {
            purchases.add(new Purchase(testPurchaseToken, testPurchaseSku));
        }
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.purchaseToken);
    }

    /** No purchase can be made here. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE);
    }

    public static class Builder {

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * The listener is dropped, so onPurchasesUpdated never fires; the library reports purchase
         * changes to it.
         */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }
}
