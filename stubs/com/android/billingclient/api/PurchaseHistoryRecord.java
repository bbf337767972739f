// Stand-in for the Play Billing library (4.x SKU API) with no billing service behind it: it answers
// unpaid (no SKU details, no purchases); only a test's own call to BillingClient.setTestPurchase makes
// it report a purchase.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;

public class PurchaseHistoryRecord {
    private final String purchaseToken;
    private final String sku;

    PurchaseHistoryRecord(String purchaseToken, String sku) {
        this.purchaseToken = purchaseToken;
        this.sku = sku;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(Collections.singletonList(sku));
    }

    public String getOriginalJson() {
        return "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + purchaseToken + "\"}";
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
