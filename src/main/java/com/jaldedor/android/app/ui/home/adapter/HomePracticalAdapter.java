/*
 * Binds each home-screen statistic item, an AppPracticalDataModel, into a row that shows its
 * total, its title and a red dot, and sends row taps on to a redirect URL. convert passes each
 * item to bindItem, which colours the total by the adapter's mode and the item's title, then sets
 * a click listener holding the item's values from bind time. On a tap, onItemClicked calls
 * dataItemJump, which runs parcel-manager URLs through comboRedirectUrl to add query parameters
 * and launches any other URL as it is. The methods that check the static $ipChange hook pass their
 * call and arguments to it when it is set, and skip their own body.
 */
package com.jaldedor.android.app.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.app.R;
import com.jaldedor.android.app.ui.home.HomeViewClickCounter;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.monitor.page.PagePerformance;
import com.jaldedor.android.common.monitor.page.PagePerformanceConstantKt;
import com.jaldedor.android.common.net.model.AppPracticalDataModel;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.Locale;

public class HomePracticalAdapter extends XNBaseAdapter {

    /**
     * Checked at the top of those methods; when non-null, the call goes to ipc$dispatch with a
     * string key and the arguments, and a non-void method returns the hook's result instead of its
     * own.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Compared with the item's code, not its title, in every mode other than 1, so an item with
     * this code is highlighted whatever its title says.
     */
    private static final String SERVICE_WORK_ORDER_CODE = "SERVICE_WORK_ORDER";
    /**
     * Read on each bind and 0 until setMode is called; mode 1 switches the title test to substring
     * matching, and mode 34 colours the total whatever the test gives.
     */
    private int mode;

    @Override
    public void convert(BaseViewHolder viewHolder, Object item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("dcd0e632", new Object[]{this, viewHolder, item});
        } else {
            bindItem((XNBaseViewHolder) viewHolder, (AppPracticalDataModel) item);
        }
    }

    /**
     * Constructor of HomePracticalAdapter
     */
    public HomePracticalAdapter() {
        super(R.layout.item_practical_data_layout);
    }

    public void bindItem(XNBaseViewHolder holder, AppPracticalDataModel item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("877c5752", new Object[]{this, holder, item});
            return;
        }


        RelativeLayout itemV = (RelativeLayout) holder.getView(R.id.ct_root_layout);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_title);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_subTitle);
        //红点
        holder.getView(R.id.home_pending_item_redDot).setVisibility(item.isRedNotify() ? View.VISIBLE : View.GONE);

        String statusStr = item.getTitle();
        long tValue = item.getTotal();
        tvPrice.setText(String.format(Locale.CHINA, "%d", tValue));
        // An empty title clears the text and content description, so a reused view does not
        // keep its earlier title.
        if (!TextUtils.isEmpty(statusStr)) {
            tvTitle.setText(statusStr);
            itemV.setContentDescription(statusStr);
        } else {
            tvTitle.setText("");
            itemV.setContentDescription(null);
        }

        boolean sign;
        if (mode == 1) {
            // Mode 1 matches by substring, so "通知失败" counts, and so does any longer title that
            // contains one of the three markers.
            sign = !TextUtils.isEmpty(statusStr) && (statusStr.contains("失败") || statusStr.contains("异常") || statusStr.contains("工单"));
        } else {
            // Other modes need one of four exact titles, a title containing "工单", or the service
            // work-order code; for example "回传异常" matches here but "回传异常2" does not.
            sign = !TextUtils.isEmpty(statusStr)
                    && (statusStr.equals("回传异常")
                    || statusStr.equals("通知失败")
                    || statusStr.equals("待通知")
                    || statusStr.contains("工单")
                    || statusStr.equals("无法通知")
                    || SERVICE_WORK_ORDER_CODE.equals(item.getCode()));
        }

        // Red is used only for a positive total: mode 1 with title "通知失败" and total 3 gives red,
        // while the same title with total 0 gives the secondary colour. Mode 34 enters this branch
        // even when sign is false.
        if (sign || mode == 34) {
            int id;
            if (tValue > 0) {
                id = R.color.text_red_warning_color;
            } else {
                id = R.color.text_second_color;
            }
            tvPrice.setTextColor(mContext.getResources().getColor(id));
        } else {
            // The colour is set in every branch, so a recycled row never keeps a red total from an
            // earlier item.
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.text_second_color));
        }

        boolean canClick = item.isCanClick();
        String param = item.getRedirectUrl();
        String homeDataCode = item.getCode();
        RxViewUtil.setOnClickListener(v -> onItemClicked(canClick, param, homeDataCode, item, v), itemV);
    }

    private void onItemClicked(boolean canClick, String param, String homeDataCode, AppPracticalDataModel item, View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8dc76047", new Object[]{this, new Boolean(canClick), param, homeDataCode, item, v});
            return;
        }

        // Navigation needs both the item's clickable flag and a non-empty URL, which also keeps
        // null out of dataItemJump.
        if (canClick && !TextUtils.isEmpty(param)) {
            dataItemJump(mContext, param, homeDataCode);
        }

        // 记录Menu点击埋点
        HomeViewClickCounter.click(item.getTitle());
        // Tracking runs on every tap, even when no navigation happened, and reads the title at
        // click time.
        PagePerformance.countMainViewClick(PagePerformanceConstantKt.getMainMenuViewPrefix() + item.getTitle());
    }

    /**
     * 点击跳转
     *
     * @param context
     * @param param   跳转url
     */
    public static void dataItemJump(Context context, String param, String homeDataCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4ac1776a", new Object[]{context, param, homeDataCode});
            return;
        }

        // param must be non-null because contains is called on it directly. Only parcel-manager
        // URLs get the extra query parameters and go through parseRedirectUrl, which takes no
        // Context.
        if (param.contains("/parcel/manager/center")) {
            RouterDispatcher.parseRedirectUrl(comboRedirectUrl(param, homeDataCode));
        } else {
            RouterDispatcher.launchWithAllRedirectUrl(context, param);
        }
    }

    public static String comboRedirectUrl(String redirectUrl, String homeDataCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("2a4a6600", new Object[]{redirectUrl, homeDataCode});
        }

        int tmpValue = 0;
        // An empty or null code adds nothing, and values are appended as given; for example
        // "a/parcel/manager/center" with code "X1" becomes
        // "a/parcel/manager/center?homeDataCode=X1".
        if (!TextUtils.isEmpty(homeDataCode)) {
            if (redirectUrl.contains("?")) {
                redirectUrl += ("&homeDataCode=" + homeDataCode);
            } else {
                redirectUrl += ("?homeDataCode=" + homeDataCode);
            }
        }

        // Any occurrence of the text isSelectToday, even in the path, stops the default from being
        // added. Continuing the example gives "...?homeDataCode=X1&isSelectToday=0", since
        // tmpValue is always 0.
        if (!redirectUrl.contains("isSelectToday")) {
            if (redirectUrl.contains("?")) {
                redirectUrl += ("&isSelectToday=" + tmpValue);
            } else {
                redirectUrl += ("?isSelectToday=" + tmpValue);
            }
        }
        return redirectUrl;
    }

    /**
     * 设置模式
     *
     * @param mode
     */
    public void setMode(int mode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(mode)});
        } else {
            // Rows already bound keep their colours; the new mode takes effect only when a row is
            // bound again.
            this.mode = mode;
        }
    }

    /**
     * Always throws InstantReloadException naming the method, its hash code and this class.
     */
    public static Object ipc$super(HomePracticalAdapter adapter, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/app/ui/home/adapter/HomePracticalAdapter"));
    }

}
