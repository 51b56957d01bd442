/*
 * Writes messages to the Android log at warning level under one fixed tag.
 */
package com.pelvelio.newpinball;

import android.util.Log;

public class LogUtils {
	private static final String TAG = "doodle";

	public static void out(String msg) {
		Log.w(TAG, msg);
	}
}
