package com.jaldedor.android.sms.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.model.ShareAccountInfoModel;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.controller.SmsHomeController;
import com.jaldedor.android.sms.controller.view.ISmsHomeView;
import com.jaldedor.android.sms.mtop.SMSDataManager;
import com.jaldedor.android.sms.mtop.response.GetSMSRemainResponse;

import java.util.Locale;

/**
 * 短信平台首页：短信余量、账户余额，以及发送记录、购买套餐、购买记录、模板中心、购买须知的入口。
 */
@CreateController(SmsHomeController.class)
public class SMSHomeFragment extends SMSBaseBridgeFragment<ISmsHomeView, SmsHomeController> implements ISmsHomeView {

    public static final String TAG = "SMSHomeFragment";

    //获取短信余量的请求what
    private static final int WHAT_GET_SMS_REMAIN = 1;

    private TextView mTvSmsRemain;
    private TextView mTvBalance;

    public static SMSHomeFragment newInstance(Bundle args) {
        SMSHomeFragment fragment = new SMSHomeFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_sms_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView title = mRootView.findViewById(R.id.tv_title);
        title.setText(R.string.xn_sms_home_title);
        mRootView.findViewById(R.id.iv_left_title_back).setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        mTvSmsRemain = mRootView.findViewById(R.id.sms_home_tv_remain);
        mTvBalance = mRootView.findViewById(R.id.sms_home_tv_balance);
        mRootView.findViewById(R.id.sms_home_send_record).setOnClickListener(v -> SmsRouter.launchSmsActivity(getActivity(), SmsRouter.SendRecord));
        mRootView.findViewById(R.id.sms_home_buy_packages).setOnClickListener(v -> SmsRouter.launchSmsActivity(getActivity(), SmsRouter.BuyPackages));
        mRootView.findViewById(R.id.sms_home_buy_record).setOnClickListener(v -> SmsRouter.launchSmsActivity(getActivity(), SmsRouter.BuyRecord));
        mRootView.findViewById(R.id.sms_home_template).setOnClickListener(v -> SmsRouter.launchSmsActivity(getActivity(), SmsRouter.TemplateHome));
        mRootView.findViewById(R.id.sms_home_purchase_notes).setOnClickListener(v -> SmsRouter.launchSmsActivity(getActivity(), SmsRouter.PurchaseNotes));
        mTvBalance.setOnClickListener(v -> getController().openFrozenRedirect(getActivity()));
    }

    @Override
    public void initData() {
        super.initData();
        if (NetWorkUtils.hasNetWork(getApplicationContext())) {
            SMSDataManager.instance().queryRemainSms(WHAT_GET_SMS_REMAIN, this);
            getController().checkAccountBalance();
        }
    }

    @Override
    public void onHandlerResult(Object requestParams, int what, Object response) {
        if (what == WHAT_GET_SMS_REMAIN && response instanceof GetSMSRemainResponse) {
            GetSMSRemainResponse remainResponse = (GetSMSRemainResponse) response;
            if (remainResponse.getData() != null && remainResponse.getData().getData() != null) {
                savedSmsCount(remainResponse.getData().getData().getSmsRemain());
            }
        }
    }

    @Override
    public void onError(Object requestParams, int what, String e, AsynEventException cause) {
        showToastMTopMessage(cause);
    }

    @Override
    public void savedSmsCount(long surplus) {
        mTvSmsRemain.setText(String.format(Locale.CHINA, "%d", surplus));
    }

    /**
     * 余额单位为分。
     */
    @Override
    public void onCheckAccountBalanceResult(long tenant, long balance, boolean mso) {
        String text = getString(R.string.xn_sms_home_balance, tenant / 100.0);
        if (balance > 0) {
            text += getString(R.string.xn_sms_home_frozen, balance / 100.0);
        }
        mTvBalance.setText(text);
    }

    @Override
    public void onGetShareInfo(ShareAccountInfoModel model) {
        mTvBalance.setText(R.string.xn_sms_home_share_account);
        mTvBalance.setVisibility(View.VISIBLE);
    }
}
