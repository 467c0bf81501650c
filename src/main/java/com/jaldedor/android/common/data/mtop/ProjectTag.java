/*
 * Annotation holding one tag string, empty by default, not kept for runtime reflection.
 */
package com.jaldedor.android.common.data.mtop;

/**
 * 标注工作项目
 */
public @interface ProjectTag {
    String tag() default "";
}
