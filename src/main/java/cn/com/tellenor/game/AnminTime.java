/*
 * Drives a frame counter on a repeating 0.04 s engine timer that reports each step to a listener.
 * The constructor calls timeStart and then schedules the timer. Ticks do nothing while skip is
 * above maxSkip, so counting starts only after setMaxSkip (or setSkip) brings skip back to or
 * below maxSkip.
 */
package cn.com.tellenor.game;

import android.util.Log;

import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.utils.TargetSelector;

public class AnminTime {
	AnminTimeListener anminListener;
	private float anminTime = 0.04f;
	/**
	 * Starts far above any usual maxSkip, so early ticks return at once.
	 */
	private int skip = 10000;
	private int maxSkip = 0;
	TargetSelector mSelector;

	public AnminTime(AnminTimeListener anminListener, int maxSkip) {
		this.maxSkip = maxSkip;
		this.anminListener = anminListener;
		anminListener.timeStart();
		timeNext();

	}

	public interface AnminTimeListener {
		public void timeSkip(int next);

		public void timeStart();

		public void timeEnd();

	}

	public void setMaxSkip(int maxSkip) {
		this.maxSkip = maxSkip;
		this.skip = 0;
	}

	public void setSkip(int skip) {
		this.skip = skip;
	}

	/**
	 * With maxSkip 3 after setMaxSkip, ticks report 1, 2 and 3. The next tick fires timeEnd and
	 * then reports 4, and later ticks return without doing anything.
	 */
	public void updateTime(float dt, int next) {
		if (skip > maxSkip)
			return;
		if (skip == maxSkip) {
			Log.d("Error","111");
			anminListener.timeEnd();
		}
		skip++;
		anminListener.timeSkip(skip);
	}

	private void timeNext() {
		mSelector = new TargetSelector(this,
				"updateTime(float,int)", new Object[] { 0.0f, 1 });
		Timer t = new Timer(mSelector, anminTime);
		Scheduler.getInstance().schedule(t);
	}
}
