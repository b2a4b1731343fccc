// Stand-in for WiEngine: the engine's view, which the host activity shows; it hands its touches
// and keys to the Director (nothing is drawn).
package com.wiyun.engine.opengl;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;

public class EngineView extends View {
	public EngineView(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		requestFocus();
	}

	public boolean onTouchEvent(MotionEvent event) {
		return Director.getInstance().onTouchEvent(event);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return Director.getInstance().onKeyDown(event) || super.onKeyDown(keyCode, event);
	}
}
