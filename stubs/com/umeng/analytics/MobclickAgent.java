package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Umeng's analytics agent (the SDK can't be had here). Only the calls this project
 * makes; each is logged and kept in {@link #calls} (e.g. "onResume StartActivity",
 * "onEvent level level3") so a run can see them.
 */
public class MobclickAgent {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String call, Context context, String more) {
		String s = call + " " + context.getClass().getSimpleName() + more;
		Log.i("MobclickAgent", s);
		calls.add(s);
	}

	public static void updateOnlineConfig(Context context) {
		record("updateOnlineConfig", context, "");
	}

	public static void onResume(Context context) {
		record("onResume", context, "");
	}

	public static void onPause(Context context) {
		record("onPause", context, "");
	}

	public static void onError(Context context) {
		record("onError", context, "");
	}

	public static void onEvent(Context context, String eventId, String label) {
		record("onEvent", context, " " + eventId + " " + label);
	}
}
