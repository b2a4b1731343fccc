// Stand-in for WiEngine: a timer calling its selector each time its elapsed time reaches the
// interval (at most once a frame).
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public class Timer {
	final TargetSelector selector;
	float interval, elapsed;
	boolean once;

	public Timer(TargetSelector selector, float interval) {
		this.selector = selector;
		this.interval = interval;
	}

	public void setInterval(float interval) {
		this.interval = interval;
	}

	boolean step(float dt) {
		elapsed += dt;
		if (elapsed < interval)
			return false;
		elapsed = Math.min(elapsed - interval, interval);
		selector.invoke();
		return true;
	}
}
