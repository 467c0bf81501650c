/*
 * Runtime annotation that MBBaseRequest reads to fill request header fields and that MBNetworkMgr
 * reads to pick the response class.
 */
package com.milavan.android.mblib.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import mtopsdk.mtop.domain.BaseOutDo;

@Target(ElementType.TYPE)//类型注解。如：MBPutRequest
@Retention(RetentionPolicy.RUNTIME)//运行期保留，通过反射读取到注解信息
public @interface MtopApi {
	String API_NAME();

	String VERSION() default "1.0";

	/**
	 * Required; it names the class the finished response body is parsed into.
	 */
	Class<? extends BaseOutDo> responseClazz();

	boolean NEED_ECODE() default false;

	boolean NEED_SESSION() default false;
}
