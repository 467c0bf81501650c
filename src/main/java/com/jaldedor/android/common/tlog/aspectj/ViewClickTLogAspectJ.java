/*
 * Applies the shared click logging to View.OnClickListener.onClick,
 * ViewClickListener.performViewClick and ButterKnife @OnClick methods, passing each join point to
 * recordClick.
 */
package com.jaldedor.android.common.tlog.aspectj;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class ViewClickTLogAspectJ extends BaseClickAspectJ{

	@Pointcut("execution(* android.view.View$OnClickListener.onClick(..)) "
			+ "|| execution(* com.jaldedor.android.common.widget.ViewClickListener.performViewClick(..))"
            + "|| execution(@butterknife.OnClick * *(..))"
    )
	@Override
	public void executionClickTLog() {

	}

	@Around("executionClickTLog()")
	@Override
	public Object aroundClick(ProceedingJoinPoint joinPoint) throws Throwable {
		return recordClick(joinPoint);
	}
}
