// Stand-in for WiEngine: the loaded textures (here: their pixel sizes, by resource id).
package com.wiyun.engine.opengl;

import android.graphics.BitmapFactory;

import com.wiyun.engine.nodes.Director;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class TextureManager {
	private static final TextureManager instance = new TextureManager();
	private final Map<Integer, int[]> sizes = new HashMap<Integer, int[]>();

	public static TextureManager getInstance() {
		return instance;
	}

	/**
	 * Only the cached size is dropped here; WiEngine's manager frees the loaded texture itself.
	 */
	public void removeTexture(int resId) {
		sizes.remove(resId);
	}

	int[] size(int resId) {
		int[] size = sizes.get(resId);
		if (size == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = Director.getInstance().getContext().getResources().openRawResource(resId);
			try {
				BitmapFactory.decodeStream(in, null, options);
				in.close();
			} catch (IOException e) {
			}
			size = new int[] { options.outWidth, options.outHeight };
			sizes.put(resId, size);
		}
		return size;
	}
}
