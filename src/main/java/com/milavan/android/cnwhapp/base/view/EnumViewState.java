package com.milavan.android.cnwhapp.base.view;

/**
 * Description: 页面状态
 */

public enum  EnumViewState {
    /***正常**/
    Success,
    /***警告提示**/
    Warn,
    /***错误提示***/
    Error
}
