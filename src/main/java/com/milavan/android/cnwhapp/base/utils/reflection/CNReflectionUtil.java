/*
 * Wraps Java reflection so callers get a Result instead of exceptions. Name lookups chain from
 * getClassByName to a method or field lookup and then to invocation or reading. The first failing
 * step's Result is returned as is, with success false, an error code from the constants below and
 * the exception message. One Result object is often carried through the steps, so a successful
 * field read also still holds the Class and Field. Interface proxies for CNBaseInvocationHandler
 * are built here as well.
 */
package com.milavan.android.cnwhapp.base.utils.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 *         运行时反射工具类
 */
public class CNReflectionUtil {

	/* 返回结果错误码 */

	public static final int RESULT_CLASS_ERROR = 400;

	public static final int RESULT_OBJECT_ERROR = 401;

	/**
	 * Also reported by getFieldByName when a field lookup fails.
	 */
	public static final int RESULT_METHOD_ERROR = 402;

	public static final int RESULT_FIELD_ERROR = 403;

	public static final int RESULT_INVOKE_ERROR = 404;

	/**
	 * 
	 * 
	 * @param clsSName
	 *            调用的类的类名
	 * @param exeMName
	 *            执行的类的静态方法名
	 * @param params
	 *            执行方法的参数
	 * @return
	 */
	public static Result exeStaticMethod(String clsSName, String exeMName,
			Object[] params) {
		return exeStaticMethod(clsSName, exeMName, params, null);
	}

	/**
	 * 
	 * 
	 * @param clsSName
	 *            调用的类的类名
	 * @param exeMName
	 *            执行的类的静态方法名
	 * @param params
	 *            执行方法的参数
	 * @param classes
	 *            执行的方法形参的类型
	 * @return
	 */
	public static Result exeStaticMethod(String clsSName, String exeMName,
			Object[] params, Class[] classes) {
		// A null target is what Method.invoke expects for a static method; a non-static method
		// then fails with RESULT_INVOKE_ERROR.
		return exeMethod(null, clsSName, exeMName, params, classes);
	}

	/**
	 * 执行实例方法
	 * 
	 * @param object
	 *            调用的对象
	 * @param exeMName
	 *            执行的方法名
	 * @param params
	 *            执行的方法参数
	 * @return
	 */
	public static Result exeMethod(Object object, String exeMName,
			Object[] params) {
		// object must be non-null, since its runtime class name picks the class searched; that
		// class is then loaded again by name through Class.forName.
		return exeMethod(object, object.getClass().getName(), exeMName, params,
				null);
	}

	/**
	 * 执行实例方法
	 * 
	 * @param object
	 *            调用的对象
	 * @param exeMName
	 *            执行的方法名
	 * @param params
	 *            执行的方法参数
	 * @param classes
	 *            执行的方法形参的类型
	 * @return
	 */
	public static Result exeMethod(Object object, String exeMName,
			Object[] params, Class[] classes) {
		return exeMethod(object, object.getClass().getName(), exeMName, params,
				classes);
	}

	/**
	 * 
	 * 执行实例方法
	 * 
	 * @param object
	 *            调用的对象
	 * @param clsSName
	 *            调用的对象的类名
	 * @param exeMName
	 *            执行的方法名
	 * @param params
	 *            执行的方法参数
	 * @param classes
	 *            执行的方法形参的类型
	 * @return
	 */
	public static Result exeMethod(Object object, String clsSName,
			String exeMName, Object[] params, Class[] classes) {
		Result result = getClassByName(clsSName);
		if (!result.isSuccess())
			return result;
		// When classes is null, params must be non-null; the NullPointerException that
		// parseClasssByObjects would throw is not caught.
		classes = parseClasssByObjects(params, classes);
		Result mResult = getMethodByName(result.getClsResult(), exeMName,
				classes);
		if (!mResult.isSuccess())
			return mResult;
		return exeMethod(mResult.getMethodResult(), object, params);
	}

	/**
	 * 
	 * 获取类的静态对象的值
	 * 
	 * @param clsSName
	 *            调用的类名
	 * @param fName
	 *            获取值的变量名
	 * @return
	 */
	public static Result getStaticFieldValue(String clsSName, String fName) {
		return getFieldValue(null, clsSName, fName);
	}

