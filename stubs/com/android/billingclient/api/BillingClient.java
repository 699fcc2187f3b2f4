// Stand-in for Play Billing's BillingClient, used by this app. There is no store: connecting succeeds,
// every product asked about is described, no purchase is owned, and a purchase flow ends unpaid with
// ERROR. All answers arrive on the main thread. Only code in this package (a test) can make
// purchases go through, by setting the package-private field `paid`.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    // Read by launchBillingFlow: false (always, outside tests) ends every purchase unpaid.
    static boolean paid = false;

    private static final String PRICE = "$4.99";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    // Purchases made through this client (only ever filled while `paid` is set).
    private final List<Purchase> purchases = new ArrayList<>();

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    /**
     * Answers one SkuDetails per asked id, in the order asked.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku, "Product " + sku, "One-time purchase of " + sku, PRICE));
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
            }
        });
    }

    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener responseListener) {
        final List<Purchase> owned;
        synchronized (purchases) {
            owned = new ArrayList<>(purchases);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), owned);
            }
        });
    }

    /**
     * Unpaid (always, outside tests): the listener gets ERROR and no purchases. Paid: it gets OK and
     * a new, not yet acknowledged purchase of the product.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult result;
        final List<Purchase> bought;
        if (paid && params.skuDetails != null) {
            Purchase purchase = new Purchase(params.skuDetails.sku, UUID.randomUUID().toString(),
                    System.currentTimeMillis());
            synchronized (purchases) {
                purchases.add(purchase);
            }
            bought = new ArrayList<>();
            bought.add(purchase);
            result = new BillingResult(BillingResponseCode.OK);
        } else {
            bought = null;
            result = new BillingResult(BillingResponseCode.ERROR);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(result, bought);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    /**
     * OK for a purchase made through this client (it is then acknowledged); ITEM_NOT_OWNED for any
     * other token.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (purchases) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    purchase.setAcknowledged(true);
                    code = BillingResponseCode.OK;
                }
            }
        }
        final BillingResult result = new BillingResult(code);
        main.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    public static class Builder {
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
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }
}
