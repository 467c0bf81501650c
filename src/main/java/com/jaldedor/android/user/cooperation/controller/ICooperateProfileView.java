package com.jaldedor.android.user.cooperation.controller;

import android.widget.ImageView;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.user.model.WalletBalanceModel;

public interface ICooperateProfileView extends MvpView {

    ImageView getAvatarView();

    void refreshWalletBalance(WalletBalanceModel model);
}
