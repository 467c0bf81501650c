/*
 * A profile card that shows either a newer wallet-and-mall layout or an older one, with rows for
 * balance, message package count and deducted amount. The host supplies two reports,
 * updateWalletMoney and showNewWalletMallLayout. These share a call counter, and the card's
 * visibility is rearranged only once two reports have arrived. updatePackageCount and
 * updateWalletDeductMoney only restyle and fill their own text rows. Clicks open web pages through
 * WindvaneRouter. Opening the package or deduct pages raises a flag, read through
 * isNeedRefreshAccount, that account figures may have changed.
 */
package com.jaldedor.android.user.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.station.StationType;
import com.jaldedor.android.common.tlog.ViewClickCounter;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.util.UserConstantUtils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 钱包商城View
 */
public class WalletMallView extends FrameLayout {

    private ConstraintLayout mClNewWalletMallLayout;
    private ConstraintLayout mClWalletBalanceLayout;
    private ConstraintLayout mClWalletPackageLayout;
    private ConstraintLayout mClNewMallRootLayout;
    private ConstraintLayout mClLevelMallRootLayout;
    private ConstraintLayout mClWalletDeductLayout;
    private TextView mWalletMoneyTv;
    private TextView mPackageCountTv;
    private TextView mDeductMoneyTv;
    private TextView mMallSubTitleTv;
    private TextView mMallLevelSubTitleTv;
    private View mWalletLine;
    private View mWalletPackageLine;
    private ConstraintLayout mClOldWalletMallLayout;
    private ConstraintLayout mClOldWalletLayout;
    private ConstraintLayout mClOldMallRootLayout;
    private View mOldWalletLine;
    private TextView mOldWalletMoneyTv;
    private TextView mOldMallSubTitleTv;
    /**
     * Raised when the user opens the package or deduct web pages, since those can change account
     * figures; it stays true until setNeedRefreshAccount clears it.
     */
    private boolean isNeedRefreshAccount;
    private boolean isShowNewMall;
    /**
     * Counts reports from updateWalletMoney and showNewWalletMallLayout; it only grows, so once it
     * reaches 2 every later report rearranges the layout.
     */
    private int syncCount;
    /**
     * Last wallet flag from updateWalletMoney; decides whether the balance rows are visible in
     * either layout.
     */
    private boolean hasWallet;

    public WalletMallView(Context context) {
        this(context, null);
    }

