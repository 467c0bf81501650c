/*
 * Runtime-retained method marker for call logging; a non-empty value replaces the class-name log
 * tag.
 */
package com.jaldedor.android.common.tlog.aspectj;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AutoTLog {

	String value() default "";
}
