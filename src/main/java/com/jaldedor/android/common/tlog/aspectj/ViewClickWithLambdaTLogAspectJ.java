/*
 * Applies the shared click logging to any method whose name contains "lambda", which includes
 * compiled lambda bodies; recordClick logs only when the last argument is a View.
 */
package com.jaldedor.android.common.tlog.aspectj;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class ViewClickWithLambdaTLogAspectJ extends BaseClickAspectJ{

	@Pointcut("execution(* *..*lambda*(..))")
	@Override
	public void executionClickTLog() {

	}

	@Around("executionClickTLog()")
	@Override
	public Object aroundClick(ProceedingJoinPoint joinPoint) throws Throwable {
		return recordClick(joinPoint);
	}
}
