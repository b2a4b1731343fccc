package com.umeng.update;

/** Stand-in for Umeng's update answer; the project only passes it on to showUpdateDialog. */
public class UpdateResponse {
}
