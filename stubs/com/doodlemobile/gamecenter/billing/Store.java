/*
 * Stand-in for the Doodle SDK's billing store, which no store here can serve: every purchase is
 * unpaid unless a test calls setPaid(true).
 */
package com.doodlemobile.gamecenter.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.gamecenter.fullscreen.Resources;

public class Store {

    private static final String TAG = "Store";
    private static final int PURCHASE_REQUEST_CODE = 10001;

    private static boolean paid;

    private final Handler billingHandler;
    private Activity activity;
    private IabHelper helper;

    private final IabHelper.OnConsumeFinishedListener consumeFinishedListener =
            new IabHelper.OnConsumeFinishedListener() {
                @Override
                public void onConsumeFinished(Purchase purchase) {
                    Log.i(TAG, "consumed " + purchase.getSku());
                }
            };

    /** For tests only: whether the next purchases are paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public Store(String publicKey, final Goods[] goods) {
        billingHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                purchase(goods[msg.what]);
            }
        };
    }

    public Handler getBillingHandler() {
        return billingHandler;
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
        helper = new IabHelper();
    }

    public void onDestroy() {
        activity = null;
        if (helper != null) {
            helper.dispose();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == PURCHASE_REQUEST_CODE;
    }

    private void purchase(Goods item) {
        if (activity == null) {
            Log.i(TAG, "billing not started, " + item.sku + " not bought");
            return;
        }
        if (!paid) {
            Log.i(TAG, item.sku + " not paid");
            return;
        }
        Purchase purchase = new Purchase(item.sku);
        item.onPurchaseSuccess(purchase);
        Resources.InAppBillingStartConsumeListener listener = Platform.getInAppBillingStartConsumeListener();
        if (listener != null) {
            listener.onInAppBillingStartConsume(helper, purchase, consumeFinishedListener);
        }
    }
}
