/*
 * Names the controller class to build for the annotated type; runtime retention lets
 * ControllerFactoryImpl read it by reflection, and subclasses inherit it.
 */
package com.jaldedor.android.base.mvp.factory;

import com.jaldedor.android.base.mvp.BaseController;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Controller的创建注解
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface CreateController {

    Class<? extends BaseController> value();

}
