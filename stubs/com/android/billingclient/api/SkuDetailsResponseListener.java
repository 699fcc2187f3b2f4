// Stand-in for Play Billing's SkuDetailsResponseListener, used by this app: the products asked for.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
