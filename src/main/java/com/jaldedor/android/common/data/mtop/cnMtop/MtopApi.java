/*
 * Kept at runtime so XMtopRequest can read it by reflection to fill in its API name, version,
 * ecode and session flags; api and clazz have no default and must be given.
 */
package com.jaldedor.android.common.data.mtop.cnMtop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import mtopsdk.mtop.domain.BaseOutDo;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface MtopApi {
	boolean NEED_SESSION() default false;
	boolean NEED_ECODE() default false;
	String VERSION() default "1.0";
	String api();
	String items() default "";
	Class<? extends BaseOutDo> clazz();

}
