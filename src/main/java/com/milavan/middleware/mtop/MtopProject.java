package com.milavan.middleware.mtop;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 协助eagleEyeX做项目定位的mtop支持。主要是用在mtop接口定义上做声明，然后由mtop统一插拔
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MtopProject {
    /**
     * 项目标识
     */
    String project() default "";
}
