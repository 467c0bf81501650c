package com.jaldedor.android.thirdparty.collection.accessibility.params;

import com.jaldedor.android.common.db.entity.ThirdPartyCollectionEntity;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.thirdparty.collection.enums.AppType;
import com.jaldedor.android.thirdparty.collection.enums.InjectType;

/**
 * Retry request whose injection type is always RETRY_INJECT.
 */
public class RetryParam extends InjectParam {
    private final long createTime = System.currentTimeMillis();

    public RetryParam(AppType appType, WaybillResultModel model) {
        super(appType, InjectType.RETRY_INJECT, model);
    }

    public RetryParam(AppType appType, ThirdPartyCollectionEntity model) {
        super(appType, InjectType.RETRY_INJECT, model);
    }

    /**
     * Expires more than 5000 ms (5 seconds) after the object was built.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() - createTime > 5000;
    }
}
