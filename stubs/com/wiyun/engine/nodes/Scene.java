// Stand-in for WiEngine: the root node the Director runs.
package com.wiyun.engine.nodes;

public class Scene extends Node {
	protected Scene() {
		anchorX = anchorY = 0;
	}

	public static Scene make() {
		return new Scene();
	}

	/** Transitions override: the scene to show once dt has passed. */
	protected Scene nextScene(float dt) {
		return this;
	}
}
