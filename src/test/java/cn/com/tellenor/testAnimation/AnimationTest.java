/*
 * Checks that Animation.init registers exactly one method in the static _animMethods map, under
 * Type.ScaleOutIn, and that invoking it on the instance with (0, 10, 3) returns 3. Because the map
 * is static, it is read with f.get(null).
 */
package cn.com.tellenor.testAnimation;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {

	@Test
	public void initRegistersScaleOutIn() throws Exception {
		Animation anim = new Animation();
		anim.init();
		Field f = Animation.class.getDeclaredField("_animMethods");
		f.setAccessible(true);
		Map<?, ?> methods = (Map<?, ?>) f.get(null);
		assertEquals(1, methods.size());
		assertEquals(3, ((Method) methods.get(Animation.Type.ScaleOutIn)).invoke(anim, 0, 10, 3));
	}
}
