package com.umeng.fb;

/** Stand-in for Umeng feedback's reply-notification kind; only the value this project uses. */
public enum NotificationType {
	AlertDialog
}
