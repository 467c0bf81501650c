/*
 * Shows logistics history as a vertical layout made of a tab bar, a RecyclerView and an
 * empty-state panel. The three tab types are operation records, official track and device log, and
 * each tab is identified by its tag rather than its position. Records arrive through
 * setLogisticsData, which settles tab visibility, creates the list adapter on the first call, and
 * caches the records per tab. It then shows the records only if their tab is the selected one.
 * Selecting a tab displays that tab's cached list, or clears the list and asks the host listener
 * through onTabChanged to load it. Adapter and button events are forwarded to the same listener.
 * setShowTabs and setOperateListener should be called before data arrives, because they are read
 * during setLogisticsData and during callbacks.
 */
package com.jaldedor.android.operate.operate.customerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.widget.helper.TabLayoutHelper;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.LogisticsDetailAdapter;
import com.jaldedor.android.operate.model.LogisticItemModel;
import com.jaldedor.android.router.intent.IpcVideoInfo;

import java.util.ArrayList;
import java.util.List;

public class LogisticsLayout extends LinearLayout {
    /**
     * When this static hook is set, each method that reads it passes its call to the hook's
     * ipc$dispatch with a signature string and its arguments instead of running its own body. The
     * anonymous listener classes each carry their own copy of this hook.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * These tab type values are stored as the tabs' tags and are also the tabType values exchanged
     * with setLogisticsData and onTabChanged.
     */
    public static final int TAB_DEVICE = 2;
    public static final int TAB_OPERATE = 0;
    public static final int TAB_TRACK = 1;
    private LogisticsDetailAdapter detailAdapter;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private IAdapterOperate operateListener;
    private RecyclerView recyclerView;
    /**
     * Read by setLogisticsData as the device tab's visibility, so the device tab is removed when
     * this flag is false.
     */
    private boolean showTabs;
    private TabLayout tabLayout;
    /**
     * These per-tab caches are filled by updateRecords and read when a tab is selected, and each
     * one is emptied rather than replaced.
     */
    private List<LogisticItemModel> trackRecords = new ArrayList();
    private List<LogisticItemModel> deviceRecords = new ArrayList();
    private List<LogisticItemModel> operateRecords = new ArrayList();

    /**
     * Callbacks to the hosting screen. A null listener makes most forwarded events do nothing, and
     * onTabChanged is the host's cue to fetch records for a tab type.
     */
    public interface IAdapterOperate {
        void onPlayVideo(String source, String extra, com.jaldedor.android.router.intent.IpcVideoInfo videoInfo);

        void onPreview(String source, boolean flag);

        void onProblemDetailClick(String batchNo, String reason);

        void onQuestionClick(View view);

        void onRefresh();

        void onTabChanged(int tabType);
    }

