package com.jaldedor.android.common.data.mtop.common.interfaces;

/**
 * Supplies the per-request settings: API name and version, login and ECode needs, result type and
 * request method.
 */
public interface IParamsSetter {
    /**
     * 远程路由名称
     */
    String getApiName();

    /**
     * 远程路由版本号
     */
    String getApiVersion();

    /**
     * 请求是否需要登陆
     */
    boolean isLoginRequired();

    /**
     * 是否需要发送ECode
     * @return true -- 是 false 不传
     */
    boolean isEcodeRequired();

    /**
     * 期望映射的返回DTO class type
     */
    Class<?> getDataClass();

    /**
     * mtop请求方式，如get,post
     */
    String getRequestMethod();

}
