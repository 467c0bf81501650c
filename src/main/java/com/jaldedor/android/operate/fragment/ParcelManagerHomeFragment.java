/*
 * Runs the parcel management home screen: a title bar with back, search, scan and batch-operation
 * controls, an announcement banner, and a tab strip tied to a ViewPager whose pages are
 * ParcelManagerChannelFragment instances. onCreate reads the fragment arguments into the source
 * type (1 or 2), the starting tab and the filter params. initView finds the views and initData
 * then builds the tab list, adapter and sticky tabs, so argument parsing must come before initTab.
 * The shared state is mTabPosition plus isOperateEdit. Tab selection, EventBus events and direct
 * calls all act on the adapter page at mTabPosition. When the static $ipChange holds an IpChange,
 * each method first hands its call to it.
 */
package com.jaldedor.android.operate.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.event.ParcelOperateRefreshEvent;
import com.jaldedor.android.common.event.ParcelRefreshEvent;
import com.jaldedor.android.common.event.ParcelTabHomeEvent;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.model.ParcelChannelTabInfo;
import com.jaldedor.android.common.model.TabNavItemModel;
import com.jaldedor.android.common.monitor.ut.XNUserTracker;
import com.jaldedor.android.common.service.IThirdCollectService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.ViewClickCounter;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.announcement.AnnouncementComponent;
import com.jaldedor.android.common.widget.helper.TabLayoutHelper;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.ParcelTabHomeAdapter;
import com.jaldedor.android.operate.controller.ParcelManagerController;
import com.jaldedor.android.operate.controller.view.IParcelManagerView;
import com.jaldedor.android.operate.operate.params.ParcelChannelBundleParams;
import com.jaldedor.android.operate.operate.params.ProblemSettingResultParams;
import com.jaldedor.android.operate.printer.PrinterHelper;
import com.jaldedor.android.router.OperateRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * getController() returns this ParcelManagerController type through the generic parameter, and
 * initData asks it for the tab configuration of the current source.
 */
@CreateController(ParcelManagerController.class)
public class ParcelManagerHomeFragment extends AbstractMvpFragment<IParcelManagerView, ParcelManagerController> implements IParcelManagerView {

    public static final String TAG = "ParcelManagerHomeFragment";
    private TabLayout mHeaderTabLayout;
    private ViewPager mViewPager;
    /**
     * Index of the selected tab. It is seeded from the "tabPosition" argument, overridden by
     * reHandleTabPosition, clamped in initTab and updated on every tab selection. Every batch
     * action looks up its adapter page by this index.
     */
    private int mTabPosition;
    /**
     * Tab models in the same order as the adapter pages and the TabLayout tabs, so one index
     * addresses all three. It stays null until initTab calls getTabChannels.
     */
    private List<TabNavItemModel> channels;
    private TabLayoutHelper mLayoutHelper;
    /**
     * The view tag holds a notice string set by refreshBatchButton. An empty tag makes a click
     * toggle edit mode, while a non-empty tag only shows that notice.
     */
    private TextView mTvRightOperation;  // 首页标题栏右侧 "批量操作"按钮
    private AnnouncementComponent mAnnouncementComponent;

    /**
     * Parsed from the "parcelManagerFrom" string argument. Only the values 1 and 2 add tabs in
     * getTabChannels.
     */
    private int mParcelHomeComeFrom = 1;// 来源哪个页面 (1、 派件 2、代收)
    private ParcelTabHomeAdapter mTabHomeAdapter;

    /**
     * Mirrors the edit state of the current page. handlerItemOperation toggles it, hideOperationUI
     * re-reads it from the page, and recoverItemOperation clears it.
     */
    private boolean isOperateEdit; //是否编辑模式
    /**
     * Cleared in onPause, so after the screen has been paused once the back button only finishes
     * the activity.
     */
    private String extraPreviousPage;
    /**
     * Built once from the arguments and handed to the adapter's refreshFragments so that every
     * page gets the same filters.
     */
    private ParcelChannelBundleParams channelBundleParams;
    /**
     * Compared with each tab's homeDataCode in reHandleTabPosition to choose the starting tab.
     */
    private String homeDataCode;

