package com.jaldedor.android.message.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.message.model.MessageItemModel;

public interface IMessageDetailView extends MvpView {
    void showMessageDetail(MessageItemModel data);

    void hideLoadingDialog();
}
