package com.umeng.common;

/** Stand-in for the Umeng SDK's log switch; only the flag this project sets. */
public class Log {
	public static boolean LOG = false;
}
