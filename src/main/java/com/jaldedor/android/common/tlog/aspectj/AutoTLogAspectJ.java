/*
 * Wraps each execution of a method annotated with AutoTLog. Before the method runs, it logs one
 * info line through TLog. The line names the class and method and lists any String or Integer
 * arguments. The original call then proceeds and its result is returned. The pointcut method only
 * names the join points, and the around advice hands each one to a private helper that builds the
 * message.
 */
package com.jaldedor.android.common.tlog.aspectj;

import android.text.TextUtils;

import com.taobao.tao.log.TLog;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class AutoTLogAspectJ {

	@Pointcut("execution(@com.jaldedor.android.common.tlog.aspectj.AutoTLog * *(..))")
	public void executionAutoTLog() {
	}

	@Around("executionAutoTLog()")
	public Object aroundAutoTLog(ProceedingJoinPoint joinPoint) throws Throwable {
		return logAutoTLog(joinPoint);
	}

	private Object logAutoTLog(ProceedingJoinPoint joinPoint) throws Throwable {
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		// Static methods have no target, so the declaring type is used instead.
		Class<?> targetClass = joinPoint.getTarget() != null ? joinPoint.getTarget().getClass() : signature.getDeclaringType();
		String classSimpleName = targetClass.getSimpleName();
		String method = signature.getName();
		StringBuilder builder = new StringBuilder(classSimpleName).append("->").append(method).append("(..) ");
		// Looks the method up on the runtime class of the target (or the declaring class for a
		// static method) by name and parameter types, so it must be declared on that class itself.
		Method methodObject = targetClass.getDeclaredMethod(method, signature.getParameterTypes());
		if (!methodObject.isAccessible()) {
			methodObject.setAccessible(true);
		}
		String tag = classSimpleName;
		// The tag defaults to the simple class name, and a non-empty annotation value overrides
		// it.
		if (methodObject.isAnnotationPresent(AutoTLog.class)) {
			AutoTLog annotation = methodObject.getAnnotation(AutoTLog.class);
			String msg = annotation.value();
			if (!TextUtils.isEmpty(msg)) {
				tag = msg;
			}
		}
		Object[] args = joinPoint.getArgs();
		if (args != null) {
			boolean isFirst = true;
			for (Object arg : args) {
				// Only String and Integer arguments are logged, joined by "&&&", so arguments
				// ("a", 3, list) give "Foo->bar(..) a&&&3".
				if(!(arg instanceof String) && !(arg instanceof Integer)){
					continue;
				}

				if (!isFirst) {
					builder.append("&&&");
				}
				if (arg instanceof String) {
					builder.append(arg);
				} else if (arg instanceof Integer) {
					builder.append(arg);
				} else {
					continue;
				}
				if (isFirst) {
					isFirst = false;
				}
			}
		}
		TLog.logi("XNLog", tag, builder.toString());
		return joinPoint.proceed();
	}
}
