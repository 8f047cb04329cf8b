// Stand-in for Google Play Billing (com.android.billingclient:billing): not served by the registry this
// project builds from. Only what the app calls. Nothing in the stand-in makes a purchase;
// only a test's call to BillingClient.StandIn.addPurchaseForTest creates one.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String productId;
    private final String packageName;
    private final String orderId;
    private final String purchaseToken;
    private final long purchaseTime;
    volatile boolean acknowledged;

    Purchase(String productId, String packageName, String orderId, String purchaseToken, long purchaseTime) {
        this.productId = productId;
        this.packageName = packageName;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        // Always PURCHASED here; the real class can also report PENDING.
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
