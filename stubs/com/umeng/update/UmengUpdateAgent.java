package com.umeng.update;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's update agent (the SDK and its server can't be had here). Only the calls
 * this project makes: update answers the listener from a background thread, as a network check
 * would, that there is no newer version (status 1).
 */
public class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	public static void setOnDownloadListener(UmengDownloadListener l) {
	}

	public static void update(Context context) {
		final UmengUpdateListener l = listener;
		Log.i("UmengUpdateAgent", "update check");
		new Thread() {
			public void run() {
				if (l != null) {
					l.onUpdateReturned(1, null);
				}
			}
		}.start();
	}

	/** For status 0; the stand-in never offers an update, so it only logs. */
	public static void showUpdateDialog(Context context, UpdateResponse info) {
		Log.i("UmengUpdateAgent", "showUpdateDialog");
	}
}
