package com.pelvelio.newpinball;

import android.os.Build;

public class DeviceInfo {

	/**
	 * The device's preferred CPU ABI, such as arm64-v8a or x86_64.
	 */
	public static String getCpuType() {
		return Build.SUPPORTED_ABIS[0];
	}
}
