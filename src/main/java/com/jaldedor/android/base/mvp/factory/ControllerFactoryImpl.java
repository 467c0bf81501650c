/*
 * Builds controller factories from the @CreateController annotation on a class and creates
 * controllers by reflection from the class that annotation names.
 */
package com.jaldedor.android.base.mvp.factory;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.mvp.MvpView;

/**
 * Controller的创建工厂
 */
public class ControllerFactoryImpl<V extends MvpView, C extends BaseController<V>>
        implements ControllerFactory<V, C> {
    public static transient volatile IpChange $ipChange;

    private Class<C> controllerClass;

    @SuppressWarnings("unchecked")
    public static <V extends MvpView, C extends BaseController<V>>
    ControllerFactoryImpl<V, C> createFactory(Class<?> clz) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ControllerFactoryImpl) ipChange.ipc$dispatch("1080a56f", new Object[]{clz});
        }
        // Because CreateController is @Inherited, a subclass of an annotated class finds its
        // parent's annotation here; a class with no annotation makes this method return null
        // rather than a factory.
        CreateController annotation = clz.getAnnotation(CreateController.class);
        Class controllerClass = annotation != null ? annotation.value() : null;
        return controllerClass != null ? new ControllerFactoryImpl<V, C>(controllerClass) : null;
    }

    private ControllerFactoryImpl(Class<C> cls) {
        controllerClass = cls;
    }

    @SuppressWarnings("unchecked")
    @Override
    public C create() {
        try {
            // Needs an accessible no-argument constructor; each call returns a new instance, and
            // any reflection failure becomes a RuntimeException.
            return (C) controllerClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Controller create fail," +
                    "please check @CreateController is annotated!");
        }
    }
}
