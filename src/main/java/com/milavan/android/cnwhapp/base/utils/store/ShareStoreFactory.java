package com.milavan.android.cnwhapp.base.utils.store;

import android.content.Context;

/**
 * Description: ShareStore factory
 * @see ShareStore
 */

public class ShareStoreFactory {


    /**
     * 创建ShareStore工具
     *
     * @param pContext 上下文环境
     * @param pName    偏好设置文件名
     */
    public static ShareStore createShareStore(Context pContext, String pName) {
        // A new instance is returned on every call. Instances with the same name share one
        // preference file.
        return new ShareStore(pContext, pName);
    }
}
