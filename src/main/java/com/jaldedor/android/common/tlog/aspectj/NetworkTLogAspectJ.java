/*
 * Logs each execution of a method declared by NetManager's nested DataCallBack type before letting
 * it run. The message gives the source file name without ".java", the method name and the join
 * point's source line, followed by String and Integer arguments. requestFailure is logged at error
 * level and every other callback at info level, with the method name as tag.
 */
package com.jaldedor.android.common.tlog.aspectj;

import com.taobao.tao.log.TLog;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class NetworkTLogAspectJ {

	@Pointcut("execution(* com.jaldedor.android.common.net.NetManager$DataCallBack.*(..))")
	public void executionNetworkTLog() {
	}

	@Around("executionNetworkTLog()")
	public Object aroundNetwork(ProceedingJoinPoint joinPoint) throws Throwable {
		return logResponse(joinPoint);
	}

	private Object logResponse(ProceedingJoinPoint joinPoint) throws Throwable {
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String fileName = joinPoint.getSourceLocation().getFileName().replace(".java", "");
		String method = signature.getName();
		int lineNumber = joinPoint.getSourceLocation().getLine();
		// The prefix reads like "Response{Foo: onSuccess(42)} ".
		StringBuilder builder = new StringBuilder("Response")
				.append("{")
				.append(fileName)
				.append(": ")
				.append(method)
				.append("(")
				.append(lineNumber)
				.append(")")
				.append("} ");

		Object[] args = joinPoint.getArgs();
		if (args != null) {
			boolean isFirst = true;
			for (Object arg : args) {
				if(arg == null){
					continue;
				}

				// Nulls and other types are skipped without a separator, which is written only
				// before a String or Integer once one has been appended, so ("ok", null, 7) yields
				// "ok&&&7".
				if (!isFirst && (arg instanceof String || arg instanceof Integer)) {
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
		if("requestFailure".equals(method)){
			TLog.loge("XNLog", method, builder.toString());
		} else{
			TLog.logi("XNLog", method, builder.toString());
		}
		return joinPoint.proceed();
	}
}
