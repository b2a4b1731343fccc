package com.mobisage.android;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for MobiSage's ad banner (the ad SDK can't be had here): a plain empty View taking the
 * constructor and refresh interval this project uses.
 */
public class MobiSageAdBanner extends View {
	public MobiSageAdBanner(Context context, int adSize, String publisherId, String keyword,
			String extra) {
		super(context);
	}

	public void setAdRefreshInterval(int interval) {
	}
}
