package com.velrinix.wrieless.advertisenment.api.service.adapter;

/**
 * 宿主提供的线程调度，未设置时广告SDK使用自己的线程池
 */
public interface ThreadService {
    /** 串行执行 */
    void queueTask(Runnable task);

    /** 并发执行 */
    void postTask(Runnable task);

    /** 主线程执行 */
    void postUiTask(Runnable task);
}
