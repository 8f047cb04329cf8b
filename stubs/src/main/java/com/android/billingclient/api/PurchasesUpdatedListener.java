// Stand-in for Google Play Billing (com.android.billingclient:billing): not served by the registry this
// project builds from. Only what the app calls.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
