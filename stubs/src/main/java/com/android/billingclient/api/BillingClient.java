// Stand-in for Google Play Billing (com.android.billingclient:billing): not served by the registry this
// project builds from. This one answers as if nothing was ever bought: setup succeeds,
// product queries list the ids asked for (see ProductDetails), every billing flow ends cancelled by the
// user with no purchase, and purchase queries return nothing unless a test called
// StandIn.addPurchaseForTest. Every callback is posted to the main looper, as the real client does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final String TAG = "BillingClient";

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    /** For tests only: the one way to make the stand-in report a purchase. */
    public static final class StandIn {
        private static final List<Purchase> PURCHASES = new ArrayList<>();

        private StandIn() {
        }

        /**
         * Makes later queryPurchasesAsync calls (product type "subs") return a purchased, not yet
         * acknowledged subscription of productId for the package of context.
         */
        public static void addPurchaseForTest(Context context, String productId) {
            synchronized (PURCHASES) {
                int n = PURCHASES.size() + 1;
                PURCHASES.add(new Purchase(productId, context.getPackageName(), "GPA.stand-in-" + n,
                        "stand-in-token-" + n, System.currentTimeMillis()));
            }
        }

        /** Forgets every purchase added with addPurchaseForTest, so one test's purchase does not reach the next. */
        public static void clearPurchasesForTest() {
            synchronized (PURCHASES) {
                PURCHASES.clear();
            }
        }
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here; the real builder needs it to reach Play.
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Setup always succeeds here, and onBillingServiceDisconnected is never called; the real
        // client calls it when its service connection is lost.
        post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void endConnection() {
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId));
        }
        post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        for (BillingFlowParams.ProductDetailsParams p : params.productDetailsParamsList) {
            Log.i(TAG, "stand-in billing flow for " + p.productDetails.getProductId() + ": cancelled, nothing bought");
        }
        post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>();
        if ("subs".equals(params.productType)) {
            synchronized (StandIn.PURCHASES) {
                purchases.addAll(StandIn.PURCHASES);
            }
        }
        post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        synchronized (StandIn.PURCHASES) {
            for (Purchase purchase : StandIn.PURCHASES) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    purchase.acknowledged = true;
                }
            }
        }
        post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }
}
