/*
 * Process-wide singleton LRU cache of MtopResponse objects, keyed by API name and sized by the
 * byte length of each response's fastjson serialization. Capacity is fixed from free heap when the
 * instance is first created. If it comes out non-positive, or construction throws, memCache stays
 * null and every method does nothing, returning null or false. isEnableByApi checks remote config
 * to decide whether an API may use the cache; get and put do not check it.
 */
package com.jaldedor.android.common.data.mtop;

import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaldedor.android.common.config.XnCommonConfig;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Mtop 内存缓存
 */
public class MtopMemCache {

    /**
     * Created lazily by getInstence, which is synchronized so that concurrent first calls build
     * only one instance.
     */
    private static MtopMemCache self = null;


    public LruCache<String, MtopResponse> memCache;

    /**
     * 构造函数
     */
    private MtopMemCache() {
        try {
            // LruCache rejects a non-positive max size, so the cache is left null instead.
            if ((int) MtopMemCache.getMemSize() <= 0) {
                return;
            }
            memCache = new LruCache<String, MtopResponse>((int) MtopMemCache.getMemSize()) {
                @Override
                public int sizeOf(String key, MtopResponse value) {
                    return sizeOfResponse(key, value);
                }

                // 以响应序列化后的字节数作为缓存大小
                public int sizeOfResponse(String key, MtopResponse value) {

                    // Fixed weights: 100 for a null value, 0 for an empty serialization, and 10240
                    // when serialization throws.
                    if (value == null) {
                        return 100;
                    }
                    try {
                        String strObj = JSON.toJSONString(value);
                        if (TextUtils.isEmpty(strObj)) {
                            return 0;
                        } else {
                            // getBytes uses the default charset, so multibyte text counts for more
                            // than its character length.
                            return strObj.getBytes().length;
                        }
                    } catch (Throwable e) {
                        return 10240;
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
            memCache = null;
        }
    }


    public synchronized static MtopMemCache getInstence() {
        if (self == null) {
            self = new MtopMemCache();
        }
        return self;
    }

    public void clear() {

        if (memCache != null) {
            memCache.evictAll();
        }
    }

    /**
     * 通过请求apiName获取mtop Response
     */
    public MtopResponse getMtopResponse(String apiName) {

        if (memCache == null) {
            return null;
        }
        if (apiName == null) {
            return null;
        }
        // LruCache.get also marks the entry as most recently used, which delays its eviction.
        MtopResponse response = memCache.get(apiName);
        return response;
    }

    /**
     * 缓存mtop Response到LruCache
     */
    public void cacheMtopResponse(String apiName, MtopResponse cache) {
        if (memCache == null) {
            return;
        }
        if (apiName == null) {
            return;
        }
        if (cache == null) {
            return;
        }
        // Putting an existing apiName replaces the old response; an entry bigger than the whole
        // capacity is evicted right away.
        memCache.put(apiName, cache);

    }

    /**
     * 获取最大内存大小
     */
    private static long getMemSize() {

        // Example: 4 MB free is capped at 1 MB; 512 KB free gives 64 KB, an eighth.
        long size = Runtime.getRuntime().freeMemory();
        if (1048576L < size) {//1M
            size = 1048576L;
        } else {
            size = size / 8;
        }

        return size;
    }

    public String getStatus() {
        if (memCache == null) {
            return null;
        }
        return memCache.toString() + "size:" + memCache.size();
    }

    public boolean isEnableByApi(String api) {


        if (memCache == null) {
            return false;
        }
        if (api == null) {
            return false;
        }
        try {
            JSONObject orangeConfig = XnCommonConfig.getOrangeConfig();
            if (orangeConfig == null) {
                return false;
            }
            String cIds = orangeConfig.getString("mtop_mem_cache_keys");
            if (cIds != null) {
                // Plain substring match with no separator parsing, so "a.b" is enabled when the
                // config holds only "a.b.c".
                return cIds.contains(api);
            }
            return false;
        } catch (Throwable e) {
            return false;
        }

    }
}
