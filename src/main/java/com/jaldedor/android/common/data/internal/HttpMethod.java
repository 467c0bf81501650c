/*
 * Source-only marker annotation with no members. The compiler discards it, so nothing reads it at
 * runtime.
 */
package com.jaldedor.android.common.data.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
public @interface HttpMethod {
}
