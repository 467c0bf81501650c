package com.jaldedor.android.user.cooperation.controller;

import android.widget.ImageView;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.data.UserData;
import com.jaldedor.android.user.model.WalletBalanceModel;

import java.util.HashMap;
import java.util.Map;

public class CooperateProfileController extends BaseController<ICooperateProfileView> {

    /**
     * 头像：有账号头像地址时加载，否则用默认头像
     */
    public void refreshAvatar() {
        if (getView() == null) {
            return;
        }
        ImageView avatarView = getView().getAvatarView();
        if (avatarView == null) {
            return;
        }
        if (XNLogin.getCnmAccountInfo() != null && XNLogin.getCnmAccountInfo().getAvatarUrl() != null) {
            ImageLoaderCompat.loadImage(avatarView, XNLogin.getCnmAccountInfo().getAvatarUrl());
        } else {
            avatarView.setImageResource(R.drawable.icon_person_avatar);
        }
    }

    /**
     * 合作快递员钱包余额
     */
    public void loadWalletBalance() {
        Map<String, Object> params = new HashMap<>();
        params.put("cnUserId", XNLogin.getUserId());
        UserData.getWalletBalance(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<WalletBalanceModel>>() {
                    @Override
                    public void handleNext(BaseResponse<WalletBalanceModel> response) {
                        if (getView() != null) {
                            getView().refreshWalletBalance(response == null ? null : response.getData());
                        }
                    }

                    @Override
                    public void handleError(Throwable exception) {
                        if (getView() != null) {
                            getView().refreshWalletBalance(null);
                        }
                    }
                });
    }
}
