/*
 * Lets callers set and read a page's Success, Warn or Error state.
 */
package com.milavan.android.cnwhapp.base.view;

/**
 * Description:
 *  页面状态控制
 */

public interface IViewState {

    public void setViewState(EnumViewState viewState);

    public EnumViewState getViewState();
}
