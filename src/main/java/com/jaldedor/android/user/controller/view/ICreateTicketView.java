package com.jaldedor.android.user.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.user.model.TicketCategoryModel;

import java.util.List;

/**
 * 发起工单
 */
public interface ICreateTicketView extends MvpView {

    /**
     * 设置提交按钮是否可点击
     *
     * @param enable
     */
    void setSubmitEnabled(boolean enable);

    /**
     * 显示工单类型
     *
     * @param data
     */
    void showTicketCategories(List<TicketCategoryModel> data);

    /**
     * 显示错误信息
     *
     * @param sMsg
     */
    void showTicketError(String sMsg);
}
