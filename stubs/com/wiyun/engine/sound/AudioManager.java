// Stand-in for WiEngine: keeps which sounds are playing; plays nothing.
package com.wiyun.engine.sound;

import java.util.HashSet;
import java.util.Set;

public class AudioManager {
	private static final Set<Integer> effects = new HashSet<Integer>();
	private static int music;

	public static void playEffect(int resId) {
		effects.add(resId);
	}

	public static void stopEffect(int resId) {
		effects.remove(resId);
	}

	public static void playBackgroundMusic(int resId, int format, int loopCount) {
		music = resId;
	}

	public static void stopBackgroundMusic() {
		music = 0;
	}
}
