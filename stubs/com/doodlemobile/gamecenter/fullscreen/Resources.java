/*
 * Stand-in for the Doodle SDK's listener types: the three listeners that Platform calls back.
 */
package com.doodlemobile.gamecenter.fullscreen;

import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;

public class Resources {

    public interface GetServerTimeListener {
        void onServerTimeRecived(long servertime);
    }

    public interface InAppBillingStartConsumeListener {
        void onInAppBillingStartConsume(IabHelper mHelper, Purchase purchase,
                IabHelper.OnConsumeFinishedListener mConsumeFinishedListener);
    }

    public interface FullScreenCloseListener {
        void onFullSCreenClosed();
    }
}
