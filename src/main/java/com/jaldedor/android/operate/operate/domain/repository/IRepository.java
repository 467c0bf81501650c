package com.jaldedor.android.operate.operate.domain.repository;

import java.util.List;

/**
 * Only update and save are abstract; every other method defaults to doing nothing or returning
 * null.
 */
public interface IRepository <T> {

    /**
     * 列表查询
     * @param userId
     */
    default List<T> findList(String userId) {
        // Without an override, this returns null, not an empty list.
        return null;
    }

    /**
     * 查找单个entity
     * @param userId
     * @param waybillNo
     */
    default T findOne(String userId, String waybillNo) {
        return null;
    }

    /**
     * 更新缓存
     * @param entity
     */
    void update(T entity);

    /**
     * 插入缓存
     * @param entity
     */
    default void insert(T entity) {
    }

    /**
     * 保存缓存
     * @param entity
     */
    void save(T entity);

    /**
     * 清空缓存
     * @param key
     */
    default void deleteByKey(String key) {
    }

    default void remove(T entity) {
    }
}
