// Stand-in for WiEngine: global timers, fired by the Director's frames until unscheduled.
package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;

public class Scheduler {
	private static final Scheduler instance = new Scheduler();
	final List<Timer> timers = new ArrayList<Timer>();

	public static Scheduler getInstance() {
		return instance;
	}

	public void schedule(Timer timer) {
		if (!timers.contains(timer))
			timers.add(timer);
	}

	public void unschedule(Timer timer) {
		timers.remove(timer);
	}

	void step(float dt) {
		for (Timer timer : new ArrayList<Timer>(timers))
			if (timers.contains(timer))
				timer.step(dt);
	}
}
