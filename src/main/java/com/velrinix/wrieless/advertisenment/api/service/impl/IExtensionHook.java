package com.velrinix.wrieless.advertisenment.api.service.impl;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;

/**
 * 发送广告请求前由宿主补充请求参数
 */
public interface IExtensionHook {
    void extensionRequestParams(AdRequest adRequest);
}
