package com.jaldedor.android.message.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.message.controller.view.IMessageDetailView;
import com.jaldedor.android.message.data.MessageData;
import com.jaldedor.android.message.model.MessageItemModel;

/**
 * 消息详情
 */
public class MessageDetailController extends BaseController<IMessageDetailView> {

    public void loadDetail(String messageType, String logId) {
        MessageData.getMessageDetail(messageType, logId).compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<MessageItemModel>>() {
                    @Override
                    public void handleNext(BaseResponse<MessageItemModel> response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        if (response != null && response.isSuccess()) {
                            getView().showMessageDetail(response.getData());
                        } else if (response != null) {
                            XNToast.show(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().hideLoadingDialog();
                        }
                        XNToast.show("网络错误，请稍后再试");
                    }
                });
    }
}
