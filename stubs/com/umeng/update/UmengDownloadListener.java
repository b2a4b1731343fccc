package com.umeng.update;

/** Stand-in for Umeng's update-download callback. */
public interface UmengDownloadListener {
	void OnDownloadEnd(int result);
}