	/**
	 * 获取类的对象的值
	 * 
	 * @param object
	 *            调用的对象
	 * @param clsSName
	 *            调用的类名
	 * @param fName
	 *            获取值的变量名
	 * @return
	 */
	public static Result getFieldValue(Object object, String clsSName,
			String fName) {
		Result result = getClassByName(clsSName);
		if (!result.isSuccess())
			return result;
		Result fResult = getFieldByName(result.getClsResult(), fName);
		if (!fResult.isSuccess())
			return fResult;
		try {
			// For a static field, object may be null. A non-public field found only through
			// getDeclaredField is read without setAccessible, so Field.get throws and
			// RESULT_FIELD_ERROR is returned.
			Object fieldObject = fResult.getFieldResult().get(object);
			fResult.setSuccess(true);
			fResult.setObjResult(fieldObject);
			return fResult;
		} catch (Exception e) {
			fResult.setSuccess(false);
			fResult.setErrorCode(RESULT_FIELD_ERROR);
			fResult.setErrorMessage(e.getMessage());
			return fResult;
		}
	}

	/**
	 * 根据类名获取类对象
	 * 
	 * @param clsSName
	 * @return
	 */
	public static Result getClassByName(String clsSName) {
		Result result = new Result();
		try {
			// Class.forName uses this class's loader and initialises the class; a null name or an
			// unknown class gives RESULT_CLASS_ERROR.
			Class<?> clsS = Class.forName(clsSName);
			result.setSuccess(true);
			result.setClsResult(clsS);
		} catch (Exception e) {
			result.setSuccess(false);
			result.setErrorCode(RESULT_CLASS_ERROR);
			result.setErrorMessage(e.getMessage());
		}
		return result;
	}

	/**
	 * 执行方法
	 * 
	 * @param method
	 *            方法对象
	 * @param object
	 *            调用的类的对象
	 * @param params
	 *            调用的参数(如果方法为静态方法的话，object可以为null,重载Method.invoke的方法)
	 * @return
	 */
	public static Result exeMethod(Method method, Object object, Object[] params) {
		Result result = new Result();
		try {
			// params may be null for a no-argument method; an exception thrown by the target
			// arrives wrapped in InvocationTargetException, so errorMessage is the wrapper's
			// message rather than the target's.
			Object obj = method.invoke(object, params);
			result.setSuccess(true);
			result.setObjResult(obj);
		} catch (Exception e) {
			result.setSuccess(false);
			result.setErrorCode(RESULT_INVOKE_ERROR);
			result.setErrorMessage(e.getMessage());
		}
		return result;
	}

	/**
	 * 获取类的方法(可以获取到父类中的方法)
	 * 
	 * @param clsS
	 *            类对象
	 * @param mName
	 *            方法名
	 * @param classes
	 *            参数类型
	 * @return
	 */
	public static Result getMethodByName(Class<?> clsS, String mName,
			Class[] classes) {
		Result result = new Result();
		try {
			// getMethod sees only public methods, inherited ones included, and needs exact
			// parameter types: a method declared with int is not found from Integer.class.
			Method method = clsS.getMethod(mName, classes);
			result.setSuccess(true);
			result.setMethodResult(method);
		} catch (Exception e) {
			result.setSuccess(false);
			result.setErrorCode(RESULT_METHOD_ERROR);
			result.setErrorMessage(e.getMessage());
		}
		return result;
	}

	public static Result getFieldByName(Class<?> clsS, String fName) {
		Result result = new Result();
		try {
			// getField finds public fields, inherited ones included, while the getDeclaredField
			// fallback finds any access level but only on clsS itself; if both fail, the result
			// holds RESULT_METHOD_ERROR and the second lookup's message.
			Field field = clsS.getField(fName);
			result.setSuccess(true);
			result.setFieldResult(field);
		} catch (Exception e) {
			result.setSuccess(false);
			result.setErrorCode(RESULT_METHOD_ERROR);
			result.setErrorMessage(e.getMessage());
		}
		if (!result.isSuccess()) {
			try {
				Field field = clsS.getDeclaredField(fName);
				result.setSuccess(true);
				result.setFieldResult(field);
			} catch (Exception e) {
				result.setSuccess(false);
				result.setErrorCode(RESULT_METHOD_ERROR);
				result.setErrorMessage(e.getMessage());
			}
		}
		return result;
	}

