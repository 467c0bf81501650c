/*
 * Runtime-retained class annotation read reflectively by BaseMtopRequest and XMtopRequest to fill
 * their API fields; api and clazz have no defaults.
 */
package com.milavan.middleware.mtop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import mtopsdk.mtop.domain.BaseOutDo;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface MtopApi {
    String api();

    Class<? extends BaseOutDo> clazz();

    String items() default "";

    String VERSION() default "1.0";

    boolean NEED_ECODE() default false;

    boolean NEED_SESSION() default false;
}
