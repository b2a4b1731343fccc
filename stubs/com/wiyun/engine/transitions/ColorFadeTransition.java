// Stand-in for WiEngine: fades through a colour to the next scene (see TransitionScene).
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.types.WYColor3B;

public class ColorFadeTransition extends TransitionScene {
	private ColorFadeTransition(float duration, Scene next) {
		super(duration, next);
	}

	public static ColorFadeTransition make(float duration, Scene next, WYColor3B color) {
		return new ColorFadeTransition(duration, next);
	}
}
