package com.jaldedor.android.user.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.net.model.ReturnReasonModel;

import java.util.List;

/**
 * 退货原因
 */
public interface IReturnReasonView extends MvpView {

    /**
     * 显示原因数量
     *
     * @param size
     */
    void showReasonCount(int size);

    /**
     * 展示退货原因
     *
     * @param data
     */
    void showReasonList(List<ReturnReasonModel> data);

    /**
     * 显示原因详情
     *
     * @param detail
     */
    void showReasonDetail(ReturnReasonModel detail);

    /**
     * 显示错误信息
     *
     * @param msg
     */
    void showReasonError(String msg);
}
