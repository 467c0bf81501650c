package com.jaldedor.android.message.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.message.controller.biz.MessageDataWrap;
import com.jaldedor.android.message.controller.view.IMessageListFragmentView;
import com.jaldedor.android.message.data.MessageData;
import com.jaldedor.android.message.model.MessageItemModel;
import com.jaldedor.android.message.model.MessageResultModel;

/**
 * 一个消息类型的列表：下拉刷新、加载更多、标记已读
 */
public class MessageListFragmentController extends BaseController<IMessageListFragmentView> {
    private static final int PAGE_SIZE = 20;
    private final MessageDataWrap dataWrap = new MessageDataWrap();
    private boolean loading;

    public void refresh(String messageType) {
        load(messageType, 1);
    }

    public void loadMore(String messageType) {
        if (!dataWrap.isLastPage2()) {
            load(messageType, dataWrap.getPageNum() + 1);
        }
    }

    private void load(String messageType, final int page) {
        if (loading) {
            return;
        }
        loading = true;
        MessageData.queryMessages(messageType, page, PAGE_SIZE).compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<MessageResultModel>>() {
                    @Override
                    public void handleNext(BaseResponse<MessageResultModel> response) {
                        loading = false;
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            MessageResultModel result = response.getData();
                            dataWrap.onPageLoaded(page, result.getList(), result.isLastPage());
                        } else {
                            dataWrap.onPageError();
                            if (response != null) {
                                XNToast.show(response.getErrorMsg());
                            }
                        }
                        if (getView() != null) {
                            getView().onListResposne(dataWrap);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        loading = false;
                        dataWrap.onPageError();
                        if (getView() != null) {
                            getView().onListResposne(dataWrap);
                        }
                    }
                });
    }

    public void markRead(final MessageItemModel item) {
        MessageData.setRead(item.getLogId()).compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        if (response != null && response.isSuccess() && getView() != null) {
                            getView().onSetMessageReadSuccess(item);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                    }
                });
    }
}
