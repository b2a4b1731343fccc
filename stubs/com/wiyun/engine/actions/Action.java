// Stand-in for WiEngine: an action run on a node by the Director's frames. Its callback hears
// onStart when it starts, onUpdate each frame and onStop when it ends or is stopped.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public abstract class Action {
	public interface Callback {
		void onStart(int actionPointer);

		void onUpdate(int actionPointer, float t);

		void onStop(int actionPointer);
	}

	protected Node target;
	private Callback callback;
	private int tag = -1;
	private boolean started;

	public Action autoRelease() {
		return this;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	/** Engine side: advances the action on its node by dt; true once it is done. */
	public boolean step(Node node, float dt) {
		if (!started) {
			started = true;
			begin(node);
			if (callback != null)
				callback.onStart(hashCode());
		}
		boolean done = advance(dt);
		if (callback != null)
			callback.onUpdate(hashCode(), progress());
		return done;
	}

	/** Engine side: the node dropped the action, done or stopped. */
	public void stop() {
		if (started)
			finish();
		if (callback != null)
			callback.onStop(hashCode());
	}

	void begin(Node node) {
		target = node;
		start();
	}

	protected void start() {
	}

	protected void finish() {
	}

	protected abstract boolean advance(float dt);

	protected float progress() {
		return 0;
	}
}
