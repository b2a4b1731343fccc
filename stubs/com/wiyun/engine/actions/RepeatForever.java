// Stand-in for WiEngine: repeats an action until stopped.
package com.wiyun.engine.actions;

public class RepeatForever extends Action {
	private final IntervalAction action;

	private RepeatForever(IntervalAction action) {
		this.action = action;
	}

	public static RepeatForever make(IntervalAction action) {
		return new RepeatForever(action);
	}

	protected void start() {
		action.begin(target);
	}

	protected boolean advance(float dt) {
		if (action.advance(dt)) {
			float rest = action.elapsed - action.duration;
			action.begin(target);
			action.elapsed = rest;
		}
		return false;
	}

	protected void finish() {
		action.finish();
	}
}
