// Stand-in for WiEngine: an action lasting a given time; update(t) gets t from 0 to 1.
package com.wiyun.engine.actions;

public abstract class IntervalAction extends Action {
	final float duration;
	float elapsed;

	protected IntervalAction(float duration) {
		this.duration = duration;
	}

	void begin(com.wiyun.engine.nodes.Node node) {
		elapsed = 0;
		super.begin(node);
	}

	protected boolean advance(float dt) {
		elapsed += dt;
		update(progress());
		return elapsed >= duration;
	}

	protected float progress() {
		return duration <= 0 ? 1 : Math.min(1, elapsed / duration);
	}

	protected abstract void update(float t);
}
