// Stand-in for WiEngine: a scene change that lasts a while, then shows the next scene.
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class TransitionScene extends Scene {
	private final float duration;
	private final Scene next;
	private float elapsed;

	protected TransitionScene(float duration, Scene next) {
		this.duration = duration;
		this.next = next;
	}

	protected Scene nextScene(float dt) {
		elapsed += dt;
		return elapsed >= duration ? next : this;
	}
}
