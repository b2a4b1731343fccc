// Stand-in for WiEngine: runs actions one after another.
package com.wiyun.engine.actions;

public class Sequence extends IntervalAction {
	private final IntervalAction[] actions;
	private int current;

	private Sequence(float duration, IntervalAction[] actions) {
		super(duration);
		this.actions = actions;
	}

	public static Sequence make(IntervalAction... actions) {
		float duration = 0;
		for (IntervalAction action : actions)
			duration += action.duration;
		return new Sequence(duration, actions);
	}

	protected void start() {
		current = -1;
	}

	protected void update(float t) {
		float time = t * duration, begin = 0;
		for (int i = 0; i < actions.length; i++) {
			IntervalAction action = actions[i];
			if (time < begin + action.duration || i == actions.length - 1) {
				while (current < i) {
					if (current >= 0)
						actions[current].update(1);
					actions[++current].begin(target);
				}
				action.elapsed = time - begin;
				action.update(action.progress());
				return;
			}
			begin += action.duration;
		}
	}
}
