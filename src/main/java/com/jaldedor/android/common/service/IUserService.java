/*
 * Serves user and station account features: the profile fragment, auth and ticket dialogs, the
 * account balance as an Observable with a tips popup anchored to a view, station detail,
 * first-verify state per station id, approval info, charge status, the cooperating-postman page
 * and the profile red-dot flag.
 */
package com.jaldedor.android.common.service;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.listener.RequestStationDetailCallback;
import com.jaldedor.android.common.model.UserAccountBalanceModel;
import com.jaldedor.android.common.station.ApproveInfoNewModel;
import com.jaldedor.android.common.widget.AbstractRefreshFragment;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

import io.reactivex.Observable;

public interface IUserService extends IXNService {

    AbstractRefreshFragment getProfileFragment();

    XNDialogFragment checkAuthDialog(FragmentActivity activity);

    void popTicketDialog(Activity context, int menuValue, String menu);

    void checkRegisterBeeManagement(Context context, int beeReign);

    void setSwitchManagementEnabled(boolean enabled);

    Observable<BaseResponse<UserAccountBalanceModel>> getUserAccountBalance();

    void showAccountBalanceTipsPw(Activity activity, View anchorView);

    /**
     * Station detail arrives through the callback, while queryApproveInfo and
     * getUserAccountBalance return Observables instead.
     */
    void getStationDetail(RequestStationDetailCallback requestStationDetailCallback);

    boolean isStationFirstVerifyDone(String stationId);

    Observable<BaseResponse<ApproveInfoNewModel>> queryApproveInfo();

    boolean queryPersonChargeStatus(FragmentActivity activity);

    void jumpCooperatePostmanPage(Context context);

    boolean isShowProfileRedDot();

}
