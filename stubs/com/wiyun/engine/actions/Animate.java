// Stand-in for WiEngine: shows the frames of an Animation on a sprite, in turn.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;

public class Animate extends IntervalAction {
	private final Animation animation;

	private Animate(Animation animation) {
		super(animation.getDuration());
		this.animation = animation;
	}

	public static Animate make(Animation animation) {
		return new Animate(animation);
	}

	protected void update(float t) {
		((Sprite) target).setTextureRect(animation.frameAt(t * duration));
	}
}
