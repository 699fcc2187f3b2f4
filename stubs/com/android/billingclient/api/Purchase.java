// Stand-in for Play Billing's Purchase, used by this app: a bought product, its token, state,
// whether it has been acknowledged, and its JSON text (with "productId").
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String sku;
    private final String purchaseToken;
    private final long purchaseTime;
    private volatile boolean acknowledged;

    Purchase(String sku, String purchaseToken, long purchaseTime) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
    }

    /**
     * This is always PURCHASED here, while the Play Billing Purchase reads the state from its JSON
     * and can report PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("productId", sku);
            json.put("purchaseToken", purchaseToken);
            json.put("purchaseTime", purchaseTime);
            json.put("purchaseState", 0);
            json.put("acknowledged", acknowledged);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }
}
