// Stand-in for WiEngine: names a method of a target, as "name" or "name(float,int)", and calls it
// by reflection with the current arguments.
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TargetSelector {
	private final Object target;
	private final String selector;
	private final Object[] arguments;
	private Method method;

	public TargetSelector(Object target, String selector, Object[] arguments) {
		this.target = target;
		this.selector = selector;
		this.arguments = arguments != null ? arguments : new Object[0];
	}

	/** Changes one argument for the next calls. */
	public void setArgument(int index, Object value) {
		arguments[index] = value;
	}

	public void invoke() {
		try {
			method().invoke(target, arguments);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private Method method() {
		if (method != null)
			return method;
		int open = selector.indexOf('(');
		String name = open < 0 ? selector : selector.substring(0, open);
		String params = open < 0 ? "" : selector.substring(open + 1, selector.indexOf(')')).trim();
		String[] names = params.length() == 0 ? new String[0] : params.split(",");
		Class<?>[] types = new Class<?>[names.length];
		for (int i = 0; i < names.length; i++) {
			String type = names[i].trim();
			types[i] = type.equals("float") ? float.class : type.equals("int") ? int.class
					: type.equals("boolean") ? boolean.class : type.equals("double") ? double.class
							: long.class;
		}
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				method = c.getDeclaredMethod(name, types);
				method.setAccessible(true);
				return method;
			} catch (NoSuchMethodException e) {
			}
		}
		throw new RuntimeException("No method " + selector + " in " + target.getClass());
	}
}
