package com.velrinix.wrieless.advertisenment.api.service.adapter;

/**
 * 宿主可替换的mtop通道；未设置时广告SDK直接用mtop发送
 */
public interface MtopService {
}
