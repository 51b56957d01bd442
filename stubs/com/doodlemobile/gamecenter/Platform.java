/*
 * Stand-in for the Doodle SDK's Platform, the ad and game-server service: no network; each ad
 * action only logs a line naming it, and the server time is the machine clock.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.fullscreen.Resources;

public class Platform {

    private static final String TAG = "Platform";

    private static String fullAdmobId;
    private static Activity activity;
    private static Handler handler;
    private static boolean fullScreenSmallShowing;
    private static Resources.GetServerTimeListener serverTimeListener;
    private static Resources.InAppBillingStartConsumeListener consumeListener;
    private static Resources.FullScreenCloseListener fullScreenCloseListener;

    public static int ShowFullScreenTimes;

    public static void setFull_Admob_ID(String id) {
        fullAdmobId = id;
    }

    /** This stand-in keeps only the activity; the two options mean nothing to it. */
    public static void onCreate(Activity a, boolean option1, boolean option2) {
        activity = a;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void onStart() {
        Log.i(TAG, "onStart");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onStop() {
        Log.i(TAG, "onStop");
    }

    public static void onDestroy() {
        Log.i(TAG, "onDestroy");
        activity = null;
    }

    public static void setGetServerTimeListener(Resources.GetServerTimeListener listener) {
        serverTimeListener = listener;
    }

    public static void setInAppBillingStartConsumeListener(Resources.InAppBillingStartConsumeListener listener) {
        consumeListener = listener;
    }

    public static Resources.InAppBillingStartConsumeListener getInAppBillingStartConsumeListener() {
        return consumeListener;
    }

    public static void setFullScreenCloseListener(Resources.FullScreenCloseListener listener) {
        fullScreenCloseListener = listener;
    }

    /** Replies later on the main looper, to the listener set by then, with the clock in seconds. */
    public static void getServerTime() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (serverTimeListener != null) {
                    serverTimeListener.onServerTimeRecived(System.currentTimeMillis() / 1000L);
                }
            }
        });
    }

    public static boolean isFullScreenSmallShowing() {
        return fullScreenSmallShowing;
    }

    public static boolean isFullScreenSmallIsReady() {
        return activity != null;
    }

    public static Handler getHandler(Context context) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 2:
                            Log.i(TAG, "more games");
                            break;
                        case 5:
                            Log.i(TAG, "feature view shown in " + msg.obj);
                            break;
                        case 6:
                            Log.i(TAG, "feature view hidden");
                            break;
                        case 9:
                        case 17:
                            fullScreenSmallShowing = true;
                            ShowFullScreenTimes++;
                            Log.i(TAG, msg.what == 17 ? "exit full screen small shown" : "full screen small shown");
                            break;
                        case 16:
                            fullScreenSmallShowing = false;
                            Log.i(TAG, "full screen small closed");
                            if (fullScreenCloseListener != null) {
                                fullScreenCloseListener.onFullSCreenClosed();
                            }
                            break;
                    }
                }
            };
        }
        return handler;
    }
}
