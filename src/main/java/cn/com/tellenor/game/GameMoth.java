/*
 * Creates a short, dense particle burst of additive-blended star particles. The configuring
 * constructor sets a 0.1 s emission at a very high rate with a 1 s particle life. make and
 * getGameMothInit build a plain burst with no listener or timer. The listener constructor calls
 * explosionStart, then schedules a 0.5 s timer whose first tick stops the timer and calls
 * explosionEnd.
 */
package cn.com.tellenor.game;

import cn.com.tellenor.activity.R;

import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.utils.TargetSelector;

/**
 * 
 * 能量匹配到的满蓝后，点撞击时放出的样子
 * 
 */

public class GameMoth extends QuadParticleSystem {

	/**
	 * The last instance built by getGameMothInit, which overwrites it on each call.
	 */
	private static ParticleSystem gameMoth = null;

	private float animTime = 0.5f;
	private float animTimeSpcail = 1f;
	ExplosionListener exListener;
	boolean isStart = false;
	TargetSelector mSelector;
	Timer t;

	public interface ExplosionListener {
		public void explosionStart();

		public void explosionEnd();
	}

	protected GameMoth(int p) {
		super(p);
		setDuration(0.1f);
		setDirectionAngleVariance(90.f, 360.f);
		setSpeedVariance(200.f, 0.f);
		setRadialAccelerationVariance(-60.f, 0.f);
		setTangentialAccelerationVariance(15.f, 0.f);
		// animTimeSpcail is used as the particle life, 1 s with no variance.
		setLifeVariance(animTimeSpcail, 0.f);
		setStartSizeVariance(80.f, 60.f);
		setEmissionRate(10000.f);
		setStartColorVariance(0.76f, 0.25f, 0.12f, 1.f, 0, 0, 0, 0);
		setEndColorVariance(0.f, 0.f, 0.f, 1.f, 0.f, 0.f, 0.f, 0.f);
		setTexture(Texture2D.makePNG(R.drawable.stars));
		setBlendAdditive(true);
	}

	public static ParticleSystem getGameMothInit() {
		gameMoth = GameMoth.make();
		return gameMoth;
	}

	/**
	 * The listener is stored before timeNext so the first tick can call explosionEnd.
	 */
	public GameMoth(ExplosionListener exListener) {
		this(100);
		this.exListener = exListener;
		isStart = true;
		exListener.explosionStart();
		timeNext();

	}

	public static ParticleSystem make() {
		return new GameMoth();
	}

	protected GameMoth() {
		this(100);
	}

	/**
	 * The first tick reports the end once and stops the timer.
	 */
	public void updateTime(float dt, float next) {
		if (isStart){
			isStart=false;
			Scheduler.getInstance().unschedule(t);
			exListener.explosionEnd();}
	}
	
	/**
	 * t is kept in a field so updateTime can unschedule the same timer.
	 */
	private void timeNext() {
		mSelector = new TargetSelector(this,
				"updateTime(float,float)", new Object[] { 0.0f,0.5f });
		t = new Timer(mSelector, animTime);
		Scheduler.getInstance().schedule(t);
	}
}
