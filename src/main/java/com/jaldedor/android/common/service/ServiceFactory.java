/*
 * Maps service interfaces to implementations provided by ARouter and caches them in one
 * process-wide singleton. Both static getService overloads pass through getInstance to
 * findOrCreateService. That method initialises ARouter when an Application is configured, then
 * looks in the cache under the route url or the class name. On a miss or a type mismatch, it asks
 * navigateService to fetch an instance by interface or by route. Each method first hands its call
 * to $ipChange.ipc$dispatch when that field is set, and returns that result instead of running its
 * body.
 */
package com.jaldedor.android.common.service;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.login.XNLogin;

import java.util.LinkedHashMap;

public class ServiceFactory {

    /**
     * When this is non-null, every method except the constructor forwards to it; volatile makes a
     * newly set value visible to all threads.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Built lazily in getInstance; volatile keeps other threads from seeing a partly constructed
     * instance.
     */
    private static volatile ServiceFactory instance;

    private LinkedHashMap<String, IXNService> services;

    private ServiceFactory() {
    }

    public static ServiceFactory getInstance() {
        IpChange var = $ipChange;
        if (var != null && var instanceof IpChange) {
            return (ServiceFactory) var.ipc$dispatch("7ce94047", new Object[0]);
        }

        // The outer check skips the lock once the instance exists, and the inner check stops a
        // thread that waited on the lock from building a second one.
        if (instance == null) {
            synchronized (ServiceFactory.class) {
                if (instance == null) {
                    instance = new ServiceFactory();
                }
            }
        }
        return instance;
    }

    public static <T extends IXNService> T getService(Class<T> target) {
        IpChange var = $ipChange;
        if (var != null && var instanceof IpChange) {
            return (T) var.ipc$dispatch("cc6701a1", new Object[]{target});
        }

        return getInstance().getServiceByClass(target);
    }

    public static <T extends IXNService> T getService(String url, Class<T> target) {
        IpChange var = $ipChange;
        if (var != null && var instanceof IpChange) {
            return (T) var.ipc$dispatch("10fed06b", new Object[]{url, target});
        }

        return getInstance().findOrCreateService(url, target);
    }

    private <T extends IXNService> T getServiceByClass(final Class<T> target) {
        IpChange var = $ipChange;
        if (var != null && var instanceof IpChange) {
            return (T) var.ipc$dispatch("9cf1ff03", new Object[]{this, target});
        }

        return findOrCreateService(null, target);
    }

    private <T extends IXNService> T findOrCreateService(String url, final Class<T> target) {
        IpChange var = $ipChange;
        if (var != null && var instanceof IpChange) {
            return (T) var.ipc$dispatch("b0ddf94d", new Object[]{this, url, target});
        }

        if (target == null) {
            return null;
        }

        // 初始化路由
        Application application = XNLogin.Config.application;
        if (application != null) {
            ARouter.init(application);
        }

        // The cache is created on first lookup and is keyed by the route url, or by the target's
        // class name when no url is given.
        if (services == null) {
            services = new LinkedHashMap<>();
        }

        //首先从缓存中取，没有则create
        String key = TextUtils.isEmpty(url) ? target.getName() : url;
        IXNService service = services.get(key);
        // A cached entry of the wrong type, which can happen when a url key was filled for another
        // interface, counts as a miss and is fetched again.
        if (service == null
                || !target.isAssignableFrom(service.getClass())) {
            //service 为空或者不是T的实例
            service = navigateService(url, target);
            if (service != null
                    && target.isAssignableFrom(service.getClass())) {
                // Storing the service under the interface name as well lets a later
                // getService(target) with no url reuse an instance found by route; with an empty
                // url, both puts hit the same key.
                services.put(key, service);
                services.put(target.getName(), service);
            }
        }

        // Returns null both when navigation finds nothing and when it returns an object that does
        // not implement target.
        if (service != null && target.isAssignableFrom(service.getClass())) {
            return (T) service;
        }

        return null;
    }

    private IXNService navigateService(String url, Class<? extends IXNService> target) {

        IpChange var = $ipChange;
        if (var != null && var instanceof IpChange) {
            return (IXNService) var.ipc$dispatch("68ca66ce", new Object[]{this, url, target});
        }

        // The result of the route branch is cast to IXNService, so a non-null object of another
        // type throws ClassCastException.
        return TextUtils.isEmpty(url) ?
                // 通过provider接口查找Service
                ARouter.getInstance().navigation(target) :
                // 通过路由单独查找Service
                (IXNService) ARouter.getInstance().build(url).navigation();
    }

}
