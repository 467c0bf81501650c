package com.jaldedor.android.router.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面注解
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PageMeta {

    /**
     * 页面的描述，便于普通人直接方便直观查找
     *
     * @return 页面描述
     */
    String desc() default "unknown";

}