    public WalletMallView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WalletMallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates the layout into this FrameLayout itself, so initView can find every child by id
        // straight away.
        inflate(context, R.layout.view_wallet_mall, this);
        initView();
    }

    private void initView() {
        mClNewWalletMallLayout = findViewById(R.id.cl_new_wallet_mall_root_layout);
        mClWalletBalanceLayout = findViewById(R.id.cl_wallet_balance_layout);
        mWalletMoneyTv = findViewById(R.id.profile_wallet_money_tv);
        mWalletLine = findViewById(R.id.profile_wallet_line);
        mClWalletPackageLayout = findViewById(R.id.cl_wallet_package_layout);
        mPackageCountTv = findViewById(R.id.tv_wallet_package_count);

        mClWalletDeductLayout = findViewById(R.id.cl_wallet_deduct_layout);
        mDeductMoneyTv = findViewById(R.id.tv_wallet_deduct_money);
        mWalletPackageLine = findViewById(R.id.profile_wallet_package_line);
        mClNewMallRootLayout = findViewById(R.id.cl_mall_root_layout);
        mMallSubTitleTv = findViewById(R.id.tv_mall_sub_title);

        mClLevelMallRootLayout = findViewById(R.id.cl_wallet_mall_level_layout);
        mMallLevelSubTitleTv = findViewById(R.id.tv_wallet_mall_level_sub_dec);
        mClOldMallRootLayout = findViewById(R.id.cl_mall_old_layout);
        mOldMallSubTitleTv = findViewById(R.id.tv_mall_sub_desc);
        mClOldWalletMallLayout = findViewById(R.id.cl_old_wallet_mall_layout);
        mClOldWalletLayout = findViewById(R.id.cl_wallet_old_layout);
        mOldWalletLine = findViewById(R.id.profile_wallet_old_line);
        mOldWalletMoneyTv = findViewById(R.id.tv_wallet_old_money);

        // A stored subtitle replaces the text in all three mall entries; when it is empty the
        // layout's own text stays.
        String subTitle = BizPrefUtils.getJaldedorMallSubTitle();
        if (!TextUtils.isEmpty(subTitle)) {
            mMallSubTitleTv.setText(subTitle);
            mOldMallSubTitleTv.setText(subTitle);
            mMallLevelSubTitleTv.setText(subTitle);
        }

        initListener();
    }

    private void initListener() {
        // The new and old balance rows share one handler, so both open the same wallet detail page
        // and count the click.
        RxViewUtil.setOnClickListener(v -> {
                    gotoWalletDetailPage();
                    ViewClickCounter.click(v);
                }, mClWalletBalanceLayout,
                mClOldWalletLayout);
        RxViewUtil.setOnClickListener(v -> {
            isNeedRefreshAccount = true;
            WindvaneRouter.launchWebActivity(getContext(), Constants.getXnRechargePackageUrl());
        }, mClWalletPackageLayout);
        RxViewUtil.setOnClickListener(v -> {
            isNeedRefreshAccount = true;
            WindvaneRouter.launchWebActivity(getContext(), Constants.getXnPaymentBillUrl());
        }, mClWalletDeductLayout);
        // All three mall entries (new, level and old) open the same mall page, and at most one of
        // them is visible at a time.
        RxViewUtil.setOnClickListener(v -> {
            String jaldedorMallUrl = UserConstantUtils.getJaldedorMallUrl();
            WindvaneRouter.launchWebActivity(getContext(), jaldedorMallUrl, "示例商城");
        }, mClNewMallRootLayout, mClLevelMallRootLayout, mClOldMallRootLayout);
    }

    public boolean isNeedRefreshAccount() {
        return isNeedRefreshAccount;
    }

    /**
     * Sets or clears the refresh flag; the view itself only ever sets it to true, from the package
     * and deduct click handlers.
     */
    public void setNeedRefreshAccount(boolean needRefreshAccount) {
        isNeedRefreshAccount = needRefreshAccount;
    }

    public void gotoWalletDetailPage() {
        String detailUrl = UserConstantUtils.getWalletDetailUrl();
        WindvaneRouter.launchWebActivity(getContext(), detailUrl);
    }

    public void updateWalletMoney(String money, boolean hasWallet) {
        this.hasWallet = hasWallet;
        // The counter goes up even when money is empty and the method returns early, so such a
        // call still counts as a report but leaves the text and layout untouched until
        // showNewWalletMallLayout runs.
        syncCount++;
        if (mWalletMoneyTv == null || TextUtils.isEmpty(money)) {
            return;
        }
        // Both balance texts get the same value, so whichever layout ends up visible is current;
        // for money "12.50" each reads 余额 ¥12.50.
        mWalletMoneyTv.setText(String.format("余额 ¥%s", money));
        mOldWalletMoneyTv.setText(String.format("余额 ¥%s", money));
        realUpdateWalletMallLayout();
    }

    /**
     * Second of the two reports the layout waits for; it stores the flag and counts before
     * attempting the rearrangement.
     */
    public void showNewWalletMallLayout(boolean isShow) {
        this.isShowNewMall = isShow;
        syncCount++;
        realUpdateWalletMallLayout();
    }

    private void realUpdateWalletMallLayout() {
        // wait until both the wallet state and the mall flag have been reported
        if (syncCount < 2) {
            return;
        }
        // Each branch both shows one layout and hides the other, so repeated calls with a changed
        // flag switch cleanly between them.
        if (isShowNewMall) {
            ViewUtils.showHideView(mClOldWalletMallLayout, false);
            ViewUtils.showHideView(mClNewWalletMallLayout, true);
            // For station level TYPE_1 the level mall entry replaces the plain mall entry and the
            // deduct row is hidden; every other level gets the plain entry and the deduct row.
            if (StationType.fetch(XNUser.getInstance().getStationLevel())
                    == StationType.TYPE_1) {
                ViewUtils.showHideView(mClNewMallRootLayout, false);
                ViewUtils.showHideView(mClLevelMallRootLayout, true);
                ViewUtils.showHideView(mClWalletDeductLayout, false);
            } else {
                ViewUtils.showHideView(mClNewMallRootLayout, true);
                ViewUtils.showHideView(mClLevelMallRootLayout, false);
                ViewUtils.showHideView(mClWalletDeductLayout, true);
            }

            // The balance row follows hasWallet regardless of station level.
            ViewUtils.showHideView(mClWalletBalanceLayout, hasWallet);
        } else {
            // The old container is shown in both cases; only its wallet row depends on hasWallet.
            if (hasWallet) {
                ViewUtils.showHideView(mClOldWalletMallLayout, true);
                ViewUtils.showHideView(mClOldWalletLayout, true);
            } else {
                ViewUtils.showHideView(mClOldWalletMallLayout, true);
                ViewUtils.showHideView(mClOldWalletLayout, false);
            }

            ViewUtils.showHideView(mClNewWalletMallLayout, false);
        }
    }

    public void updatePackageCount(long count) {
        if (mPackageCountTv == null) {
            return;
        }
        // Negative counts use the warning colour, while zero and positive counts use the secondary
        // colour: -3 gives red 余量-3条 and 0 gives 余量0条.
        if (count < 0) {
            mPackageCountTv.setTextColor(getContext().getResources().getColor(R.color.text_red_warning_color));
        } else {
            mPackageCountTv.setTextColor(getContext().getResources().getColor(R.color.text_second_color));
        }
        // Locale.CHINA fixes how %d is formatted regardless of the device locale.
        mPackageCountTv.setText(String.format(Locale.CHINA, "余量%d条", count));
    }

    public void updateWalletDeductMoney(BigDecimal deductMoney) {
        if (mDeductMoneyTv == null) {
            return;
        }
        // A null or zero amount shows the placeholder; compareTo ignores scale, so 0.00 counts as
        // zero too.
        if (deductMoney == null || deductMoney.compareTo(BigDecimal.ZERO) == 0) {
            mDeductMoneyTv.setTextColor(getContext().getResources().getColor(R.color.text_second_color));
            mDeductMoneyTv.setText("暂无扣款");
        } else {
            // ROUND_DOWN truncates toward zero at two decimals: 12.349 becomes 12.34, 5 becomes
            // 5.00 and -1.239 becomes -1.23, shown as ¥12.34 and so on.
            String money = String.valueOf(deductMoney.setScale(2, BigDecimal.ROUND_DOWN));
            mDeductMoneyTv.setTextColor(getContext().getResources().getColor(R.color.text_red_warning_color));
            mDeductMoneyTv.setText(String.format("¥%s", money));
        }
    }


}
