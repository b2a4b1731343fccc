// Stand-in for WiEngine: a particle emitter node that keeps its settings (no particles are
// simulated or drawn).
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

public class ParticleSystem extends Node {
	private final int maxParticles;
	private float duration, life, emissionRate;
	private float[] directionAngle, speed, radialAccel, tangentialAccel, lifeVariance, startSize,
			startColor, endColor, gravity, positionVariance;
	private Texture2D texture;
	private boolean blendAdditive, focused, active = true;
	private int positionType;

	protected ParticleSystem(int maxParticles) {
		this.maxParticles = maxParticles;
	}

	public int getMaxParticleCount() {
		return maxParticles;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setLifeVariance(float life, float variance) {
		this.life = life;
		lifeVariance = new float[] { life, variance };
	}

	public float getLife() {
		return life;
	}

	public void setEmissionRate(float rate) {
		emissionRate = rate;
	}

	public void setDirectionAngleVariance(float angle, float variance) {
		directionAngle = new float[] { angle, variance };
	}

	public void setSpeedVariance(float speed, float variance) {
		this.speed = new float[] { speed, variance };
	}

	public void setRadialAccelerationVariance(float accel, float variance) {
		radialAccel = new float[] { accel, variance };
	}

	public void setTangentialAccelerationVariance(float accel, float variance) {
		tangentialAccel = new float[] { accel, variance };
	}

	public void setStartSizeVariance(float size, float variance) {
		startSize = new float[] { size, variance };
	}

	public void setStartColorVariance(float r, float g, float b, float a, float rv, float gv,
			float bv, float av) {
		startColor = new float[] { r, g, b, a, rv, gv, bv, av };
	}

	public void setEndColorVariance(float r, float g, float b, float a, float rv, float gv,
			float bv, float av) {
		endColor = new float[] { r, g, b, a, rv, gv, bv, av };
	}

	public void setParticleGravity(float x, float y) {
		gravity = new float[] { x, y };
	}

	public void setParticlePositionVariance(float x, float y, float xv, float yv) {
		positionVariance = new float[] { x, y, xv, yv };
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	public void setBlendAdditive(boolean additive) {
		blendAdditive = additive;
	}

	public void setFocused(boolean focused) {
		this.focused = focused;
	}

	public void setPositionType(int type) {
		positionType = type;
	}

	public void stopSystem() {
		active = false;
	}

	public void resetSystem() {
		active = true;
	}
}
