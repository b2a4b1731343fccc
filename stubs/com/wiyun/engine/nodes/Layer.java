// Stand-in for WiEngine: a layer covering the window, placed by its bottom-left corner. The
// engine's view hands it touches when touch-enabled and enabled, and keys when key-enabled.
package com.wiyun.engine.nodes;

import android.view.KeyEvent;
import android.view.MotionEvent;

public class Layer extends Node {
	boolean touchEnabled, keyEnabled;

	public Layer() {
		anchorX = anchorY = 0;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public void setKeyEnabled(boolean enabled) {
		keyEnabled = enabled;
	}

	public float getWidth() {
		return Director.getInstance().getWindowSize().width;
	}

	public float getHeight() {
		return Director.getInstance().getWindowSize().height;
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean wyKeyDown(KeyEvent event) {
		return false;
	}
}
