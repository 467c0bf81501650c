/*
 * Declares the callbacks for the SMS home screen: a saved surplus count, the tenant balance check
 * result with its mso flag, and share-account info.
 */
package com.jaldedor.android.sms.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.model.ShareAccountInfoModel;

/**
 * 短信首页的view
 */
public interface ISmsHomeView extends MvpView {

    void savedSmsCount(long surplus);

    void onCheckAccountBalanceResult(long tenant,long balance,boolean mso);

    void onGetShareInfo(ShareAccountInfoModel model);
}
