// Stand-in for WiEngine: a texture made from a drawable PNG. Like the engine, it loads lazily:
// its pixel size is read from the app's resources when first needed (an id with no resource
// fails then, as Resources does).
package com.wiyun.engine.opengl;

public class Texture2D {
	private final int resId;
	private int[] size;

	private Texture2D(int resId) {
		this.resId = resId;
	}

	public static Texture2D makePNG(int resId) {
		return new Texture2D(resId);
	}

	public Texture2D autoRelease() {
		return this;
	}

	public int getResId() {
		return resId;
	}

	public float getWidth() {
		return size()[0];
	}

	public float getHeight() {
		return size()[1];
	}

	private int[] size() {
		if (size == null)
			size = TextureManager.getInstance().size(resId);
		return size;
	}
}
