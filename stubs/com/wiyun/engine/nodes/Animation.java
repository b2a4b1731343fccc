// Stand-in for WiEngine: frames (rects of a texture) with their durations, for Animate.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;
import java.util.List;

public class Animation {
	private final List<WYRect> frames = new ArrayList<WYRect>();
	private final List<Float> durations = new ArrayList<Float>();

	public Animation(int id) {
	}

	public void addFrame(float duration, WYRect... rects) {
		for (WYRect rect : rects) {
			frames.add(rect);
			durations.add(duration);
		}
	}

	public float getDuration() {
		float total = 0;
		for (float d : durations)
			total += d;
		return total;
	}

	/** The frame shown at the given time from the start. */
	public WYRect frameAt(float time) {
		int i = 0;
		while (i < frames.size() - 1 && time >= durations.get(i))
			time -= durations.get(i++);
		return frames.isEmpty() ? null : frames.get(i);
	}
}
