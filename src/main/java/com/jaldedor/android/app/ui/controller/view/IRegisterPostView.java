/*
 * Reports a registration result to the screen: an error message on failure, or plain success.
 */
package com.jaldedor.android.app.ui.controller.view;

import com.jaldedor.android.base.mvp.MvpView;

public interface IRegisterPostView extends MvpView {


    void showRegisterError(String errorMsg);
    void showRegisterSuccess();

    }
