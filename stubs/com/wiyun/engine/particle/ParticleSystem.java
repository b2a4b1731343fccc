// Stand-in for WiEngine: a particle emitter node. It keeps the settings the project reads back;
// no particles are simulated or drawn.
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

public class ParticleSystem extends Node {
	private final int maxParticles;
	private float life;

	protected ParticleSystem(int maxParticles) {
		this.maxParticles = maxParticles;
	}

	public int getMaxParticleCount() {
		return maxParticles;
	}

	/**
	 * This and the later empty setters drop their values here, unlike WiEngine, which applies them
	 * to its emitter.
	 */
	public void setDuration(float duration) {
	}

	/**
	 * The variance is ignored here; WiEngine uses it as well.
	 */
	public void setLifeVariance(float life, float variance) {
		this.life = life;
	}

	public float getLife() {
		return life;
	}

	public void setEmissionRate(float rate) {
	}

	public void setDirectionAngleVariance(float angle, float variance) {
	}

	public void setSpeedVariance(float speed, float variance) {
	}

	public void setRadialAccelerationVariance(float accel, float variance) {
	}

	public void setTangentialAccelerationVariance(float accel, float variance) {
	}

	public void setStartSizeVariance(float size, float variance) {
	}

	public void setStartColorVariance(float r, float g, float b, float a, float rv, float gv,
			float bv, float av) {
	}

	public void setEndColorVariance(float r, float g, float b, float a, float rv, float gv,
			float bv, float av) {
	}

	public void setParticleGravity(float x, float y) {
	}

	public void setParticlePositionVariance(float x, float y, float xv, float yv) {
	}

	public void setTexture(Texture2D texture) {
	}

	public void setBlendAdditive(boolean additive) {
	}

	public void setFocused(boolean focused) {
	}

	public void setPositionType(int type) {
	}

	public void stopSystem() {
	}

	public void resetSystem() {
	}
}
