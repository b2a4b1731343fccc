// Stand-in for WiEngine (a native 2D engine that can't be had here): a plain scene-graph node,
// no rendering. A child's position is in its parent's space, whose origin is the parent's
// bottom-left corner; a node is placed by its anchor (the centre, except for layers and scenes).
package com.wiyun.engine.nodes;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Node {
	Node parent;
	final List<Node> children = new ArrayList<Node>();
	int z;
	int tag = -1;
	float x, y, scaleX = 1, scaleY = 1, rotation, velocityX, velocityY;
	float width, height;
	float anchorX = 0.5f, anchorY = 0.5f;
	int alpha = 255, touchPriority;
	boolean visible = true, enabled = true, timersPaused;
	WYColor3B color;
	WYRect clipRect;
	/** Set on buttons and menu items: fired by a tap. */
	TargetSelector onClick;
	final List<Timer> timers = new ArrayList<Timer>();
	final List<Action> actions = new ArrayList<Action>();

	protected Node() {
	}

	public Node autoRelease() {
		return this;
	}

	public Node autoRelease(boolean release) {
		return this;
	}

	public void addChild(Node child) {
		addChild(child, 0);
	}

	public void addChild(Node child, int z, int tag) {
		child.tag = tag;
		addChild(child, z);
	}

	/** Children stay sorted by z; among equal z, the last added is on top. */
	public void addChild(Node child, int z) {
		if (child.parent != null)
			child.parent.children.remove(child);
		child.parent = this;
		child.z = z;
		int i = children.size();
		while (i > 0 && children.get(i - 1).z > z)
			i--;
		children.add(i, child);
	}

	public Node getChild(int tag) {
		for (Node child : children)
			if (child.tag == tag)
				return child;
		return null;
	}

	public List<Node> getChildren() {
		return Collections.unmodifiableList(new ArrayList<Node>(children));
	}

	public Node getParent() {
		return parent;
	}

	public void removeChild(Node child, boolean cleanup) {
		if (child == null || !children.remove(child))
			return;
		child.parent = null;
		if (cleanup)
			child.cleanup();
	}

	public void removeChild(int tag, boolean cleanup) {
		removeChild(getChild(tag), cleanup);
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node child : new ArrayList<Node>(children))
			removeChild(child, cleanup);
	}

	public void reorderChild(Node child, int z) {
		if (child.parent == this)
			addChild(child, z);
	}

	/** Stops the actions and timers of this node and its children. */
	public void cleanup() {
		stopAllActions();
		timers.clear();
		for (Node child : new ArrayList<Node>(children))
			child.cleanup();
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setScale(float scale) {
		setScale(scale, scale);
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setColor(WYColor3B color) {
		this.color = color;
	}

	public void setClipRect(WYRect rect) {
		clipRect = rect;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	/** Points per second; each frame moves the node by velocity x time. */
	public void setVelocity(float vx, float vy) {
		velocityX = vx;
		velocityY = vy;
	}

	public void setVelocityX(float vx) {
		velocityX = vx;
	}

	public void setVelocityY(float vy) {
		velocityY = vy;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setTouchPriority(int priority) {
		touchPriority = priority;
	}

	/** Unscaled content size. */
	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/** Starts on the first frame the node is in the running scene. */
	public void runAction(Action action) {
		actions.add(action);
	}

	/** Each stopped action gets its onStop at once. */
	public void stopAllActions() {
		for (Action action : new ArrayList<Action>(actions))
			if (actions.remove(action))
				action.stop();
	}

	public void stopAllActions(boolean release) {
		stopAllActions();
	}

	public void schedule(TargetSelector selector, float interval) {
		timers.add(new Timer(selector, interval));
	}

	public void scheduleOnce(TargetSelector selector, float delay) {
		Timer timer = new Timer(selector, delay);
		timer.once = true;
		timers.add(timer);
	}

	public void unschedule(TargetSelector selector) {
		for (Timer timer : new ArrayList<Timer>(timers))
			if (timer.selector == selector)
				timers.remove(timer);
	}

	public void pauseAllTimers() {
		timersPaused = true;
	}

	public void resumeAllTimers() {
		timersPaused = false;
	}

	/** Dialog overrides: a shown modal node takes all input. */
	protected boolean isModal() {
		return false;
	}

	/** Dialog overrides: Back while it is shown. */
	protected boolean onBackKey() {
		return false;
	}

	// ---- engine side: frames and hit-testing ----

	void collect(List<Node> out) {
		out.add(this);
		for (Node child : children)
			child.collect(out);
	}

	boolean isUnder(Node root) {
		Node n = this;
		while (n != null && n != root)
			n = n.parent;
		return n == root;
	}

	boolean isShown() {
		for (Node n = this; n != null; n = n.parent)
			if (!n.visible)
				return false;
		return true;
	}

	void step(int pass, float dt) {
		if (pass == 0 && !timersPaused) {
			for (Timer timer : new ArrayList<Timer>(timers))
				if (timers.contains(timer) && timer.step(dt) && timer.once)
					timers.remove(timer);
		} else if (pass == 1) {
			for (Action action : new ArrayList<Action>(actions))
				if (actions.contains(action) && action.step(this, dt) && actions.remove(action))
					action.stop();
		} else if (pass == 2 && (velocityX != 0 || velocityY != 0)) {
			setPosition(x + velocityX * dt, y + velocityY * dt);
		}
	}

	/** Whether a GL point lies in this node's box on screen (rotation ignored). */
	boolean contains(float px, float py) {
		List<Node> chain = new ArrayList<Node>();
		for (Node n = this; n != null; n = n.parent)
			chain.add(0, n);
		float ox = 0, oy = 0, sx = 1, sy = 1;
		for (Node n : chain) {
			ox += sx * n.x;
			oy += sy * n.y;
			sx *= n.scaleX;
			sy *= n.scaleY;
			ox -= n.anchorX * n.getWidth() * sx;
			oy -= n.anchorY * n.getHeight() * sy;
		}
		return px >= ox && px <= ox + getWidth() * sx && py >= oy && py <= oy + getHeight() * sy;
	}
}
