/*
 * Shows workspace menu entries in a four-column grid and turns a tap on an entry into navigation
 * chosen by its integer type. The host supplies entries through bindContentData and may register a
 * callback, which receives every tapped type before the view handles it. Most handled types open a
 * web page through WindvaneRouter, some using the URL carried in the entry's content field. Others
 * launch activities or copy text. The two refresh methods clear the right-side marker on the first
 * entry of type 8 or 10 and redraw only that row.
 */
package com.jaldedor.android.user.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.tlog.ViewClickCounter;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.router.AppRouter;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.adapter.ProfileBussinessContainerAdapter;
import com.jaldedor.android.user.model.ProfileBusinessItemModel;
import com.jaldedor.android.user.util.UserConstantUtils;

import java.util.List;

/**
 * @des 工作台菜单模块容器View
 */
public class ProfileBusinessContainerView extends LinearLayout {

    private ProfileBussinessContainerAdapter mAdapter;
    /**
     * Optional. While it is null, taps get only the built-in handling below.
     */
    private ProfileBusinessClickCallback mCallback;


    /**
     * Number of grid columns, so entries fill rows of four.
     */
    private static final int COLUMN_SPAN = 4;

    public interface ProfileBusinessClickCallback{
        void onBusinessItemClick(int type);
    }

    public void setCallback(ProfileBusinessClickCallback callback) {
        mCallback = callback;
    }

    public ProfileBusinessContainerView(Context context) {
        this(context, null);
    }

    public ProfileBusinessContainerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileBusinessContainerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProfileBusinessContainerView);
        ta.recycle();
        init(context);
    }

    private void init(Context context){
        // The two-argument inflate with a non-null root attaches the layout to this view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_profile_business_container, this);
        RecyclerView rvList = view.findViewById(R.id.profile_business_list);
        rvList.setLayoutManager(new GridLayoutManager(context, COLUMN_SPAN));
        mAdapter = new ProfileBussinessContainerAdapter();
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data list, and the cast requires every entry to
                // be a ProfileBusinessItemModel.
                ProfileBusinessItemModel item = (ProfileBusinessItemModel) adapter.getData().get(position);
                // The callback runs for every type, including types with no case below, such as 1
                // or 9, which then get no built-in action.
                if (mCallback != null) mCallback.onBusinessItemClick(item.type);
                switch (item.type) {
                    case 0: {
                        final String url = getKeyCustomerUrl();
                        WindvaneRouter.launchWebActivity(context, url, "");
                        ViewClickCounter.click("我的", "客户中心");
                        break;
                    }
                    case 2:
                        ViewClickCounter.click("我的", "机构信息");
                        // Cases 2 and 3 cast the constructor's context to Activity, so they need
                        // the view to be inflated with an Activity context.
                        AppRouter.launchSimpleSiteSelectActivity((Activity) context, 2);
                        break;
                    case 3:
                        ViewClickCounter.click("我的", "系统设置");
                        UserRouter.launchBusinessSettingActivity((Activity) context);
                        break;
                    case 4: {
                        ViewClickCounter.click("我的", "问题反馈");
                        WindvaneRouter.launchWebActivity(context, UserConstantUtils.getTicketCreateH5Url());
                        break;
                    }
                    case 5:
                        ViewClickCounter.click("我的", "小学堂");
                        WindvaneRouter.launchWebActivity(context, UserConstantUtils.getXNSchoolCenterH5Url());
                        break;
                    case 6: {
                        // Copies fixed text to the clipboard and shows a toast. Unlike the other
                        // cases, this tap is not counted.
                        XNUtils.copyTextToClipBoard(context, "12345678901");
                        XNToast.show("客服钉钉号复制成功");
                        break;
                    }
                    case 7:
                        ViewClickCounter.click("我的", "使用手册");
                        String faqUrl = "https://docs.example/app/faq";
                        WindvaneRouter.launchWebActivity(context, faqUrl, getResources().getString(R.string.text_profile_app_use_fq));
                        break;
                    case 8:
                        ViewClickCounter.click("我的", "在线客服");
                        // Tapping online service only clears its own marker through
                        // refreshHelpUpdate and opens nothing.
                        refreshHelpUpdate();
                        break;
                    case 10:
                        ViewClickCounter.click("我的", "实名取件");
                        WindvaneRouter.launchWebActivity(context, UserConstantUtils.getRealNamePickupH5Url());
                        break;
                    case 11: {
                        ViewClickCounter.click("我的", "保险");
                        // Cases 11, 14 and 15 take their URL from item.content, so the host must
                        // fill content for these types.
                        WindvaneRouter.launchWebActivity(getContext(), item.content);
                        break;
                    }
                    case 12: {
                        ViewClickCounter.click("我的", "开发票");
                        WindvaneRouter.launchWebActivity(getContext(), UserConstantUtils.getInvoiceUrl());
                        break;
                    }
                    case 13: {
                        ViewClickCounter.click("我的", "站点资料");
                        WindvaneRouter.launchWebActivity(getContext(), UserConstantUtils.getPointDataUrl());
                        break;
                    }
                    case 14: {
                        ViewClickCounter.click("我的", "网点账单");
                        WindvaneRouter.launchWebActivity(getContext(), item.content);
                        break;
                    }
                    case 15: {
                        ViewClickCounter.click("我的", "缴保证金");
                        final String depositUrl = item.content;
                        WindvaneRouter.launchWebActivity(getContext(), depositUrl);
                    }

                }
            }
        });
    }

    /**
     * Removes any stored keyCustomerUrl preference before returning the URL from
     * UserConstantUtils. The stored value is never what this method returns.
     */
    private String getKeyCustomerUrl() {
        if (SharedPrefUtil.instance().containsKey("keyCustomerUrl")) {
            SharedPrefUtil.instance().clearKey("keyCustomerUrl");
        }
        return UserConstantUtils.getKeyCustomerUrl();
    }

    public void bindContentData(List<ProfileBusinessItemModel> list){
        // A null or empty list is ignored, so the previous entries stay on screen and the grid
        // cannot be cleared this way.
        if (list == null || list.size() == 0) return;
        mAdapter.setNewData(list);
    }

    /**
     * Scans linearly and stops at the first type-8 entry, rebinding only that row through
     * notifyItemChanged. If no entry has type 8, nothing changes.
     */
    public void refreshHelpUpdate(){
        if (mAdapter == null) return;
        List<ProfileBusinessItemModel> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            ProfileBusinessItemModel model = list.get(i);
            if (model.type == 8){
                model.showRight = false;
                mAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Same scan as refreshHelpUpdate, but for the first entry of type 10. The tap handler does not
     * call it, so only the host triggers it.
     */
    public void refreshRealNamePickUpUpdate(){
        if (mAdapter == null) return;
        List<ProfileBusinessItemModel> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            ProfileBusinessItemModel model = list.get(i);
            if (model.type == 10){
                model.showRight = false;
                mAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

}
