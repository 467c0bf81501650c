/*
 * Defines the callback that MediaPathDegradeImpl.doPathDegrade calls repeatedly to walk toward a
 * fallback directory, and the result each call returns: the next candidate path plus, on success,
 * the directory actually created.
 */
package com.alipay.xmedia.common.biz.cache;

import android.text.TextUtils;

/**
 * 路径降级钩子函数
 */
public interface IPathDegradeHook {

    /**
     * Called with the current candidate; returning an empty degradePath tells the caller that no
     * candidates remain.
     */
    PathDegradeResult hookPathDegrade(String curPath);

    //创建结果
    class PathDegradeResult {
        private String degradePath = null;
        private String createdPath = null;

        private PathDegradeResult(String degradePath) {
            this.degradePath = degradePath;
        }

        public static PathDegradeResult create(String degradePath) {
            return new PathDegradeResult(degradePath);
        }

        public PathDegradeResult setCreatedPath(String createdPath) {
            this.createdPath = createdPath;
            return this;
        }

        public String degradePath() {
            return degradePath;
        }

        public String createdPath() {
            return createdPath;
        }

        /**
         * A null createdPath counts as failure, the same as an empty one.
         */
        public boolean isSuccessDegrade(){
            //成功创建：最后一个可以降级的目录即为创建目录
            return ! TextUtils.isEmpty(createdPath);
        }
    }
}