	public static Result createInterfaceProxyInstance(String clsSName,
			CNBaseInvocationHandler handler) {
		Result result = getClassByName(clsSName);
		if (!result.isSuccess())
			return result;
		// The proxy uses the interface's own class loader, and handler receives every call,
		// including Object methods such as toString; a class that is not an interface makes
		// newProxyInstance throw IllegalArgumentException, which is not caught here.
		Object object = Proxy.newProxyInstance(result.getClsResult()
				.getClassLoader(), new Class<?>[] { result.getClsResult() },
				handler);
		if (object != null) {
			result.setSuccess(true);
			result.setObjResult(object);
		} else {
			result.setSuccess(false);
			result.setErrorCode(RESULT_OBJECT_ERROR);
			result.setErrorMessage("proxy.newProxyInstance error");
		}
		return result;
	}

	public static Result createClassInstance(String clsSName) {
		Result result = getClassByName(clsSName);
		if (!result.isSuccess())
			return result;
		try {
			// newInstance needs an accessible no-argument constructor; anything it throws that is
			// an Exception, including checked ones from the constructor, ends up as
			// RESULT_CLASS_ERROR.
			Object object = result.getClsResult().newInstance();
			result.setSuccess(true);
			result.setObjResult(object);
		} catch (Exception e) {
			result.setSuccess(false);
			result.setErrorCode(RESULT_CLASS_ERROR);
			result.setErrorMessage(e.getMessage());
		}
		return result;
	}

	public static Result createClassInstance(Class<?> clsS) {
		Result result = new Result();
		// success keeps its default of false, so a null class reads as a failure.
		if (clsS == null) {
			result.setErrorCode(RESULT_CLASS_ERROR);
			result.setErrorMessage("cls is null");
			return result;
		}
		try {
			Object object = clsS.newInstance();
			result.setSuccess(true);
			result.setObjResult(object);
		} catch (Exception e) {
			result.setSuccess(false);
			result.setErrorCode(RESULT_CLASS_ERROR);
			result.setErrorMessage(e.getMessage());
		}
		return result;
	}

	public static Class[] parseClasssByObjects(Object[] params, Class[] classes) {
		if (classes == null) {
			// Types come from each argument's runtime class: {"a", 3} gives {String.class,
			// Integer.class}. A null element or a null params array throws NullPointerException,
			// and explicit classes are returned unchanged.
			classes = new Class[params.length];
			for (int index = 0; index < params.length; index++) {
				classes[index] = params[index].getClass();
			}
		}
		return classes;
	}

	/**
	 * Holds the outcome of one or more reflective steps: success, whichever of the object, Class,
	 * Method and Field payloads those steps set, and errorCode, which stays 0 until set, with
	 * errorMessage.
	 */
	public static class Result {
		private boolean success;

		private Object objResult;

		private Class<?> clsResult;

		private Method methodResult;

		private Field fieldResult;

		private int errorCode;

		private String errorMessage;

		public boolean isSuccess() {
			return success;
		}

		public void setSuccess(boolean success) {
			this.success = success;
		}

		public Object getObjResult() {
			return objResult;
		}

		public void setObjResult(Object objResult) {
			this.objResult = objResult;
		}

		public Class<?> getClsResult() {
			return clsResult;
		}

		public void setClsResult(Class<?> clsResult) {
			this.clsResult = clsResult;
		}

		public Method getMethodResult() {
			return methodResult;
		}

		public void setMethodResult(Method methodResult) {
			this.methodResult = methodResult;
		}

		public Field getFieldResult() {
			return fieldResult;
		}

		public void setFieldResult(Field fieldResult) {
			this.fieldResult = fieldResult;
		}

		public int getErrorCode() {
			return errorCode;
		}

		public void setErrorCode(int errorCode) {
			this.errorCode = errorCode;
		}

		public String getErrorMessage() {
			return errorMessage;
		}

		public void setErrorMessage(String errorMessage) {
			this.errorMessage = errorMessage;
		}
	}

}
