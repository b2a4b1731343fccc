/*
 * Maps Animation.Type values to reflected methods, though init registers only ScaleOutIn, looked
 * up by name with three int parameters.
 */
package cn.com.tellenor.testAnimation;

import java.lang.reflect.Method;
import java.util.HashMap;

public class Animation {
	public void init(){
		_animMethods = new HashMap<Animation.Type, Method>();
		Class<Animation> animClass = Animation.class;
		try {
			_animMethods.put(Type.ScaleOutIn, animClass.getMethod("scaleOutIn", int.class,int.class,int.class));
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
	public int scaleOutIn(int scaleStart,int scaleEnd,int step){
		// Integer division: start 0, end 10, step 2 gives 10 / 2 + 0 = 5; a step of 0 throws
		// ArithmeticException.
		return (scaleEnd - scaleStart) / step + scaleStart;
	}
	private static HashMap<Type, Method> _animMethods;
	public enum Type{
		ScaleOutIn, ScaleIn, AlphaOut, AlphaIn, MoveUp, MoveDown, MoveLeft, MoveRight
		}
}
