package com.pelvelio.newpinball;

import android.os.Build;

public class DeviceInfo {

	/**
	 * The device's CPU ABI, such as arm64-v8a or x86_64.
	 */
	@SuppressWarnings("deprecation")
	public static String getCpuType() {
		return Build.CPU_ABI;
	}
}
