/*
 * Stand-in for the Doodle SDK's billing product: a sku and what to do once it is paid.
 */
package com.doodlemobile.gamecenter.billing;

import com.doodlemobile.gamecenter.billing.util.Purchase;

public abstract class Goods {

    final String sku;

    public Goods(String sku) {
        this.sku = sku;
    }

    public abstract void onPurchaseSuccess(Purchase purchase);
}
