package com.android.billingclient.api;

/** Test helper: makes the billing stand-in's purchases go through, and resets it. */
public final class BillingTestSupport {
    private BillingTestSupport() {
    }

    public static void setPaid(boolean value) {
        BillingClient.paid = value;
    }
}
