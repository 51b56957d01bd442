/*
 * Purchase item for one SKU. When billing reports success, it turns ad-free on if this item grants
 * it, tells the Unity object "Platform" which SKU was bought, and logs it.
 */
package com.pelvelio.newpinball;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.unity3d.player.UnityPlayer;

public class HintGoods extends Goods {

    private NewPinball mainActivity;
    private int index;
    private boolean isAdFree;
    private String sku;

    public HintGoods(NewPinball mainActivity, String sku, int index, boolean isAdFree) {
        super(sku);
        this.mainActivity = mainActivity;
        this.sku = sku;
        this.index = index;
        this.isAdFree = isAdFree;
    }

    @Override
    public final void onPurchaseSuccess(Purchase purchase) {

        // Passing false changes nothing, because DoodlePreferences only moves the flag from false
        // to true.
        mainActivity.setAdFree(isAdFree);

        UnityPlayer.UnitySendMessage("Platform", "OnPurchaseSuccess", sku);
        LogUtils.out("doodle purchase " + sku + " success 2");
    }
}
