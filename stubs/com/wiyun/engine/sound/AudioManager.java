// Stand-in for WiEngine: the sound calls the project makes; plays nothing.
package com.wiyun.engine.sound;

public class AudioManager {
	public static void playEffect(int resId) {
	}

	public static void stopEffect(int resId) {
	}

	public static void playBackgroundMusic(int resId, int format, int loopCount) {
	}

	public static void stopBackgroundMusic() {
	}
}
