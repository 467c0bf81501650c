/*
 * Lets a subclass serve an interface known only by name. setClsName loads the interface and builds
 * a dynamic proxy that sends every call to invoke. invoke runs the handler's own public method of
 * the same name, after optional argument conversion, and returns null on any failure.
 */
package com.milavan.android.cnwhapp.base.utils.reflection;

import com.alibaba.fastjson.JSON;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.middleware.common.utils.StringUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public abstract class CNBaseInvocationHandler implements InvocationHandler {

	private String clsName;

	private Class<?> proxyClass;

	private Object proxyObject;

	public CNBaseInvocationHandler(String clsName) {
		super();
		setClsName(clsName);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		// The target is looked up with getMethod on the handler's runtime class, so it must be
		// public; Object methods such as hashCode land here too.
		Class<?>[] parameterTypes = dealRemoteClassToLocalClass(method
				.getParameterTypes());
		Object[] parameterObjs = dealRemoteObjsToLocalObjs(args);
		CNReflectionUtil.Result result = CNReflectionUtil.exeMethod(this, method.getName(),
				parameterObjs, parameterTypes);
		if (result.isSuccess()) {
			LogUtil.d("exe handler method success:" + method.getName());
			return result.getObjResult();
		} else {
			LogUtil.d("exe handler method error:" + method.getName());
			// If the interface method has a primitive return type, this null makes the proxy throw
			// NullPointerException.
			return null;
		}
	}

	private Class<?>[] dealRemoteClassToLocalClass(Class<?>[] parameterTypes) {
		if (parameterTypes == null) {
			parameterTypes = new Class<?>[] {};
		}
		for (int index = 0, length = parameterTypes.length; index < length; index++) {
			Class<?> parameterType = parameterTypes[index];
			Class<?> localClass = convertToLocalClass(parameterType);
			if (localClass != null) {
				parameterTypes[index] = localClass;
			}
		}
		return parameterTypes;
	}

	private Object[] dealRemoteObjsToLocalObjs(Object[] parameterObjs) {
		if (parameterObjs == null) {
			parameterObjs = new Object[] {};
		}
		for (int index = 0, length = parameterObjs.length; index < length; index++) {
			Object parameterObj = parameterObjs[index];
			if (parameterObj != null) {
				Class<?> localClass = convertToLocalClass(parameterObj
						.getClass());
				if (localClass != null) {
					// Conversion is a JSON round trip: the argument is serialised with fastjson
					// and parsed back as the local class, so only JSON-visible properties carry
					// over.
					String json = JSON.toJSONString(parameterObj);
                    parameterObjs[index] = JSON.parseObject(json,localClass);
				}
			}
		}
		return parameterObjs;
	}

	/**
	 * Hook for subclasses; returning null, as here, keeps both the type and the value unchanged.
	 */
	protected Class<?> convertToLocalClass(Class<?> remoteClass) {
		return null;
	}

	public void setClsName(String clsName) {
		this.clsName = clsName;
		if (!StringUtils.isBlank(this.clsName)) {
			CNReflectionUtil.Result result = CNReflectionUtil.getClassByName(this.clsName);
			if (result.isSuccess()) {
				this.proxyClass = result.getClsResult();
			}
			// A non-interface name makes Proxy.newProxyInstance throw, and nothing catches it, so
			// construction fails.
			CNReflectionUtil.Result handlerResult = CNReflectionUtil.createInterfaceProxyInstance(
					getClsName(), this);
			if (handlerResult.isSuccess()) {
				this.proxyObject = handlerResult.getObjResult();
			}
		}
	}

	public String getClsName() {
		return clsName;
	}

	public Class<?> getProxyClass() {
		return proxyClass;
	}

	public Object getProxyObject() {
		return proxyObject;
	}

}
