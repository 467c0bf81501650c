/*
 * Fetches the APK URL model and asks the view to show an update dialog when data is present;
 * startUpdate2 hands off to UpdateDataSource.startUpdate with both flags false.
 */
package com.jaldedor.android.user.controller;

import com.taobao.update.datasource.UpdateDataSource;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.user.controller.view.IVersionView;
import com.jaldedor.android.user.data.UserData;
import com.jaldedor.android.user.model.ApkUrlModel;

public class VersionCodeController extends BaseController<IVersionView> {

    public void loadVersionUrl() {
        UserData.getVersionUrl().compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<ApkUrlModel>>() {
            @Override
            public void handleNext(BaseResponse<ApkUrlModel> response) {
                if (getView() == null) {
                    return;
                }
                // No dialog appears when the response or its data is null.
                if (response != null && response.getData() != null) {
                    getView().showUpdateDialog(response.getData());
                }
            }

            @Override
            public void handleError(Throwable e) {
            }
        });
    }

    public void startUpdate2() {
        UpdateDataSource.getInstance().startUpdate(false, false);

    }
}
