package com.umeng.fb;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Umeng's feedback service (the SDK can't be had here). Only the calls this project
 * makes; each is logged and kept in {@link #calls}.
 */
public class UMFeedbackService {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	/** The feedback screen was asked for. */
	public static void openUmengFeedbackSDK(Context context) {
		Log.i("UMFeedbackService", "openUmengFeedbackSDK");
		calls.add("openUmengFeedbackSDK");
	}

	public static void enableNewReplyNotification(Context context, NotificationType type) {
		Log.i("UMFeedbackService", "enableNewReplyNotification " + type);
		calls.add("enableNewReplyNotification " + type);
	}
}
