/*
 * Null-tolerant reflection helpers: lookups and calls catch the usual checked reflection
 * exceptions, print or log them, and return null or false instead of throwing. The class-based
 * setField is the one method that turns a failure into a ReflectException. A Field or Method found
 * here is meant to be passed back to invokeMethod or setField.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {

	public static Class forName(String className) {
		Class cls = null;

		try {
			cls = Class.forName(className);
		} catch (ClassNotFoundException e) {
			Logger2.log(e.toString());
		}

		return cls;
	}

	public static Object newInstance(Class cls) {
		Object obj = null;

		if (null != cls) {
			try {
				obj = cls.newInstance();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}

		return obj;
	}

	/**
	 * isAccessible true skips setAccessible, so the short overload, which passes true, only works
	 * on methods that are already reachable. A null result can mean a void method, a null return
	 * or a caught failure.
	 */
	public static Object invokeMethod(Object obj, Method method,
			boolean isAccessible, Object... args) {
		Object result = null;

		if (null != obj && null != method) {
			try {
				if (isAccessible || method.isAccessible()) {
					result = method.invoke(obj, args);
				} else {
					method.setAccessible(true);
					result = method.invoke(obj, args);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	public static Object invokeMethod(Object obj, Method method,
			Object... args) {
		return invokeMethod(obj, method, true, args);
	}

	public static Field getField(Class cls, String name) {
		return getField(cls, name, true);
	}

	/**
	 * isDeclare true uses getField, which finds public members including inherited ones; false
	 * uses getDeclaredField, which finds any access level but only in this class. A null or empty
	 * name gives null.
	 */
	public static Field getField(Class cls, String name, boolean isDeclare) {
		Field field = null;

		if (null != cls && !TextUtils.isEmpty(name)) {
			try {
				field = isDeclare ? cls.getField(name) : cls
						.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}

		return field;
	}

	public static Method getMethod(Class cls, String name, boolean isDeclare,
			Class... parameterTypes) {
		Method method = null;

		if (null != cls && !TextUtils.isEmpty(name)) {
			try {
				method = isDeclare ? cls.getMethod(name, parameterTypes) : cls
						.getDeclaredMethod(name, parameterTypes);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}

		return method;
	}

	public static Method getMethod(Class cls, String name,
			Class... parameterTypes) {
		return getMethod(cls, name, true, parameterTypes);
	}

	public static boolean setField(Class cls, String name, Object obj,
			boolean isDeclare, Object value) throws ReflectException {
		Field field = getField(cls, name, isDeclare);
		if (null == field) {
			throw new ReflectException(HexDecryptUtils.decrypt(new byte[0], 223));
		}

		if (!setField(field, obj, isDeclare, value)) {
			throw new ReflectException(Base64DecryptUtils.decrypt(new byte[0], 238));
		}

		return true;
	}

	public static boolean setField(Field field, Object obj, Object value) {
		return setField(field, obj, true, value);
	}

	/**
	 * Access is forced only when isDeclare is false, matching the declared-field lookup. A null
	 * obj yields false, so static fields cannot be set this way. A value of the wrong type throws
	 * IllegalArgumentException, which is not caught.
	 */
	public static boolean setField(Field field, Object obj, boolean isDeclare,
			Object value) {
		boolean isOk = true;

		if (null != field && null != obj) {
			try {
				if (!isDeclare && !field.isAccessible()) {
					field.setAccessible(true);
				}

				field.set(obj, value);
			} catch (IllegalAccessException e) {
				isOk = false;
				e.printStackTrace();
			}
		} else {
			isOk = false;
		}

		return isOk;
	}

	public static class ReflectException extends Exception {

		public ReflectException(String msg) {
			super(msg);
		}
	}

}
