/*
 * Wraps the Play Billing client for a single in-app product, the ad-removal item, and reports its
 * details and ownership through two callback interfaces. Either start or startSearchDetail must
 * run first: each builds a new BillingClient into the shared field, connects, and on setup runs
 * searchItem or searchDetail. buyItem and cancelItem then use that field. A purchase launched by
 * buyItem comes back through the PurchasesUpdatedListener into searchItem, which consumes history
 * records and stores the bought flag via Persistence. cancelItem consumes current purchases and
 * clears that flag.
 */
package com.dalneren.photo.animated.sticker.inapp;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dalneren.photo.animated.sticker.util.Persistence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InAppUtil {
    public static int BUY_ACTION = 1354;

    Boolean isAdsDisabled = false;

    /**
     * Shared by every method and assigned only in start and startSearchDetail, so calling buyItem,
     * cancelItem or the search methods before either of them dereferences null; a second start
     * call replaces the earlier client.
     */
    private BillingClient billingClient;

    /**
     * Product id used for every query, match and purchase in this class; it has to equal the
     * in-app product id configured for the app in Google Play.
     */
    private static final String AD_REMOVAL_BUY_ID = "ad_removal";

    /**
     * Loads the product's price and description for display. listener receives the detail once
     * connected, while searchListener is only used if a purchase completes on this client.
     */
    public void startSearchDetail(Activity ac, SearchListener searchListener, SearchListenerDetail listener) {
        System.out.println("InAppUtil.startSearchDetail IMPLEMENTAR");

        // Called by the billing library when a purchase flow ends; it ignores billingResult and
        // list and re-reads purchase history instead, so ownership is always decided by
        // searchItem.
        final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                System.out.println("InAppUtil.startSearchDetail.onPurchasesUpdated billingResult : "+billingResult+" ; [list] : "+list);
                searchItem(ac, searchListener);
            }
        };

        // initialize a pending purchases for inApp items as we are consuming all our inApp items after every successfull purchase.
        billingClient = BillingClient
                .newBuilder(ac)
                .enablePendingPurchases()
                .setListener(purchasesUpdatedListener)
                .build();

        // now start connection with google play and all set up to proceed with in-app purchasing etc after on Successful Connection.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Runs the detail query without checking billingResult's response code.
                System.out.println("InAppUtil.startSearchDetail.onBillingSetupFinished");
                searchDetail(ac, listener);
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection is only logged; no reconnect is attempted here.
                System.out.println("InAppUtil.startSearchDetail.onBillingServiceDisconnected");
            }
        });
    }

    /**
     * Asks for details of the single ad-removal product and hands the first matching entry to the
     * listener as an InAppData.
     */
    private void searchDetail(Activity activity, SearchListenerDetail listener) {
        System.out.println("InAppUtil.searchDetail");
        List<String> skuList = new ArrayList<>();
        skuList.add(AD_REMOVAL_BUY_ID);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        //INAPP : for person item.
        //SUBS : for subscription item.
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        // A null list produces no callback at all, so the listener hears nothing
                        // rather than an error.
                        if (skuDetailsList != null) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                if (skuDetails.getSku().equals(AD_REMOVAL_BUY_ID)) {
                                    String price = skuDetails.getPrice();
                                    String description = skuDetails.getDescription();
                                    InAppData data = new InAppData();
                                    data.description = description;
                                    data.price =  price;
                                    // hasBought is always false here and skuAdRemoval stays null;
                                    // ownership reaches callers only through
                                    // SearchListener.boughtItem.
                                    data.hasBought =  false;
                                    listener.dataUpdate(data);
                                    // Stopping at the first match makes dataUpdate fire at most
                                    // once per query.
                                    break;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Reads the account's in-app purchase history and consumes each record's token; when a record
     * carrying the ad-removal id is consumed, the purchase is persisted as true and reported to
     * the listener.
     */
    private void searchItem(Activity ac, SearchListener listener) {
        System.out.println("InAppUtil.searchItem");
        List<String> skuList = new ArrayList<>();
        skuList.add(AD_REMOVAL_BUY_ID);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        //INAPP : for person item.
        //SUBS : for subscription item.

        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP,
                new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchasesList) {
                        // Null or empty history returns without calling the listener, so a user
                        // who never bought gets no boughtItem(false).
                        if (purchasesList == null || purchasesList.size() == 0) {
                            System.out.println("InAppUtil.searchItem.queryPurchaseHistoryAsync.onPurchaseHistoryResponse() [PurchaseHistoryRecord] NAO COMPROU NADA AINDA");
                            return;
                        }
                        for (final PurchaseHistoryRecord purchase : purchasesList) {
                            System.out.println("InAppUtil.searchItem.queryPurchaseHistoryAsync.onPurchaseHistoryResponse() "+purchase.getSkus()+" [PurchaseHistoryRecord] getOriginalJson() : "+purchase.getOriginalJson());

                            // A consume is requested for every record up to and including the
                            // first ad-removal one, whatever product it is for.
                            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                            // The callback tests the captured record rather than the token s and
                            // does not look at billingResult1, so any consume response for an
                            // ad-removal record counts as bought.
                            billingClient.consumeAsync(consumeParams, (billingResult1, s) -> {
                                System.out.println("InAppUtil.searchItem.queryPurchaseHistoryAsync consumeAsync");
                                if (purchase.getSkus().contains(AD_REMOVAL_BUY_ID)) {
                                    Persistence.storeAdPurchase(ac, true);
                                    listener.boughtItem(true);
                                }
                            });

                            // Ends the loop after the ad-removal consume is issued; for history
                            // [other, ad_removal, other2], the first two are consumed and other2
                            // is left alone.
                            if (purchase.getSkus().contains(AD_REMOVAL_BUY_ID)) {
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * Connects a new client and checks ownership as soon as setup finishes; the same listener also
     * receives results after any purchase this client completes.
     */
    public void start(Activity ac, SearchListener listener) {
        System.out.println("InAppUtil.start");

        // listener for purchase updates which will triggered as soon as some one complete a purchase then we need to handle it and provide the item to user.
        // after giving item to user we are consuming item that means as soon as user purchase consumable items then we are finishing it as well
        // so that user can purchase it another time if he want.
        final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                System.out.println("InAppUtil.start.onPurchasesUpdated list : "+list);
                // Re-querying history rather than using list means even a cancelled flow
                // re-reports an earlier ad-removal purchase.
                searchItem(ac, listener);
            }
        };

        // initialize a pending purchases for inApp items as we are consuming all our inApp items after every successfull purchase.
        billingClient = BillingClient
                .newBuilder(ac)
                .enablePendingPurchases()
                .setListener(purchasesUpdatedListener)
                .build();

        // now start connection with google play and all set up to proceed with in-app purchasing etc after on Successful Connection.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                System.out.println("InAppUtil.start.onBillingSetupFinished "+billingResult);
                // As in startSearchDetail, the setup response code is not checked before querying.
                searchItem(ac, listener);
            }

            @Override
            public void onBillingServiceDisconnected() {
                System.out.println("InAppUtil.onBillingServiceDisconnected");
            }
        });
    }

    /**
     * Consumes every current in-app purchase and stores the ad purchase as false for each consume
     * that returns OK; no listener is notified, so the change shows only through Persistence.
     */
    public void cancelItem(Activity ac) {
        System.out.println("InAppUtil.cancelItem");
        List<String> skuList = new ArrayList<>();
        skuList.add(AD_REMOVAL_BUY_ID);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        //INAPP : for person item.
        //SUBS : for subscription item.

        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchasesList) {
                        // Nothing owned means nothing to consume, and the stored flag is left
                        // unchanged.
                        if (purchasesList == null || purchasesList.size() == 0) {
                            System.out.println("InAppUtil.cancelItem.onQueryPurchasesResponse() NAO ACHOU NENHUMA COMPRA PARA CANCELAR (CONSUMIR)");
                            return;
                        }
                        System.out.println("InAppUtil.cancelItem.onQueryPurchasesResponse() purchasesList SIZE : "+purchasesList.size());
                        for (final Purchase p : purchasesList) {
                            System.out.println("InAppUtil.cancelItem.onQueryPurchasesResponse() [CANCELANDO] p.getSkus() "+p.getSkus()+" [Purchase] getOriginalJson() : "+p.getOriginalJson());

                            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                    .setPurchaseToken(p.getPurchaseToken())
                                    .build();

                            ConsumeResponseListener listener = new ConsumeResponseListener() {
                                @Override
                                public void onConsumeResponse(BillingResult billingResult1, String s) {
                                    System.out.println("InAppUtil.cancelItem.onConsumeResponse [RESPONSE_CODE] : "+billingResult1.getResponseCode());
                                    // Only an OK consume clears the flag, so a failed consume
                                    // leaves the stored purchase as it was.
                                    if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        System.out.println("InAppUtil.cancelItem.onConsumeFinished [CANCELADO] : "+p.getSkus());
                                        Persistence.storeAdPurchase(ac, false);
                                    }
                                }
                            };

                            // One consume is issued per purchase without waiting for the previous
                            // one, so responses may arrive in any order.
                            billingClient.consumeAsync(consumeParams, listener);
                        }
                    }
                });
    }

    /**
     * Looks up the ad-removal product and opens the Play purchase screen over the given activity;
     * the outcome arrives later in the PurchasesUpdatedListener set by start or startSearchDetail,
     * not here.
     */
    public void buyItem(Activity ac) {
        System.out.println("InAppUtil.buyItem");
        List<String> skuList = new ArrayList<>();
        skuList.add(AD_REMOVAL_BUY_ID);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        //INAPP : for person item.
        //SUBS : for subscription item.
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        System.out.println("InAppUtil.buyItem.onSkuDetailsResponse PRIMEIRO LISTANDO ITENS : "+skuDetailsList);
                        if (skuDetailsList != null) {
                            for (SkuDetails skuDetails : skuDetailsList) {

                                System.out.println("InAppUtil.buyItem.onSkuDetailsResponse skuDetails : "+skuDetails);

                                // launch the purchase flow for the ad removal item
                                if (skuDetails.getSku().equals(AD_REMOVAL_BUY_ID)) {
                                    BillingFlowParams billingFlowParams = BillingFlowParams
                                            .newBuilder()
                                            .setSkuDetails(skuDetails)
                                            .build();
                                    // result only says whether the flow could be launched; it is
                                    // logged and not acted on.
                                    BillingResult result = billingClient.launchBillingFlow(ac, billingFlowParams);

                                    System.out.println("InAppUtil.buyItem.onSkuDetailsResponse result : "+result);

                                    // Launching once per query keeps a second matching entry from
                                    // opening another purchase screen.
                                    break;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Inner non-static class, so each instance is bound to an enclosing InAppUtil; searchDetail
     * fills price, description and hasBought.
     */
    public class InAppData {
        public SkuDetails skuAdRemoval;
        public boolean hasBought = false;
        public String price;
        public String description;

        @Override
        public String toString() {
            return "InAppData{" +
                    "skuAdRemoval=" + skuAdRemoval +
                    ", hasBought=" + hasBought +
                    ", price='" + price + '\'' +
                    ", description='" + description + '\'' +
                    '}';
        }
    }

    /**
     * searchItem is the only caller shown and always passes true.
     */
    public interface SearchListener {
        void boughtItem(boolean bought);
    }

    /**
     * dataUpdate receives at most one InAppData per detail query.
     */
    public interface SearchListenerDetail {
        void dataUpdate(InAppData data);
        void error();
    }

    public void destroy(Activity a) {
        System.out.println("InAppUtil.destroy IMPLEMENTAR");
    }
}
