// Stand-in for WiEngine: a layer with a fill colour (nothing is drawn here).
package com.wiyun.engine.nodes;

public class ColorLayer extends Layer {
	public ColorLayer() {
	}
}
