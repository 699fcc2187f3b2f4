// Stand-in for Play Billing's SkuDetails, used by this app: a product's id, title, description and
// price text.
package com.android.billingclient.api;

public class SkuDetails {
    final String sku;
    private final String title;
    private final String description;
    private final String price;

    SkuDetails(String sku, String title, String description, String price) {
        this.sku = sku;
        this.title = title;
        this.description = description;
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }
}
