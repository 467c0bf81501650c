/*
 * Holds the click-logging logic shared by the click aspects; subclasses declare the pointcut and
 * around advice, and their advice calls recordClick. When the intercepted method's last argument
 * is a View, it gets the page name and view description from ViewClickCounter and records the
 * click. It then logs a line tagged with the source file name. The original method proceeds
 * whether or not a View was found.
 */
package com.jaldedor.android.common.tlog.aspectj;

import android.view.View;

import com.taobao.tao.log.TLog;
import com.jaldedor.android.common.tlog.ViewClickCounter;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

public abstract class BaseClickAspectJ {

	public Object recordClick(ProceedingJoinPoint joinPoint) throws Throwable {
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String fileName = joinPoint.getSourceLocation().getFileName();
		String method = signature.getName();

		// the clicked view is expected as the last argument
		Object[] args = joinPoint.getArgs();
		if (args != null && args.length > 0) {
			Object o = args[args.length - 1];
			if (o instanceof View) {
				View view = (View) o;
				String pageName = ViewClickCounter.getPageName(view);
				String viewDescription = ViewClickCounter.getViewDescription(view);
				ViewClickCounter.checkViewDescription(view);
				ViewClickCounter.click(pageName, viewDescription);

				StringBuilder builder = new StringBuilder("ViewClick: ").append(fileName).append("->").append(method).append("(").append(viewDescription).append(") ");
				TLog.logi("XNLog", fileName, builder.toString());
			}
		}
		return joinPoint.proceed();
	}

	public abstract Object aroundClick(ProceedingJoinPoint joinPoint) throws Throwable;

	public abstract void executionClickTLog();
}
