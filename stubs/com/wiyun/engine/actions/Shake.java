// Stand-in for WiEngine: jiggles a node within a radius around where it is, ending there.
package com.wiyun.engine.actions;

public class Shake extends IntervalAction {
	private final float radius;
	private float dx, dy;

	private Shake(float duration, float radius) {
		super(duration);
		this.radius = radius;
	}

	public static Shake make(float duration, float radius) {
		return new Shake(duration, radius);
	}

	protected void start() {
		dx = dy = 0;
	}

	protected void update(float t) {
		float nx = t < 1 ? (float) (Math.random() * 2 - 1) * radius : 0;
		float ny = t < 1 ? (float) (Math.random() * 2 - 1) * radius : 0;
		target.setPosition(target.getPositionX() - dx + nx, target.getPositionY() - dy + ny);
		dx = nx;
		dy = ny;
	}

	protected void finish() {
		update(1);
	}
}