    /**
     * With null args no arguments are set, so getIntentData keeps the defaults (source 1, tab 0)
     * and channelBundleParams stays null.
     */
    public static ParcelManagerHomeFragment newInstance(Bundle args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ParcelManagerHomeFragment) ipChange.ipc$dispatch("131c4923", new Object[]{args});
        }

        ParcelManagerHomeFragment fragment = new ParcelManagerHomeFragment();
        if (null != args) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Apart from the $ipChange hand-off this view callback does nothing. Whether the delivery-home
     * tab is present depends only on getTabChannels(true) in initTab.
     */
    @Override
    public void hasDeliveryHomeTab(boolean hasDeliveryHomeTab) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("37cf1685", new Object[]{this, hasDeliveryHomeTab});
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the isRegistered check keeps
        // a repeated onCreate safe.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getIntentData();
    }

    /**
     * Every argument is stored as a string and numbers go through Integer.parseInt. A non-numeric
     * value throws, the catch below swallows it, and every field after that point keeps its
     * previous value. For example, "tabPosition" = "abc" leaves homeDataCode unread and
     * channelBundleParams null.
     */
    private void getIntentData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("de919ae3", new Object[]{this});
            return;
        }

        Bundle bundle = getArguments();
        try {
            if (null != bundle) {
                extraPreviousPage = bundle.getString("extraPreviousPage");
                // A missing key falls back to the default string. A bundle without
                // "parcelManagerFrom" gives source 1, and one without "tabPosition" gives tab 0.
                mParcelHomeComeFrom = Integer.parseInt(bundle.getString("parcelManagerFrom", "1"));
                mTabPosition = Integer.parseInt(bundle.getString("tabPosition", "0"));

                homeDataCode = bundle.getString("homeDataCode");
                String smsStatus = bundle.getString("smsStatus");
                int isSelectToday = Integer.parseInt(bundle.getString("isSelectToday", "1"));
                int queryDay = Integer.parseInt(bundle.getString("queryDay", "0"));
                String detainDays = bundle.getString("detainedDay", "");
                String collectionSignTag = bundle.getString("tag");
                String collectionSignSource = bundle.getString("sourceType");
                String batchHomeStatus = bundle.getString("homeStatus");
                String batchHomeNodeCode = bundle.getString("nodeCode");
                String sourceType = bundle.getString("otherSearch");
                // Only the first successful parse creates the params, so a later call does not
                // replace them.
                if (null == channelBundleParams) {
                    channelBundleParams = new ParcelChannelBundleParams(mParcelHomeComeFrom, isSelectToday,
                            smsStatus, collectionSignSource, detainDays, batchHomeStatus,
                            collectionSignTag, sourceType, batchHomeNodeCode, queryDay);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("65e5d3c8", new Object[]{this})).intValue();
        }

        return R.layout.fragment_parcel_manager_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c1de178", new Object[]{this, savedInstanceState});
            return;
        }

        // initTitle runs first because it sets mTvRightOperation, which the tab listeners and
        // later updates write to. initListener needs mHeaderTabLayout, so it runs last.
        initTitle();
        mAnnouncementComponent = (AnnouncementComponent) mRootView.findViewById(R.id.v_announcement);
        mHeaderTabLayout = (TabLayout) mRootView.findViewById(R.id.header_tab_layout);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.tab_manager_viewpager);
        // For source 2 the pager keeps two pages on each side of the current one alive instead of
        // the default.
        if (mParcelHomeComeFrom == 2) {
            mViewPager.setOffscreenPageLimit(2);
        }
        initListener();
    }

    @Override
    public void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
            return;
        }

        // initData uses mViewPager and mAnnouncementComponent found in initView, so initView must
        // have run first. The tabs are built locally before the controller is asked for their
        // configuration.
        super.initData();
        initTab();
        getController().requestTabConfig(mParcelHomeComeFrom);
        mAnnouncementComponent.requestAnnouncement("packageList");
    }

    @Override
    public void updateTabText(long count) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("68203164", new Object[]{this, count});
            return;
        }

        // Updates the count on the tab whose status is PROBLEM. Nothing happens until initTab has
        // created mLayoutHelper.
        if (mLayoutHelper != null) {
            int index = mLayoutHelper.indexOfStatus(channels, ParcelChannelTabInfo.PROBLEM);
            updateTabText(count, index);
        }
    }

    private void initTab() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f201d26c", new Object[]{this});
            return;
        }

        // Passing true includes the delivery-home tab for source 2. The adapter must be set before
        // setCurrentItem and setupWithViewPager, because both read its pages.
        mTabHomeAdapter = new ParcelTabHomeAdapter(getChildFragmentManager(), getTabChannels(true));
        mTabHomeAdapter.refreshFragments(channelBundleParams);
        mViewPager.setAdapter(mTabHomeAdapter);
        mViewPager.setCurrentItem(mTabPosition);
        mHeaderTabLayout.setupWithViewPager(mViewPager);
        if (mLayoutHelper == null) {
            mLayoutHelper = new TabLayoutHelper(getActivity());
        }
        // The clamp happens after setCurrentItem and feeds setupStickyTabs and later lookups. For
        // example, a requested tab 7 with 4 tabs becomes 3.
        int totalSize = channels.size();
        if (mTabPosition >= totalSize) {
            mTabPosition = totalSize - 1;
        }
        mLayoutHelper.setupStickyTabs(mHeaderTabLayout, channels, mTabPosition);
    }

    private void initListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8876706b", new Object[]{this});
            return;
        }

        // Tab changes drive the batch button: the new position is stored first, then the button's
        // visibility, text and colour are recomputed for that page.
        mHeaderTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("fc8991f3", new Object[]{this, tab});
                    return;
                }

                // This must be set before hideOperationUI and refreshBatchButton run, because both
                // fetch the adapter page at mTabPosition.
                mTabPosition = tab.getPosition();
                LogUtils.d(TAG, " 当前选中pos = " + mTabPosition);
                if (mLayoutHelper != null) {
                    mLayoutHelper.selectTab(tab, true);
                }
                hideOperationUI();
                refreshBatchButton();
                // The bounds check keeps the tracking call from indexing past channels when the
                // tab count and the list differ.
                if (channels != null && !channels.isEmpty()
                        && mTabPosition >= 0 && mTabPosition < channels.size()) {
                    click(channels.get(mTabPosition).tabName);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("2f03e2fa", new Object[]{this, tab});
                    return;
                }

                // Restores the unselected tab style that selectTab(tab, true) replaced.
                if (mLayoutHelper != null) {
                    mLayoutHelper.selectTab(tab, false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("88caca0", new Object[]{this, tab});
                }
            }
        });
    }

    /**
     * 刷新批量操作按钮
     */
    private void refreshBatchButton() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("313e938", new Object[]{this});
            return;
        }

        String sourceType = ((ParcelManagerChannelFragment) mTabHomeAdapter.getItem(mTabPosition)).getSourceType();
        String titleText = "";
        int colorId = R.color.blue_color_a;
        if ("1".equals(sourceType)) {
            colorId = R.color.text_second_color;
            titleText = "三方站点运单不支持操作";
        }
        int color = ContextCompat.getColor(getActivity(), colorId);
        mTvRightOperation.setTextColor(color);
        mTvRightOperation.setTag(titleText);
    }

    /**
     * Appends the fixed tab set for the source to channels, creating the list if it is null.
     * Source 1 adds 4 tabs. Source 2 adds 5 tabs when initDelivery is true and 4 otherwise. The
     * result is the list the adapter pages mirror.
     */
    private List<TabNavItemModel> getTabChannels(boolean initDelivery) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<TabNavItemModel>) ipChange.ipc$dispatch("78f99f49", new Object[]{this, initDelivery});
        }

        if (channels == null) {
            channels = new ArrayList<>();
        }
        if (mParcelHomeComeFrom == 1) { // 来源于 【派件】
            channels.add(new TabNavItemModel(ParcelChannelTabInfo.PIE));
            channels.add(new TabNavItemModel(ParcelChannelTabInfo.PIE_COLLECTION));
            channels.add(new TabNavItemModel(ParcelChannelTabInfo.ALREADY_SIGN));
            channels.add(new TabNavItemModel(ParcelChannelTabInfo.PROBLEM));
        } else if (mParcelHomeComeFrom == 2) { //来源于 【代收】
            channels.add(new TabNavItemModel(ParcelChannelTabInfo.COLLECTION));
            if (initDelivery) {
                channels.add(new TabNavItemModel(ParcelChannelTabInfo.DELIVERY_HOME));
            }
            // Only this tab carries the isAlreadyCollectionSign flag. The ParcelTabHomeEvent
            // handler uses the flag to tell it apart from the other tabs when matching a status.
            channels.add(new TabNavItemModel(ParcelChannelTabInfo.ALREADY_COLLECTION_SIGN).setAlreadyCollectionSign(true));
            channels.add(new TabNavItemModel(ParcelChannelTabInfo.ALREADY_SIGN));
            channels.add(new TabNavItemModel(ParcelChannelTabInfo.PROBLEM_NEW));
        }
        // Runs after the list is filled, because it searches the finished tabs for homeDataCode.
        reHandleTabPosition();

        return channels;
    }

    /**
     * Picks the first tab that either equals homeDataCode exactly or shares the substring "2400"
     * with it. For example, homeDataCode "A2400" matches a tab coded "2400B". An empty
     * homeDataCode keeps the position taken from the arguments.
     */
    private void reHandleTabPosition() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("58a21aa", new Object[]{this});
            return;
        }

        if (TextUtils.isEmpty(homeDataCode)) {
            return;
        }
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).homeDataCode.equals(homeDataCode)) {
                mTabPosition = i;
                break;
            }
            // 双方编码都包含2400时也视为匹配
            if (channels.get(i).homeDataCode.contains("2400")
                    && homeDataCode.contains("2400")) {
                mTabPosition = i;
                break;
            }
        }
    }

    /**
     * Records a click under a fixed page label. The key is either the selected tab name or the
     * batch-operation label.
     */
    public static void click(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7808aa19", new Object[]{key});
            return;
        }

        ViewClickCounter.click("代收/派件管理", key);
    }

    private void initTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dd3a27af", new Object[]{this});
            return;
        }

        ImageView ivBack = mRootView.findViewById(R.id.iv_left_title_back);
        ivBack.setOnClickListener(v -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("74798ff2", new Object[]{this, v});
                return;
            }

            // With no previous page, or one containing "jaldedor", back simply finishes. Otherwise
            // the previous page is launched through IThirdCollectService and the activity finishes
            // in its callback. If that service is absent, the click does nothing.
            if (TextUtils.isEmpty(extraPreviousPage) || extraPreviousPage.contains("jaldedor")) {
                // getActivity() is used without a null check here, so the lambda relies on the
                // fragment still being attached when clicked.
                getActivity().finish();
            } else {
                IThirdCollectService iThirdCollectService = ServiceFactory.getService(IThirdCollectService.class);
                if (null != iThirdCollectService) {
                    iThirdCollectService.launchActivity(extraPreviousPage, () -> {
                        IpChange ipChange3 = $ipChange;
                        if (ipChange3 instanceof IpChange) {
                            ipChange3.ipc$dispatch("a9597a18", new Object[]{this});
                            return;
                        }

                        getActivity().finish();
                    });
                }
            }
        });
        mTvRightOperation = mRootView.findViewById(R.id.tv_right_operation);
        RelativeLayout mRelSearchLayout = mRootView.findViewById(R.id.rl_middle_search_layout);
        EditText mEditTxtSearch = mRootView.findViewById(R.id.et_bill);
        if (mParcelHomeComeFrom == 2) {
            mEditTxtSearch.setHint(getResources().getString(R.string.search_collect_title_hint_text));
        }
        // Because the field cannot take focus, taps do not start text entry; they reach the click
        // listener, which opens the search screen.
        mEditTxtSearch.setFocusable(false);
        mEditTxtSearch.setOnClickListener(v2 -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("707b1ed1", new Object[]{this, v2});
                return;
            }

            gotoSearchActivity();
        });
        mRelSearchLayout.setOnClickListener(v2 -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("6c7cadb0", new Object[]{this, v2});
                return;
            }

            gotoSearchActivity();
        });

        // The click is recorded whether the tap shows the notice or toggles edit mode.
        mTvRightOperation.setOnClickListener(v -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("149ef4da", new Object[]{this, v});
                return;
            }

            String tagStr = "";
            if (v.getTag() != null) {
                tagStr = v.getTag().toString();
            }
            if (!TextUtils.isEmpty(tagStr)) {
                XNToast.show(tagStr);
            } else {
                handlerItemOperation();
            }
            click("批量操作");
        });
        ImageView mImageViewSweep = mRootView.findViewById(R.id.iv_right_scan);
        mImageViewSweep.setOnClickListener(v -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("10a083b9", new Object[]{this, v});
                return;
            }

            // Source 1 maps to 1 and every other source to 2. The false and -1 arguments are
            // passed unchanged to the scan launcher.
            int comeFromIndex = mParcelHomeComeFrom == 1 ? 1 : 2;
            OperateRouter.launchHomeScanActivity(getActivity(), comeFromIndex, false, -1);
            //上报埋点
            Map<String, String> dataMap = new HashMap<>(1);
            dataMap.put("come_from", mParcelHomeComeFrom == 1 ? "派件" : "代收");
            XNUserTracker.sendNodeClickPoint("Search_click", dataMap);
        });
    }

    private void gotoSearchActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6b6fa0a1", new Object[]{this});
            return;
        }

        // Uses the same mapping as the scan button: source 1 gives 1, anything else gives 2.
        int overseasType = mParcelHomeComeFrom != 1 ? 2 : 1;
        OperateRouter.launchSearchActivity(getActivity(), overseasType, null);
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f87fc5e", new Object[]{this});
            return;
        }

        super.onPause();
        // Dropping the previous page after a pause makes any later back press finish the activity
        // directly.
        extraPreviousPage = null;
    }

    /**
     * 操作点击
     */
    private void handlerItemOperation() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6a9fff1", new Object[]{this});
            return;
        }

        if (!isCanOperationPage()) return;
        if (mTabHomeAdapter == null) return;

        ParcelManagerChannelFragment mParcelFragment = (ParcelManagerChannelFragment) mTabHomeAdapter.getItem(mTabPosition);
        if (mParcelFragment != null) {
            if (!mParcelFragment.hasListData()) {
                // 无数据时将"取消操作"恢复为"批量操作"
                if (mTvRightOperation != null) {
                    String txtTag = mTvRightOperation.getText().toString();
                    // The comparison ignores case and resets the text only when it currently reads
                    // the cancel label.
                    if (getResources().getString(R.string.text_batch_cancel_operation_str).equalsIgnoreCase(txtTag)) {
                        mTvRightOperation.setText(getResources().getText(R.string.text_batch_operation_str));
                    }
                }
                return;
            }
            isOperateEdit = !isOperateEdit;
            if (isOperateEdit) {
                mTvRightOperation.setText(getResources().getText(R.string.text_batch_cancel_operation_str));
            } else {
                mTvRightOperation.setText(getResources().getText(R.string.text_batch_operation_str));
            }
            mParcelFragment.showEditMode(isOperateEdit);
        }
    }

    /**
     * 恢复操作点击
     */
    private void recoverItemOperation() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("76a5e117", new Object[]{this});
            return;
        }

        if (mTabHomeAdapter == null) return;

        ParcelManagerChannelFragment mParcelFragment = (ParcelManagerChannelFragment) mTabHomeAdapter.getItem(mTabPosition);
        if (mParcelFragment != null && mParcelFragment.isParcelEditMode()) {
            isOperateEdit = false;
            mTvRightOperation.setText(getResources().getText(R.string.text_batch_operation_str));
            mParcelFragment.showEditMode(isOperateEdit);
        }
    }

    /**
     * Hides the batch button on tabs that isCanOperationPage rejects. On other tabs it re-syncs
     * isOperateEdit and the button text from the current page's own edit state, then shows the
     * button.
     */
    private void hideOperationUI() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7367fa0", new Object[]{this});
            return;
        }

        if (!isCanOperationPage()) {
            ViewUtils.showHideView(mTvRightOperation, false);
        } else {
            if (mTabHomeAdapter != null) {
                ParcelManagerChannelFragment mParcelFragment = (ParcelManagerChannelFragment) mTabHomeAdapter.getItem(mTabPosition);
                if (mParcelFragment != null) {
                    isOperateEdit = mParcelFragment.isParcelEditMode();
                    if (isOperateEdit) {
                        mTvRightOperation.setText(getResources().getText(R.string.text_batch_cancel_operation_str));
                    } else {
                        mTvRightOperation.setText(getResources().getText(R.string.text_batch_operation_str));
                    }
                }
            }
            ViewUtils.showHideView(mTvRightOperation, true);
        }
    }

    /**
     * Builds the label as the tab name alone when count is 0, or "name count" otherwise; a tab
     * named "A" with count 3 reads "A 3". It returns early when channels is empty or mTabPosition
     * is out of range.
     */
    private void updateTabText(long count, int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9be66e1f", new Object[]{this, count, index});
            return;
        }

        if (channels == null || channels.size() == 0) {
            return;
        }
        int totalSize = channels.size();
        if (mTabPosition >= totalSize) {
            return;
        }
        TabNavItemModel channelInfo = channels.get(index);
        String text = "";
        try {
            if (channelInfo != null) {
                if (count == 0) {
                    text = String.format("%s", channelInfo.tabName);
                } else {
                    text = String.format("%s %s", channelInfo.tabName, count);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (mLayoutHelper != null) {
            TabLayout.Tab tabAt = mHeaderTabLayout.getTabAt(index);
            mLayoutHelper.setTabText(tabAt, text);
        }
    }


    /**
     * 批量操作页面是否可点击
     */
    private boolean isCanOperationPage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("3bee4c7b", new Object[]{this})).booleanValue();
        }

        if (channels == null || channels.size() == 0) {
            return false;
        }
        int totalSize = channels.size();
        if (mTabPosition >= totalSize) {
            return false;
        }
        TabNavItemModel channelInfo = channels.get(mTabPosition);
        if ("2270".equals(channelInfo.status)) {
            return false;
        }
        if (mParcelHomeComeFrom == 1) {
            if ("2200".equals(channelInfo.status)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A refreshed event first runs handlerItemOperation, then refreshes every page that is
     * attached, since pages not yet added cannot load data. Any other event clears edit mode and
     * refreshes only the current page, with the item list for multi-select or the single item
     * otherwise. Both branches end by recomputing the batch button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ParcelRefreshEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f7ce53ba", new Object[]{this, event});
            return;
        }

        if (event == null) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Log.d(TAG, "onEventMainThread: " + event);
        if (event.isRefreshed()) {
            if (mTabHomeAdapter != null) {
                handlerItemOperation();
                int cnt = mTabHomeAdapter.getCount();
                for (int i = 0; i < cnt; i++) {
                    ParcelManagerChannelFragment parcelChannelFragment = (ParcelManagerChannelFragment) mTabHomeAdapter.getItem(i);
                    if (parcelChannelFragment != null && parcelChannelFragment.isAdded()) {
                        parcelChannelFragment.onRefreshParcelData(event.getItem(), event.isLoading());
                    }
                }
            }
        } else {
            if (mTabHomeAdapter != null) {
                recoverItemOperation();
                ParcelManagerChannelFragment mParcelFragment = (ParcelManagerChannelFragment) mTabHomeAdapter.getItem(mTabPosition);
                if (mParcelFragment != null) {
                    if (event.isMultiSelect()) {
                        Log.d(TAG, "event.isSelectMoreTab: " + event.getItems());
                        mParcelFragment.selectMoreTabsRefreshParcelData(event.getItems());
                    } else {
                        Log.d(TAG, "event.isScreenItem: " + event.getItem());
                        mParcelFragment.onRefreshParcelData(event.getItem(), event.isLoading());
                    }
                }
            }
        }
        refreshBatchButton();
    }

    /**
     * Passes the batch-operation request to the current tab's page only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ParcelOperateRefreshEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("68a2e0d4", new Object[]{this, event});
            return;
        }

        if (event == null) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mTabHomeAdapter != null) {
            ParcelManagerChannelFragment mParcelFragment = (ParcelManagerChannelFragment) mTabHomeAdapter.getItem(mTabPosition);
            if (mParcelFragment != null) {
                mParcelFragment.handBatchOperateRequest(event);
            }
        }
    }

    /**
     * Forwards the message parameters to the page at mTabPosition, as long as the activity is
     * alive and the adapter exists.
     */
    public void batchSendMessage(MessageSendFinalParams messageSendFinalParams) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffa8f86b", new Object[]{this, messageSendFinalParams});
            return;
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mTabHomeAdapter != null) {
            ParcelManagerChannelFragment mParcelFragment = (ParcelManagerChannelFragment) mTabHomeAdapter.getItem(mTabPosition);
            if (mParcelFragment != null) {
                mParcelFragment.batchSendMessage(messageSendFinalParams);
            }
        }
    }

    /**
     * A null params object is ignored before the activity check, and only the current page
     * receives the result.
     */
    public void onProblemSettingResult(ProblemSettingResultParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("12551923", new Object[]{this, params});
            return;
        }

        if (params == null) return;
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mTabHomeAdapter != null) {
            ParcelManagerChannelFragment mParcelFragment = (ParcelManagerChannelFragment) mTabHomeAdapter.getItem(mTabPosition);
            if (mParcelFragment != null) {
                mParcelFragment.handBatchIssueOperateRequest(params);
            }
        }
    }

    /**
     * Finds the first tab whose status equals the event's tab name and whose
     * isAlreadyCollectionSign flag equals the event's visible flag, then writes the event
     * timestamp as that tab's count. Two tabs with the same status are told apart by the flag
     * alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ParcelTabHomeEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8145cdf3", new Object[]{this, event});
            return;
        }

        if (event == null)  return;

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        String tabName = event.getTabName();
        long timestamp = event.getTimestamp();
        boolean visible = event.isVisible();
        // channels is read without a null check, so this handler relies on initTab having run
        // before any such event arrives.
        for (int i = 0; i < channels.size(); i++) {
            if (tabName.equals(channels.get(i).status) && visible == channels.get(i).isAlreadyCollectionSign) {
                updateTabText(timestamp, i);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }

        super.onResume();
        // Only the source-2 screen reconnects the printer when it resumes.
        if (mParcelHomeComeFrom == 2) {
            PrinterHelper.resumeConnect();
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }

        // Clears the adapter's pages and then unregisters from EventBus, which balances the
        // registration made in onCreate.
        super.onDestroy();
        if (mTabHomeAdapter != null) {
            mTabHomeAdapter.clearFragments();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Static and shared by every instance, including the listeners and lambdas. When it holds an
     * IpChange, each method gives the call to it instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

}
