// Stand-in for WiEngine: dp and sp values in pixels.
package com.wiyun.engine.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.wiyun.engine.nodes.Director;

public class ResolutionIndependent {
	private static DisplayMetrics metrics() {
		return (Director.getInstance().getContext() != null ? Director.getInstance().getContext()
				.getResources() : Resources.getSystem()).getDisplayMetrics();
	}

	public static float resolveDp(float dp) {
		return dp * metrics().density;
	}

	public static float resolveSp(float sp) {
		return sp * metrics().scaledDensity;
	}
}
