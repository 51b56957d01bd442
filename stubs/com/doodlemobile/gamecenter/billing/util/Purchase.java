/*
 * Stand-in for the Doodle SDK's billing purchase: it carries the sku that was bought.
 */
package com.doodlemobile.gamecenter.billing.util;

public class Purchase {

    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
