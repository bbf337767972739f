// Stand-in for the Play Billing library (4.x SKU API) with no billing service behind it: it answers
// unpaid (no SKU details, no purchases); only a test's own call to BillingClient.setTestPurchase makes
// it report a purchase.
package com.android.billingclient.api;

/** A past purchase: the same token, SKUs and JSON as a Purchase. */
public class PurchaseHistoryRecord extends Purchase {

    /**
     * In the library this class does not extend Purchase.
     */
    PurchaseHistoryRecord(String purchaseToken, String sku) {
        super(purchaseToken, sku);
    }
}
