// Stand-in for WiEngine: the quad-drawn particle system (see ParticleSystem).
package com.wiyun.engine.particle;

public class QuadParticleSystem extends ParticleSystem {
	protected QuadParticleSystem(int maxParticles) {
		super(maxParticles);
	}
}
