// Stand-in for Google Play Billing (com.android.billingclient:billing): not served by the registry this
// project builds from. Only what the app calls. The stand-in makes every product asked for a
// subscription whose texts come from its id, with one offer of "¥500" a month (P1M).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(String productId) {
        this.productId = productId;
        // Every product gets exactly one offer with one pricing phase; real subscriptions can have
        // several of each.
        this.subscriptionOfferDetails = Collections.singletonList(
                new SubscriptionOfferDetails("stand-in-offer-" + productId, new PricingPhase("¥500", "P1M")));
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        // Always "subs", even for a product queried as "inapp", because the query's product type
        // is dropped.
        return "subs";
    }

    /** The last part of the id, e.g. "syuchuplansilver" for "subscription.syuchuplansilver". */
    public String getName() {
        return productId.substring(productId.lastIndexOf('.') + 1);
    }

    public String getTitle() {
        return getName() + " (stand-in)";
    }

    public String getDescription() {
        return "Stand-in subscription " + productId;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    /** Only one-time products have it; the stand-in has subscriptions only. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return null;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        private SubscriptionOfferDetails(String offerToken, PricingPhase phase) {
            this.offerToken = offerToken;
            this.pricingPhases = new PricingPhases(Collections.singletonList(phase));
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        private PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice;
        private final String billingPeriod;

        private PricingPhase(String formattedPrice, String billingPeriod) {
            this.formattedPrice = formattedPrice;
            this.billingPeriod = billingPeriod;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        private OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
