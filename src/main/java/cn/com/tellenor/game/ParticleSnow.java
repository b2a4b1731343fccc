package cn.com.tellenor.game;

import cn.com.tellenor.activity.R;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.utils.TargetSelector;

public class ParticleSnow extends QuadParticleSystem {
	private static ParticleSystem particleSnow = null;
	TargetSelector mSelector;
	Timer t;
	private float animTime = 2;
	private float animTimeSpcail = 3;

	/**
	 * Builds the 1000-particle version with no listener and no timer.
	 */
	public static ParticleSystem make() {
		return new ParticleSnow();
	}

	protected ParticleSnow(int maxParticles) {
		super(maxParticles);
		// duration
		setDuration(-1);
		// gravity
		setParticleGravity(0.0f, -10.0f);
		// angle
		setDirectionAngleVariance(-90.0f, 5.0f);
		// speed of particles
		setSpeedVariance(200.0f, 10.0f);

		// radial acceleration
		setRadialAccelerationVariance(0f, 1.0f);

		// tangential acceleration
		setTangentialAccelerationVariance(0.0f, 1.0f);

		// emitter position
		setParticlePositionVariance(0.0f, 0.0f,
				Director.getInstance().getWindowSize().width / 2, 0.0f);

		// life of particles
		setLifeVariance(2.0f, 1.0f);

		// size, in pixels
		setStartSizeVariance(50.0f, 5.0f);
		// emission rate
		setEmissionRate(getMaxParticleCount() / getLife());

		// color of particles
		setStartColorVariance(0.9f, 0.9f, 0.9f, 1.0f, 0f, 0f, 0.1f, 0.0f);
		setEndColorVariance(1.0f, 1.0f, 1.0f, 0.0f, 0f, 0f, 0f, 0f);
		setTexture(Texture2D.makePNG(R.drawable.snow));

		setBlendAdditive(false);
	}

	public static ParticleSystem getParticleSnowInit() {
		particleSnow = make();
		return particleSnow;
	}

	/**
	 * snowStart fires immediately, and the timer ends the snow after animTime (2 s).
	 */
	public ParticleSnow(SnowListener listener, float height) {
		this(100);
		mHeight = height;
		exListener = listener;
		isStart = true;
		exListener.snowStart();
		timeNext();
	}

	// UserTimer
	public void updateTime(float step, float next) {
		// The first tick after each start stops the system, stops the timer and calls snowEnd.
		if (isStart) {
			isStart = false;
			Scheduler.getInstance().unschedule(t);
			exListener.snowEnd();
			stopSystem();
		}
	}

	private void timeNext() {
		mSelector = new TargetSelector(this, "updateTime(float,float)",
				new Object[] { 0.0f, 0.5f });
		t = new Timer(mSelector, animTime);
		Scheduler.getInstance().schedule(t);
	}

	/**
	 * t exists only for listener-built instances, so this needs that constructor. Re-arms isStart
	 * and the timer so the next tick ends the snow again.
	 */
	public void resetSystem() {
		super.resetSystem();
		t.setInterval(animTime);
		Scheduler.getInstance().schedule(t);
		isStart = true;
	}

	protected ParticleSnow() {
		this(1000);
	}

	private float mHeight;
	SnowListener exListener;
	boolean isStart = false;

	public interface SnowListener {
		void snowEnd();

		void snowStart();
	}
}