    public LogisticsLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * Inflates the children at construction, so every view field is set before any public method
     * runs.
     */
    public LogisticsLayout(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    /**
     * Only stores the flag; tab visibility changes on the next setLogisticsData call.
     */
    public void setShowTabs(boolean show) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("go.(Z)V", new Object[]{this, new Boolean(show)});
        } else {
            this.showTabs = show;
        }
    }

    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            setOrientation(VERTICAL);
            // Inflating with this layout as the root attaches the children here, so the lookups
            // below search this layout's own tree.
            View inflate = LayoutInflater.from(context).inflate(R.layout.layout_logistics, this);
            this.emptyLayout = (LinearLayout) inflate.findViewById(R.id.logistics_empty_layout);
            this.emptyText = (TextView) inflate.findViewById(R.id.logistics_empty_tv);
            // The refresh button asks the listener to reload the currently selected tab type,
            // using the tag of the selected tab rather than its position.
            inflate.findViewById(R.id.logistics_refresh).setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (LogisticsLayout.this.operateListener != null) {
                            LogisticsLayout.this.operateListener.onTabChanged(LogisticsLayout.this.getSelectedTabType());
                        }
                        return;
                    }
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                }
            });
            this.tabLayout = (TabLayout) inflate.findViewById(R.id.logistics_tab_layout);
            this.recyclerView = (RecyclerView) inflate.findViewById(R.id.logistic_recycle_view);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            this.recyclerView.setNestedScrollingEnabled(false);
            // The tags 0, 1 and 2 equal TAB_OPERATE, TAB_TRACK and TAB_DEVICE. Because tabs can be
            // removed later, removeTab and getSelectedTabType look tabs up by tag instead of by
            // index.
            this.tabLayout.addTab(this.tabLayout.newTab().setText("操作记录").setTag(0));
            this.tabLayout.addTab(this.tabLayout.newTab().setText("官方轨迹").setTag(1));
            this.tabLayout.addTab(this.tabLayout.newTab().setText("设备日志").setTag(2));
            TabLayoutHelper tabLayoutHelper = new TabLayoutHelper(context);
            tabLayoutHelper.initTabViews(this.tabLayout);
            // The listener is added after the tabs, so the automatic selection of the first added
            // tab does not reach it.
            this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onTabSelected.(Landroid/support/design/widget/TabLayout$Tab;)V", new Object[]{this, tab});
                        return;
                    }
                    // Before the first setLogisticsData there is no adapter, so a selection does
                    // nothing: no helper call, no data and no onTabChanged.
                    if (LogisticsLayout.this.detailAdapter == null) {
                        return;
                    }
                    tabLayoutHelper.selectTab(tab, true);
                    // The adapter's node mode follows the selected tab's type, which lets one
                    // adapter render all three kinds of record.
                    LogisticsLayout.this.detailAdapter.setNodeMode(((Integer) tab.getTag()).intValue());
                    if (((Integer) tab.getTag()).intValue() == 0) {
                        if (LogisticsLayout.this.operateRecords.size() != 0) {
                            LogisticsLayout.this.emptyLayout.setVisibility(View.GONE);
                            LogisticsLayout.this.detailAdapter.setNewData(LogisticsLayout.this.operateRecords);
                            return;
                        }
                    } else if (((Integer) tab.getTag()).intValue() == 1) {
                        if (LogisticsLayout.this.trackRecords.size() != 0) {
                            LogisticsLayout.this.emptyLayout.setVisibility(View.GONE);
                            LogisticsLayout.this.detailAdapter.setNewData(LogisticsLayout.this.trackRecords);
                            return;
                        }
                    } else if (((Integer) tab.getTag()).intValue() == 2
                            && LogisticsLayout.this.deviceRecords.size() != 0) {
                        LogisticsLayout.this.emptyLayout.setVisibility(View.GONE);
                        LogisticsLayout.this.detailAdapter.setNewData(LogisticsLayout.this.deviceRecords);
                        return;
                    }
                    // Nothing cached for this tab: clear the list and ask the listener to load it
                    LogisticsLayout.this.detailAdapter.setNewData(null);
                    if (LogisticsLayout.this.operateListener != null) {
                        LogisticsLayout.this.operateListener.onTabChanged(((Integer) tab.getTag()).intValue());
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // The helper is called with false on unselect and with true on select,
                        // which keeps each tab's helper state paired with the selection.
                        tabLayoutHelper.selectTab(tab, false);
                        return;
                    }
                    ipChange.ipc$dispatch("onTabUnselected.(Landroid/support/design/widget/TabLayout$Tab;)V", new Object[]{this, tab});
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // Reselecting a tab has no local effect.
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onTabReselected.(Landroid/support/design/widget/TabLayout$Tab;)V", new Object[]{this, tab});
                    }
                }
            });
            // The helper is called with true for the first tab here because TabLayout selected
            // that tab before the listener existed.
            tabLayoutHelper.selectTab(this.tabLayout.getTabAt(0), true);
        } else {
            ipChange.ipc$dispatch("go.(Landroid/content/Context;)V", new Object[]{this, context});
        }
    }

    public void setOperateListener(IAdapterOperate listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/operate/operate/customerview/LogisticsLayout$IAdapterOperate;)V", new Object[]{this, listener});
        } else {
            this.operateListener = listener;
        }
    }

    /**
     * The index is a position among the remaining tabs, not a tab type. An index past the last tab
     * is ignored, and the selection runs 100 ms later from the tab layout's message queue.
     */
    public void selectTab(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            TabLayout tabs = this.tabLayout;
            if (tabs != null) {
                if (index < tabs.getTabCount()) {
                    this.tabLayout.postDelayed(() -> selectTabNow(index), 100L);
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("go.(I)V", new Object[]{this, new Integer(index)});
    }

    private void selectTabNow(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Calling select() fires onTabSelected, which shows cached records or requests new
            // ones.
            this.tabLayout.getTabAt(index).select();
        } else {
            ipChange.ipc$dispatch("VU.(I)V", new Object[]{this, new Integer(index)});
        }
    }

    /**
     * Returns the tag of the selected tab, which is its type rather than its position. For
     * example, after the track tab is removed, position 1 returns type 2.
     */
    public int getSelectedTabType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("go.()I", new Object[]{this})).intValue();
        }
        TabLayout tabs = this.tabLayout;
        return ((Integer) tabs.getTabAt(tabs.getSelectedTabPosition()).getTag()).intValue();
    }

    /**
     * The steps must run in this order: visibility first, then adapter creation, so the adapter
     * exists before records are cached and displayed. Example: with the operate tab selected, a
     * call with tabType 1 and keepOthers false stores the track records and clears the operate and
     * device caches. It then only notifies the adapter.
     */
    public void setLogisticsData(List<LogisticItemModel> records, String sourceId, String expressCode, int tabType, int adapterType, boolean keepOthers) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            updateTabVisibility(isExpressSupported(expressCode), this.showTabs);
            initAdapter(sourceId, adapterType);
            updateRecords(tabType, keepOthers, records);
            if (getSelectedTabType() == tabType) {
                // A null or empty list for the selected tab shows the empty panel. Its text says
                // no hardware records were obtained for the device tab and no waybill track was
                // obtained for the other tabs.
                if (records == null || records.size() == 0) {
                    this.emptyLayout.setVisibility(View.VISIBLE);
                    this.detailAdapter.setNewData(null);
                    if (tabType == 2) {
                        this.emptyText.setText("未获取到硬件记录");
                    } else {
                        this.emptyText.setText("未获取到运单轨迹");
                    }
                } else {
                    this.emptyLayout.setVisibility(View.GONE);
                    this.detailAdapter.setNewData(records);
                }
            } else if (!keepOthers) {
                this.detailAdapter.notifyDataSetChanged();
            }
        } else {
            Object[] dispatchArgs = new Object[7];
            dispatchArgs[0] = this;
            dispatchArgs[1] = records;
            dispatchArgs[2] = sourceId;
            dispatchArgs[3] = expressCode;
            dispatchArgs[4] = new Integer(tabType);
            dispatchArgs[5] = new Integer(adapterType);
            dispatchArgs[6] = new Boolean(keepOthers);
            ipChange.ipc$dispatch("go.(Ljava/util/List;Ljava/lang/String;Ljava/lang/String;IIZ)V", dispatchArgs);
        }
    }

    /**
     * Null never matches. Otherwise the code is supported when it is ZTO, STO or YUNDA, or when it
     * appears in the remote config list. Example: with the config "JD,SF", the code "SF" is
     * supported. Matching is exact and case-sensitive, so " SF" with a space would not match.
     */
    private boolean isExpressSupported(String expressCode) {
        IpChange ipChange = $ipChange;
        boolean supported = true;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("go.(Ljava/lang/String;)Z", new Object[]{this, expressCode})).booleanValue();
        } else if (expressCode == null) {
            return false;
        } else {
            boolean inConfig = false;
            // Comma separated list of further express codes from the remote config
            String logisticsExpressConfig = OrangeConfigHelper.getLogisticsExpressConfig();
            if (!TextUtils.isEmpty(logisticsExpressConfig)) {
                String[] codes = logisticsExpressConfig.split(",");
                if (codes.length != 0) {
                    for (int i = 0; i < codes.length; i++) {
                        if (codes[i].equals(expressCode)) {
                            inConfig = true;
                        }
                    }
                }
            }
            if (!"ZTO".equals(expressCode) && !"STO".equals(expressCode) && !"YUNDA".equals(expressCode) && !inConfig) {
                supported = false;
            }
            return supported;
        }
    }

    /**
     * When both flags are false the whole bar is hidden but no tab is removed. Otherwise each
     * hidden tab is removed for good, because nothing adds a tab back. The operate tab is never
     * removed here.
     */
    private void updateTabVisibility(boolean trackVisible, boolean deviceVisible) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (trackVisible || deviceVisible) {
                if (!trackVisible) {
                    removeTab(1);
                }
                if (!deviceVisible) {
                    removeTab(2);
                }
                this.tabLayout.setVisibility(View.VISIBLE);
                return;
            }
            this.tabLayout.setVisibility(View.GONE);
        } else {
            ipChange.ipc$dispatch("go.(ZZ)V", new Object[]{this, new Boolean(trackVisible), new Boolean(deviceVisible)});
        }
    }

    /**
     * Removes only the first tab whose tag equals the type; repeated calls for a type already
     * removed do nothing.
     */
    private void removeTab(int tabType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            int tabCount = this.tabLayout.getTabCount();
            for (int index = 0; index < tabCount; index++) {
                if (((Integer) this.tabLayout.getTabAt(index).getTag()).intValue() == tabType) {
                    this.tabLayout.removeTabAt(index);
                    return;
                }
            }
            return;
        }
        ipChange.ipc$dispatch("O1.(I)V", new Object[]{this, new Integer(tabType)});
    }

    /**
     * Only the first call creates the adapter. Any later sourceId or adapterType is ignored,
     * because the adapter keeps the mail number it was first given.
     */
    private void initAdapter(String sourceId, int adapterType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.detailAdapter == null) {
                this.detailAdapter = new LogisticsDetailAdapter(getContext(), adapterType);
                // Node mode starts at 0 to match the operate tab, which is the one selected at
                // construction.
                this.detailAdapter.setNodeMode(0);
                this.detailAdapter.setMailNo(sourceId);
                this.recyclerView.setAdapter(this.detailAdapter);
                this.detailAdapter.setPreviewListener((LogisticsDetailAdapter.PreviewListener) new LogisticsDetailAdapter.PreviewListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onPicPreview(List<com.jaldedor.android.router.intent.LogisticsPicItem> picItems, String optActionCode, String optDate, boolean isTrack, int position, String processId) {
                        // 旧版物流布局不预览图片
                    }

                    @Override
                    public void onCallRequested(String source, boolean flag) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            if (LogisticsLayout.this.operateListener != null) {
                                LogisticsLayout.this.operateListener.onPreview(source, flag);
                            }
                        } else {
                            ipChange.ipc$dispatch("go.(Ljava/lang/String;Z)V", new Object[]{this, source, new Boolean(flag)});
                        }
                    }

                    @Override
                    public void onIdSelected(long id) {
                        // An id selection only triggers the listener's refresh; the id itself is
                        // not passed on.
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            if (LogisticsLayout.this.operateListener != null) {
                                LogisticsLayout.this.operateListener.onRefresh();
                            }
                        } else {
                            ipChange.ipc$dispatch("go.()V", new Object[]{this});
                        }
                    }

                    @Override
                    public void onVideoRequested(String source, String extra, com.jaldedor.android.router.intent.IpcVideoInfo videoInfo) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            if (LogisticsLayout.this.operateListener != null) {
                                LogisticsLayout.this.operateListener.onPlayVideo(source, extra, videoInfo);
                            }
                        } else {
                            ipChange.ipc$dispatch("go.(Ljava/lang/String;Ljava/lang/String;Lcom/jaldedor/android/router/intent/IpcVideoInfo;)V", new Object[]{this, source, extra, videoInfo});
                        }
                    }
                });
                this.detailAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
            }
        } else {
            ipChange.ipc$dispatch("go.(Ljava/lang/String;I)V", new Object[]{this, sourceId, new Integer(adapterType)});
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Both the question icon and the roll-back button go to onQuestionClick with the
            // clicked view.
            if (view.getId() == R.id.iv_question || view.getId() == R.id.tv_roll_back) {
                this.operateListener.onQuestionClick(view);
            } else if (view.getId() == R.id.tv_problem_detail && this.operateRecords != null) {
                // The adapter position is read as an index into operateRecords, whichever tab is
                // showing.
                this.operateListener.onProblemDetailClick(this.operateRecords.get(position).feature.getBatchNo(), this.operateRecords.get(position).optReason);
            }
        } else {
            ipChange.ipc$dispatch("go.(Lcom/chad/library/adapter/base/BaseQuickAdapter;Landroid/view/View;I)V", new Object[]{this, adapter, view, new Integer(position)});
        }
    }

    // Stores the records of one tab; unless kept, the other tabs' cached records are dropped
    private void updateRecords(int tabType, boolean keepOthers, List<LogisticItemModel> records) {
        // Records are copied into the cache with addAll, so later changes to the caller's list do
        // not reach it. Example: tabType 1 with keepOthers true and null records empties the track
        // cache and leaves the others. A tabType outside 0 to 2 changes nothing.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (tabType == 0) {
                if (this.operateRecords.size() != 0) {
                    this.operateRecords.clear();
                }
                if (!keepOthers) {
                    this.trackRecords.clear();
                    this.deviceRecords.clear();
                }
                if (records != null) {
                    this.operateRecords.addAll(records);
                }
            } else if (tabType == 1) {
                if (this.trackRecords.size() != 0) {
                    this.trackRecords.clear();
                }
                if (!keepOthers) {
                    this.operateRecords.clear();
                    this.deviceRecords.clear();
                }
                if (records != null) {
                    this.trackRecords.addAll(records);
                }
            } else if (tabType == 2) {
                if (this.deviceRecords.size() != 0) {
                    this.deviceRecords.clear();
                }
                if (!keepOthers) {
                    this.operateRecords.clear();
                    this.trackRecords.clear();
                }
                if (records != null) {
                    this.deviceRecords.addAll(records);
                }
            }
        } else {
            ipChange.ipc$dispatch("go.(IZLjava/util/List;)V", new Object[]{this, new Integer(tabType), new Boolean(keepOthers), records});
        }
    }

    /**
     * Always ends in an InstantReloadException that names the requested method and its hash code,
     * because no method name is matched here.
     */
    public static Object ipc$super(LogisticsLayout layout, String name, Object... args) {
        try {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/operate/customerview/LogisticsLayout"));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws the given Throwable unchanged. The generic type lets the compiler accept a checked
     * exception without a throws clause on the caller.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
