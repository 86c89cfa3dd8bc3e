package com.lorsavan.info.telephony;

import java.lang.reflect.Field;

public class ReflectionUtil {

	/**
	 * Sets a field declared by cls, hidden or not, on target.
	 */
	public static void setField(Class<?> cls, String name, Object target, Object value) throws Exception {
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}
}
