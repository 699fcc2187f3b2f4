// Stand-in for Play Billing's AcknowledgePurchaseResponseListener, used by this app.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
