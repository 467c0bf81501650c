package com.jaldedor.android.message.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.message.controller.biz.MessageDataWrap;
import com.jaldedor.android.message.model.MessageItemModel;

public interface IMessageListFragmentView extends MvpView {
    void onListResposne(MessageDataWrap dataWrap);

    void onSetMessageReadSuccess(MessageItemModel item);
}
