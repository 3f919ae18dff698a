/*
 * Carries a product to buy: its guid, its type, and an optional flexible price stored as a
 * short-number string.
 */
package com.dorvoza.readawrite.dataaccess.webservice.storeapi;

import app.event.StringFormats;

public class Product {
    String product_guid;
    String product_type;
    String flexible_baht_price;

    public Product(String product_guid, String product_type, double price) {
        this.product_guid = product_guid;
        this.product_type = product_type;
        // A price of zero or below gives null instead of a formatted string. For example, 0 yields
        // null.
        this.flexible_baht_price = price > 0 ? StringFormats.formatShortNumber(price) : null;
    }
}
