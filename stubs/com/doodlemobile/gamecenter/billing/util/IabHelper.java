/*
 * Stand-in for the Doodle SDK's in-app billing helper: consuming a purchase only tells the
 * listener, and a disposed helper refuses.
 */
package com.doodlemobile.gamecenter.billing.util;

public class IabHelper {

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase);
    }

    private boolean disposed;

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed");
        }
        listener.onConsumeFinished(purchase);
    }

    public void dispose() {
        disposed = true;
    }
}
