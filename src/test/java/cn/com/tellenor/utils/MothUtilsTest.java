/*
 * Checks, under Robolectric, four MothUtils helpers: the image cache that setImg fills and getImg
 * reads, the sprite builders that add a child to a layer under a tag, the preferences helper that
 * stores a non-empty value and otherwise reads, and the scale factors derived from the DataUtils
 * screen size. MothUtils.cache and the DataUtils fields are static, so they outlive a test. That
 * is why the cache is cleared first and the screen size is put back at the end.
 */
package cn.com.tellenor.utils;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;

import cn.com.tellenor.activity.R;

import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MothUtilsTest {
	final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Reads a field declared on Node itself by reflection and widens it to float; getDeclaredField
	 * does not search subclasses and throws NoSuchFieldException for an absent name.
	 */
	static float field(Node n, String name) throws Exception {
		Field f = Node.class.getDeclaredField(name);
		f.setAccessible(true);
		return ((Number) f.get(n)).floatValue();
	}

	@Test
	public void setImgFillsTheCacheGetImgReads() {
		// Empties the static cache so the size check counts only this fill.
		MothUtils.cache.clear();
		// Sends System.err to a discarded buffer while setImg runs; the real stream is restored
		// before any assertion so failures still print.
		java.io.PrintStream err = System.err;
		System.setErr(new java.io.PrintStream(new java.io.ByteArrayOutputStream()));
		MothUtils.setImg(); // prints a trace for each name R.drawable lacks
		System.setErr(err);
		assertEquals(66, MothUtils.cache.size());
		// The name is prefix, number and suffix joined: "b_", 3, "_2" gives b_3_2, and "b_101_",
		// 6, "" gives b_101_6.
		assertEquals(R.drawable.b_3_2, MothUtils.getImg("b_", 3, "_2").getResId());
		assertEquals(R.drawable.b_101_6, MothUtils.getImg("b_101_", 6, "").getResId());
		// A name with no drawable still gets a cache entry, holding resource id 0 rather than
		// null.
		assertEquals(0, MothUtils.getImg("j_", 3, "_1").getResId()); // R.drawable has no j_3_1
		// A name that was never cached gives null.
		assertNull(MothUtils.getImg("b_", 8, "_1"));
	}

	@Test
	public void spritesTakeScalePositionDepthAndTag() throws Exception {
		// Gives the Director a view and Context to load textures with, resetting its scene and
		// timers.
		Director.getInstance().attachInView(new View(context));
		ColorLayer layer = new ColorLayer();
		// Scale 0.5, position (10, 20), depth 7 and tag 99; the asserts below check the scale, y,
		// depth and tag.
		MothUtils.setStaticSprite(R.drawable.b_0_1, 0.5f, 10, 20, 7, 99, layer);
		Sprite s = (Sprite) layer.getChild(99);
		assertEquals(R.drawable.b_0_1, s.getTexture().getResId());
		assertEquals(0.5f, field(s, "scaleY"), 0);
		assertEquals(7, field(s, "z"), 0);
		assertEquals(20, s.getPositionY(), 0);
		Map<String, Float> map = new HashMap<String, Float>();
		map.put(HashMapUtils.RID, (float) R.drawable.alpah_bg); // a Float keeps an id exactly only at a multiple of 128
		map.put(HashMapUtils.SPRITEID, 5f);
		map.put(HashMapUtils.DEPTH, 3f);
		// An X of 0 puts the sprite at (240, 400), ignoring the Y of 50, and a SCALE of 0 gives
		// scale 1.
		map.put(HashMapUtils.SPRITE_X, 0f);
		map.put(HashMapUtils.SPRITE_Y, 50f);
		map.put(HashMapUtils.SCALE, 0f);
		MothUtils.setMapSprite(layer, map);
		s = (Sprite) layer.getChild(5);
		assertEquals(R.drawable.alpah_bg, s.getTexture().getResId());
		assertEquals(240, s.getPositionX(), 0);
		assertEquals(400, s.getPositionY(), 0);
		assertEquals(1, field(s, "scaleX"), 0);
		assertEquals(3, field(s, "z"), 0);
		// A new tag keeps the second sprite apart from the first; with X 30 the given Y of 50 is
		// used and SCALE 2 is applied.
		map.put(HashMapUtils.SPRITE_X, 30f);
		map.put(HashMapUtils.SCALE, 2f);
		map.put(HashMapUtils.SPRITEID, 6f);
		MothUtils.setMapSprite(layer, map);
		s = (Sprite) layer.getChild(6);
		assertEquals(50, s.getPositionY(), 0);
		assertEquals(2, field(s, "scaleX"), 0);
	}

	@Test
	public void xmlContentStoresWhenGivenAndReadsOtherwise() {
		context.getApplicationInfo().targetSdkVersion = 24; // world-readable preferences throw from 24 on
		// Nothing is stored yet, so an empty value reads back "".
		assertEquals("", MothUtils.getXMLContentStr("isSound", "", context));
		// A non-empty value is stored and returned.
		assertEquals("2", MothUtils.getXMLContentStr("isSound", "2", context));
		// Empty and null values both read the stored "2" without overwriting it.
		assertEquals("2", MothUtils.getXMLContentStr("isSound", "", context));
		assertEquals("2", MothUtils.getXMLContentStr("isSound", null, context));
		assertEquals("2", context.getSharedPreferences("Game520", 0).getString("isSound", null));
	}

	@Test
	public void setScaleFollowsTheScreenSize() {
		// The expected factors equal 720/480 and 1000/800.
		DataUtils.screenWidth = 720;
		DataUtils.screenHeight = 1000;
		MothUtils.setScale();
		assertEquals(1.5f, DataUtils.scaleWidth, 1e-6);
		assertEquals(1.25f, DataUtils.scaleHeight, 1e-6);
		assertEquals(1.65f, DataUtils.scaleBtnOnclick, 1e-6);
		// Restores the 480 × 800 size and its factors for any later test in the same run.
		DataUtils.screenWidth = 480;
		DataUtils.screenHeight = 800;
		MothUtils.setScale();
	}
}
