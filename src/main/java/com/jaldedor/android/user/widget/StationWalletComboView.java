/*
 * Shows one row with four tappable sections: wallet balance, set meal balance, unpaid bills and
 * station points. The constructor finds every child view first and then attaches the click
 * handlers, so the bind methods can be called any time after construction. bindMealAndBillData,
 * bindWalletData and bindIntegralAmount each fill only their own sections. showCooperateWalletData
 * reuses the wallet text and hides the other three sections, but a later bindMealAndBillData makes
 * the set meal and bill sections visible again. Each tap opens a web page or a routed URL and
 * records a click under the "我的" page.
 */
package com.jaldedor.android.user.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.model.UserAccountBalanceModel;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.common.tlog.ViewClickCounter;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.model.WalletBalanceModel;
import com.jaldedor.android.user.util.UserConstantUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StationWalletComboView extends LinearLayout {

    /**
     * When a patch handler is set here, each method passes its key and arguments to the handler
     * and returns without running its own body.
     */
    public transient static volatile IpChange $ipChange;

    public StationWalletComboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with this view as its root, so the children are found on the
        // returned view. Every lookup must finish before initListener, because the listeners are
        // attached to these fields.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_station_wallet_combo, this);
        mTvWallet = view.findViewById(R.id.tv_wallet);
        mTvSetMenu = view.findViewById(R.id.tv_set_menu);
        mTvBill = view.findViewById(R.id.tv_bill);
        mTvIntegral = view.findViewById(R.id.tv_integral);
        mWalletLayout = view.findViewById(R.id.wallet_layout);
        mSetMealLayout = view.findViewById(R.id.set_meal_layout);
        mBillLayout = view.findViewById(R.id.bill_layout);
        mStationScoreLayout = view.findViewById(R.id.ll_station_score);
        initListener();
    }

    private void initListener() {
        IpChange changer = $ipChange;
        if(changer instanceof IpChange){
            changer.ipc$dispatch("8876706b", new Object[]{this});
            return;
        }
        // RxViewUtil attaches each handler to one section layout. Tapping the wallet section opens
        // the wallet detail web page and counts the click after the launch.
        RxViewUtil.setOnClickListener(view -> {
            IpChange changer1 = $ipChange;
            if(changer1 instanceof IpChange){
                changer1.ipc$dispatch("e629653d", new Object[]{this, view});
                return;
            }
            String walletDetailUrl = UserConstantUtils.getWalletDetailUrl();
            WindvaneRouter.launchWebActivity(getContext(), walletDetailUrl);

            // 埋点
            ViewClickCounter.click("我的", "钱包");
        }, mWalletLayout);

        RxViewUtil.setOnClickListener(view -> {
            IpChange changer1 = $ipChange;
            if(changer1 instanceof IpChange){
                changer1.ipc$dispatch("e22af41c", new Object[]{this, view});
                return;
            }
            // 套餐充值链接
            WindvaneRouter.launchWebActivity(getContext(), Constants.getXnRechargePackageUrl());

            // 埋点
            ViewClickCounter.click("我的", "套餐");
        }, mSetMealLayout);

        RxViewUtil.setOnClickListener(view -> {
            IpChange changer1 = $ipChange;
            if(changer1 instanceof IpChange){
                changer1.ipc$dispatch("de2c82fb", new Object[]{this, view});
                return;
            }
            // 待付账单链接
            WindvaneRouter.launchWebActivity(getContext(), Constants.getXnPaymentBillUrl());

            //埋点
            ViewClickCounter.click("我的", "待付账单");
        }, mBillLayout);

        RxViewUtil.setOnClickListener(view -> {
            IpChange changer1 = $ipChange;
            if(changer1 instanceof IpChange){
                changer1.ipc$dispatch("da2e11da", new Object[]{this, view});
                return;
            }
            // The points URL comes from the remote config model. The click is counted before the
            // empty check, so a tap is recorded even when no page opens.
            String url = OrangeConfigHelper.getStationScoreConfigModel().getHomeStationScoreUrl();
            ViewClickCounter.click("我的", "积分");
            if(TextUtils.isEmpty(url)){
                XNLog.i("StationWalletComboView", "积分链接为空");
                return;
            }
            RouterDispatcher.launchWithAllRedirectUrl(getContext(), url);
        }, mStationScoreLayout);
    }

    public void bindMealAndBillData(UserAccountBalanceModel balanceModel) {
        IpChange changer = $ipChange;
        if(changer instanceof IpChange){
            changer.ipc$dispatch("3e52a526", new Object[]{this, balanceModel});
            return;
        }
        // Both sections are made visible on every call, which undoes an earlier
        // showCooperateWalletData for these two. The points section stays hidden in that case.
        mSetMealLayout.setVisibility(View.VISIBLE);
        mBillLayout.setVisibility(View.VISIBLE);
        // The check compares text, so only an empty string or the literal "0" counts as nothing
        // owed. Any other string, such as "12.50", is shown as it is in red warning color.
        boolean showRedDot = balanceModel != null && !TextUtils.isEmpty(balanceModel.getNoPaidBillAmountStr())
                && !"0".equals(balanceModel.getNoPaidBillAmountStr());
        if(showRedDot){
            String noPaidBillAmount = balanceModel.getNoPaidBillAmountStr();
            mTvBill.setText(noPaidBillAmount);
            mTvBill.setTextColor(getResources().getColor(R.color.text_red_warning_color));
        }else{
            // A null model, an empty amount or "0" all show the fixed "0.00" in the main text
            // color.
            mTvBill.setText("0.00");
            mTvBill.setTextColor(getResources().getColor(R.color.text_main_color));
        }

        String balance;
        if(balanceModel != null){
            // The shared account's balance replaces the user's own balance only when the share DTO
            // exists and its share flag is set.
            balance = balanceModel.getBalanceDcShow();
            if(balanceModel.getShareAccountInfoDTO() != null && balanceModel.getShareAccountInfoDTO().isShareFlag()){
                balance = balanceModel.getShareAccountInfoDTO().getBalanceDcShow();
            }

            // An empty balance shows "0" without decimals, unlike the bill's "0.00".
            if(TextUtils.isEmpty(balance)){
                mTvSetMenu.setText("0");
            }else{
                // The string is parsed to a double and rounded half-up to two decimals. For
                // example, "12.345" becomes "12.35" and "7" becomes "7.00". toPlainString keeps
                // the text out of exponent notation.
                BigDecimal bigDecimal = BigDecimal.valueOf(ParseUtils.parseDouble(balance));
                mTvSetMenu.setText(bigDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString());
            }
        }else{
            mTvSetMenu.setText("0");
        }
    }

    public void bindWalletData(WalletBalanceModel walletBalanceModel) {
        IpChange changer = $ipChange;
        if(changer instanceof IpChange){
            changer.ipc$dispatch("c0a3da2d", new Object[]{this, walletBalanceModel});
            return;
        }
        // The model must not be null, because it is dereferenced with no check. The section is
        // GONE for users who have not joined the fund, so it takes no space in the row.
        if(walletBalanceModel.isJoinFund()){
            mWalletLayout.setVisibility(VISIBLE);
            mTvWallet.setText(walletBalanceModel.getFormatBalance());
        }else{
            mWalletLayout.setVisibility(GONE);
        }
    }

    /**
     * 赋值积分
     */
    public void bindIntegralAmount(Integer integralAmount) {
        IpChange changer = $ipChange;
        if(changer instanceof IpChange){
            changer.ipc$dispatch("5be1b6af", new Object[]{this, integralAmount});
            return;
        }
        // A null amount is shown as "0"; any other value is shown as its plain decimal text.
        String integralAmountStr = integralAmount == null ? "0" : String.valueOf(integralAmount);
        mTvIntegral.setText(integralAmountStr);
    }

    /**
     * 合作商钱包
     */
    public void showCooperateWalletData(String walletString) {
        IpChange changer = $ipChange;
        if(changer instanceof IpChange){
            changer.ipc$dispatch("41dfbecf", new Object[]{this, walletString});
            return;
        }
        // Only the wallet text is set here, and mWalletLayout's visibility is left unchanged. The
        // wallet shows only if an earlier bindWalletData made it visible.
        mTvWallet.setText(walletString);
        ViewUtils.showHideView(mSetMealLayout, false);
        ViewUtils.showHideView(mBillLayout, false);
        ViewUtils.showHideView(mStationScoreLayout, false);
    }

    /**
     * Resolves super-method calls by name for the patch runtime. This class exposes none, so every
     * name throws InstantReloadException with the name and its hash.
     */
    public static Object ipc$super(StationWalletComboView view, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/user/widget/StationWalletComboView"));
    }

    /**
     * All view fields are assigned once in the constructor and are read by the listeners and the
     * bind methods.
     */
    private TextView mTvWallet;
    private TextView mTvSetMenu;
    private TextView mTvBill;
    private TextView mTvIntegral;
    private LinearLayout mWalletLayout;
    private LinearLayout mSetMealLayout;
    private LinearLayout mBillLayout;
    private LinearLayout mStationScoreLayout;
}
