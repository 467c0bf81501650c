/*
 * Source-only marker annotation for fields, parameters and methods; it has no members and is not
 * kept in compiled classes.
 */
package com.jaldedor.android.smart.base.data.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.SOURCE)
public @interface HttpMethod {
}
