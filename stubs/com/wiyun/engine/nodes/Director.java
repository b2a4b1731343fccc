// Stand-in for WiEngine: runs scenes on the Android main Looper. While a scene runs and the
// director is not paused, a frame is posted about every 1/60 s; each frame advances, by the time
// since the last one, the Scheduler's timers, then the running scene's node timers, actions and
// velocities. It also routes the engine view's touches and keys (see onTouchEvent/onKeyDown).
package com.wiyun.engine.nodes;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;
import java.util.List;

public class Director {
	/** The host activity hears of the director's state. */
	public interface IDirectorLifecycleListener {
		void onDirectorPaused();

		void onDirectorResumed();

		void onDirectorEnded();
	}

	private static final Director instance = new Director();
	private Context context;
	private View view;
	private Handler handler;
	private IDirectorLifecycleListener listener;
	private Scene running;
	private boolean paused, looping;
	private long lastFrame;
	private Node touchButton;
	private boolean touchLayers;

	private final Runnable frame = new Runnable() {
		public void run() {
			if (!looping)
				return;
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastFrame) / 1000f;
			lastFrame = now;
			tick(dt);
			if (looping)
				handler.postDelayed(this, 16);
		}
	};

	public static Director getInstance() {
		return instance;
	}

	/** The host's engine view: the window, and the Context textures are read with. Starts afresh. */
	public void attachInView(View view) {
		stopLoop();
		this.view = view;
		context = view.getContext();
		handler = new Handler(Looper.getMainLooper());
		running = null;
		paused = false;
		listener = null;
		Scheduler.getInstance().timers.clear();
	}

	public void setLifecycleListener(IDirectorLifecycleListener listener) {
		this.listener = listener;
	}

	public Context getContext() {
		return context;
	}

	/** The engine view's size (the display's while the view has none yet). */
	public WYSize getWindowSize() {
		int w = view != null ? view.getWidth() : 0, h = view != null ? view.getHeight() : 0;
		if (w == 0 || h == 0) {
			DisplayMetrics dm = (context != null ? context.getResources() : Resources.getSystem())
					.getDisplayMetrics();
			w = dm.widthPixels;
			h = dm.heightPixels;
		}
		return WYSize.make(w, h);
	}

	/** Screen point (y down) to GL point (y up). */
	public WYPoint convertToGL(float x, float y) {
		return WYPoint.make(x, getWindowSize().height - y);
	}

	public Scene getRunningScene() {
		return running;
	}

	public void runWithScene(Scene scene) {
		running = scene;
		if (!paused)
			startLoop();
	}

	public void replaceScene(Scene scene) {
		runWithScene(scene);
	}

	/** Nothing pops a pushed scene here, so it simply runs. */
	public void pushScene(Scene scene) {
		runWithScene(scene);
	}

	public void pause() {
		if (paused || running == null)
			return;
		paused = true;
		stopLoop();
		if (listener != null)
			listener.onDirectorPaused();
	}

	public void resume() {
		if (!paused)
			return;
		paused = false;
		startLoop();
		if (listener != null)
			listener.onDirectorResumed();
	}

	/** Stops the engine: scenes and global timers are dropped. */
	public void end() {
		if (running == null)
			return;
		stopLoop();
		running = null;
		Scheduler.getInstance().timers.clear();
		if (listener != null)
			listener.onDirectorEnded();
	}

	private void startLoop() {
		if (looping || handler == null)
			return;
		looping = true;
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, 16);
	}

	private void stopLoop() {
		looping = false;
		if (handler != null)
			handler.removeCallbacks(frame);
	}

	private void tick(float dt) {
		Scheduler.getInstance().step(dt);
		if (running == null)
			return;
		running = running.nextScene(dt);
		Scene scene = running;
		for (int pass = 0; pass < 3; pass++)
			for (Node node : nodes(scene))
				if (node.isUnder(scene))
					node.step(pass, dt);
	}

	private static List<Node> nodes(Node root) {
		List<Node> list = new ArrayList<Node>();
		if (root != null)
			root.collect(list);
		return list;
	}

	private Node shownDialog() {
		Node dialog = null;
		for (Node node : nodes(running))
			if (node.isModal() && node.isShown())
				dialog = node;
		return dialog;
	}

	/**
	 * From the engine view. A touch goes to a shown dialog's buttons (the dialog is modal), else
	 * to the shown, enabled buttons and menu items under the finger (a tap fires on release on
	 * it), else to the touch-enabled, enabled layers of the running scene, each given its own copy
	 * of the event.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (running == null)
			return false;
		WYPoint p = convertToGL(event.getX(), event.getY());
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			Node dialog = shownDialog();
			touchButton = null;
			for (Node node : nodes(dialog != null ? dialog : running))
				if (node.onClick != null && node.enabled && node.isShown() && node.contains(p.x, p.y)
						&& (touchButton == null || node.touchPriority >= touchButton.touchPriority))
					touchButton = node;
			touchLayers = touchButton == null && dialog == null;
		}
		if (touchButton != null) {
			Node button = touchButton;
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				touchButton = null;
			if (action == MotionEvent.ACTION_UP && button.enabled && button.contains(p.x, p.y))
				button.onClick.invoke();
		} else if (touchLayers) {
			for (Node node : nodes(running)) {
				if (!(node instanceof Layer) || !((Layer) node).touchEnabled || !node.enabled)
					continue;
				Layer layer = (Layer) node;
				MotionEvent copy = MotionEvent.obtain(event);
				if (action == MotionEvent.ACTION_DOWN)
					layer.wyTouchesBegan(copy);
				else if (action == MotionEvent.ACTION_MOVE)
					layer.wyTouchesMoved(copy);
				else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
					layer.wyTouchesEnded(copy);
			}
		}
		return true;
	}

	/** From the engine view: Back with a dialog shown presses its back-key button; else the key goes to the key-enabled layers. */
	public boolean onKeyDown(KeyEvent event) {
		if (running == null)
			return false;
		Node dialog = shownDialog();
		if (dialog != null)
			return event.getKeyCode() == KeyEvent.KEYCODE_BACK && dialog.onBackKey();
		boolean handled = false;
		for (Node node : nodes(running))
			if (node instanceof Layer && ((Layer) node).keyEnabled)
				handled |= ((Layer) node).wyKeyDown(event);
		return handled;
	}
}
