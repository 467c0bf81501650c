/*
 * A vertical widget that shows logistics records for one waybill in up to three tabs, which share
 * a single RecyclerView and keep one cached list per tab. The entry point is bindLogistics. It
 * hides the tabs that the customer code or the device-record flag do not allow, creates the
 * adapter once, and stores the list in its tab's cache. It then shows that list, or the empty
 * view, if that tab is currently selected. Selecting a tab shows its cached list, or clears the
 * adapter and asks the IAdapterOperate listener to load data through onTabChanged; the refresh
 * button does the same for the current tab. Adapter events (picture preview, video, repair, expand
 * and item buttons) are forwarded to that same listener.
 */
package com.jaldedor.android.operate.widget.detail;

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

import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.util.CustomerCodeEnum;
import com.jaldedor.android.common.widget.helper.TabLayoutHelper;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.LogisticsDetailAdapter;
import com.jaldedor.android.operate.model.LogisticItemModel;
import com.jaldedor.android.router.intent.IpcVideoInfo;
import com.jaldedor.android.router.intent.LogisticsPicItem;

import java.util.ArrayList;
import java.util.List;

public class LogisticsLayout extends LinearLayout {

  /**
   * These constants serve as tab tags and as the tabPosition keys for the caches; once a tab is
   * removed, a tab's index can differ from its tag (with the express tab removed, the device-log
   * tab sits at index 1 but keeps tag 2).
   */
  public static final int XN_LOGISTICS_POSITION = 0;
  public static final int EXPRESS_LOGISTICS_POSITION = 1;
  public static final int HARDWARE_RECORD_POSITION = 2;
  private LinearLayout mEmptyView;
  private TextView mEmptyLayoutTv;
  private TabLayout mTabLayout;
  /**
   * Set from the adapter's onIdSelected just before onRepairRequested fires, so the listener can
   * read it with getRepairLogisticsId.
   */
  private long repairLogisticsId;

  /**
   * Per-tab caches, refilled by handleListCache and shown again on tab switches without another
   * load.
   */
  private List<LogisticItemModel> mXnLogisticsList = new ArrayList<>();
  private List<LogisticItemModel> mExpressLogisticsList = new ArrayList<>();
  private List<LogisticItemModel> mHardwareRecordList = new ArrayList<>();

  private LogisticsDetailAdapter mAdapter;
  private RecyclerView mRecyclerView;
  private IAdapterOperate mAdapterOperate;
  /**
   * Read only inside bindLogistics, so changing it after a bind has no effect until the next bind.
   */
  private boolean showDeviceRecordTab;

  public LogisticsLayout(Context context) {
    this(context, null);
  }

  public LogisticsLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }


  public void setShowDeviceRecordTab(boolean showDeviceRecordTab) {
    this.showDeviceRecordTab = showDeviceRecordTab;
  }

  private void init(Context context) {
    setOrientation(LinearLayout.VERTICAL);
    // Inflating with this as root attaches the layout to this view and returns this view.
    View root = LayoutInflater.from(context).inflate(R.layout.layout_logistics, this);
    mEmptyView = root.findViewById(R.id.logistics_empty_layout);
    mEmptyLayoutTv = root.findViewById(R.id.logistics_empty_tv);
    root.findViewById(R.id.logistics_refresh).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mAdapterOperate != null) {
          // Refresh reloads whichever tab is selected, identified by its tag rather than its
          // index.
          mAdapterOperate.onTabChanged(getSelectTabTag());
        }
      }
    });
    mTabLayout = root.findViewById(R.id.logistics_tab_layout);
    mRecyclerView = root.findViewById(R.id.logistic_recycle_view);

    mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    mRecyclerView.setNestedScrollingEnabled(false);

    mTabLayout.addTab(mTabLayout.newTab().setText("操作记录").setTag(XN_LOGISTICS_POSITION));
    mTabLayout.addTab(mTabLayout.newTab().setText("官方轨迹").setTag(EXPRESS_LOGISTICS_POSITION));
    mTabLayout.addTab(mTabLayout.newTab().setText("设备日志").setTag(HARDWARE_RECORD_POSITION));
    final TabLayoutHelper tabLayoutHelper = new TabLayoutHelper(context);
    // Tab styling must be set up after all three tabs exist, because initTabViews works on the
    // tabs already added.
    tabLayoutHelper.initTabViews(mTabLayout);
    mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Until the first bindLogistics creates the adapter, selecting a tab neither highlights it
        // nor loads anything.
        if (mAdapter == null) {
          return;
        }
        tabLayoutHelper.highlightTab(tab, true);
        // The adapter's node mode follows the tab tag, so rows render in the style of the selected
        // tab.
        mAdapter.setNodeMode((int) tab.getTag());
        if ((Integer) tab.getTag() == 0) {
          if (mXnLogisticsList.size() != 0) {
            mEmptyView.setVisibility(GONE);
            mAdapter.setNewData(mXnLogisticsList);
            return;
          }
        } else if ((Integer) tab.getTag() == 1) {
          if (mExpressLogisticsList.size() != 0) {
            mEmptyView.setVisibility(GONE);
            mAdapter.setNewData(mExpressLogisticsList);
            return;
          }
        } else if ((Integer) tab.getTag() == 2) {
          if (mHardwareRecordList.size() != 0) {
            mEmptyView.setVisibility(GONE);
            mAdapter.setNewData(mHardwareRecordList);
            return;
          }
        }
        // An empty cache clears the rows and asks the listener for data; the empty view keeps its
        // current visibility until bindLogistics delivers a result.
        mAdapter.setNewData(null);
        if (mAdapterOperate != null) {
          mAdapterOperate.onTabChanged((Integer) tab.getTag());
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        tabLayoutHelper.highlightTab(tab, false);
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
    // The first tab starts selected without firing onTabSelected, so it is highlighted here by
    // hand.
    tabLayoutHelper.highlightTab(mTabLayout.getTabAt(0), true);
  }

  public void setAdapterOperate(IAdapterOperate adapterOperate) {
    mAdapterOperate = adapterOperate;
  }

  public long getRepairLogisticsId() {
    return repairLogisticsId;
  }

  public void setRepairLogisticsId(long repairLogisticsId) {
    this.repairLogisticsId = repairLogisticsId;
  }

  /**
   * The position is a tab index, not a tag. Selection is posted with a 100 ms delay, so
   * getSelectTabTag called right afterwards still reports the old tab.
   */
  public void setSelectTab(final int position) {
    if (mTabLayout == null) {
      return;
    }
    if (position < mTabLayout.getTabCount()) {
      mTabLayout.postDelayed(() -> mTabLayout.getTabAt(position).select(), 100);
    }
  }

  /**
   * Reads the tag of the selected tab, which can differ from its index once tabs have been
   * removed.
   */
  public int getSelectTabTag() {
    return (int) mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition())
      .getTag();
  }

  /**
   * The list is always cached under tabPosition, but it is drawn only if that tab is the selected
   * one. A clearList of false also empties the other two caches, so switching to those tabs
   * reloads them.
   */
  public void bindLogistics(List<LogisticItemModel> list, String mailNo, String customerCode, int tabPosition, int nodeMode, boolean clearList) {
    boolean showLogistic = expressLogisticsShow(customerCode);
    removeInvalidTabs(showLogistic, showDeviceRecordTab);
    initAdapter(mailNo, nodeMode);
    // 缓存list
    handleListCache(tabPosition, clearList, list);
    // This compares against the tag, not the index, so data for tag 2 is shown even when that tab
    // sits at index 1.
    if (getSelectTabTag() == tabPosition) {
      if (list != null && list.size() != 0) {
        mEmptyView.setVisibility(GONE);
        mAdapter.setNewData(list);
      } else {
        mAdapter.setNewData(null);
        mEmptyView.setVisibility(VISIBLE);
        // The empty text differs only between the device-log tab and the other two tabs.
        if (tabPosition == HARDWARE_RECORD_POSITION) {
          mEmptyLayoutTv.setText("未获取到硬件记录");
        } else {
          mEmptyLayoutTv.setText("未获取到运单轨迹");
        }
      }
    } else if (!clearList) {
      // Data for an unselected tab only triggers a redraw of the current rows, and only when the
      // other caches were just emptied.
      mAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Returns true if the code matches an entry of the comma-separated remote config list or one of
   * three fixed codes; a null code always gives false. Matching is exact, with no trimming: with
   * config "A,B" the code "B" matches, but with "A, B" it does not.
   */
  private boolean expressLogisticsShow(String customerCode) {
    if (customerCode != null) {
      String logisticsConfig = OrangeConfigHelper.getLogisticsExpressConfig();
      boolean orangeContainFlag = false;
      if (!TextUtils.isEmpty(logisticsConfig)) {
        String[] logistics = logisticsConfig.split(",");
        if (logistics.length != 0) {
          for (int i = 0; i < logistics.length; i++) {
            if (logistics[i].equals(customerCode)) {
              orangeContainFlag = true;
            }
          }
        }
      }

      // ZTO, STO and YUNDA always show the express logistics tab
      boolean mHardCodeContainFlag = !CustomerCodeEnum.CUSTOMER_CODE_ZTO.getCode().equals(customerCode)
        && !CustomerCodeEnum.CUSTOMER_CODE_STO.getCode().equals(customerCode)
        && !CustomerCodeEnum.CUSTOMER_CODE_YUNDA.getCode().equals(customerCode);

      // mHardCodeContainFlag is true when the code is none of the three fixed codes, which is why
      // it is negated here.
      return orangeContainFlag || !mHardCodeContainFlag;
    }
    return false;
  }

  /**
   * When both tabs are disallowed, the whole tab bar is hidden and no tab is removed. Removal is
   * permanent, so a later bind with looser flags cannot bring a tab back.
   */
  private void removeInvalidTabs(boolean showLogistic, boolean showDeviceRecordTab) {
    if (!showLogistic && !showDeviceRecordTab) {
      mTabLayout.setVisibility(GONE);
    } else {
      if (!showLogistic) {
        removeTabByTag(EXPRESS_LOGISTICS_POSITION);
      }
      if (!showDeviceRecordTab) {
        removeTabByTag(HARDWARE_RECORD_POSITION);
      }
      mTabLayout.setVisibility(VISIBLE);
    }
  }

  /**
   * Tabs are found by tag because indices shift after a removal; a tag that is already gone is a
   * no-op, so repeated binds are harmless.
   */
  private void removeTabByTag(int tagPosition) {
    int tabCount = mTabLayout.getTabCount();
    for (int i = 0; i < tabCount; i++) {
      if (((int) mTabLayout.getTabAt(i).getTag()) == tagPosition) {
        mTabLayout.removeTabAt(i);
        return;
      }
    }
  }

  /**
   * The adapter is built only once, so mailNo and nodeMode from later bindLogistics calls are
   * ignored.
   */
  private void initAdapter(String mailNo, int nodeMode) {
    if (mAdapter == null) {
      mAdapter = new LogisticsDetailAdapter(getContext(), nodeMode);
      mAdapter.setNodeMode(XN_LOGISTICS_POSITION);
      mAdapter.setMailNo(mailNo);
      mRecyclerView.setAdapter(mAdapter);
      mAdapter.setPreviewListener(new LogisticsDetailAdapter.PreviewListener() {

        @Override
        public void onPicPreview(List<LogisticsPicItem> picList, String trackingNo, String waybillNo,
                                 boolean isGrab, int extra, String recordMsg) {
          if (mAdapterOperate != null) {
            mAdapterOperate
              .previewPictures(picList, trackingNo, waybillNo, isGrab, extra, recordMsg);
          }
        }

        @Override
        public void onIdSelected(long selectedWarrantyState) {
          // The id is stored before the listener is notified so that onRepairRequested can read
          // it.
          setRepairLogisticsId(selectedWarrantyState);
          if (mAdapterOperate != null) {
            mAdapterOperate.onRepairRequested();
          }
        }

        @Override
        public void onVideoRequested(String stateType, String path, IpcVideoInfo videoInfo) {
          if (mAdapterOperate != null) {
            mAdapterOperate.playVideo(stateType, path, videoInfo);
          }
        }

        @Override
        public void onCallRequested(String phone, boolean isExpand) {
          if (mAdapterOperate != null) {
            // isExpand is passed through as the canCall argument.
            mAdapterOperate.onItemExpandChanged(phone, isExpand);
          }
        }
      });
      mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
        // The question and roll-back buttons pass the clicked view on; the problem-detail button
        // looks up the item at that adapter position in the first tab's cache.
        if (view.getId() == R.id.iv_question || view.getId() == R.id.tv_roll_back) {
          mAdapterOperate.onItemButtonClick(view);
        } else if (view.getId() == R.id.tv_problem_detail) {
          if (null != mXnLogisticsList) {
            mAdapterOperate.onProblemDetailClick(mXnLogisticsList.get(position).feature.getBatchNo(), mXnLogisticsList.get(position).optReason);
          }
        }
      });
    }
  }

  /**
   * Replaces the given tab's cache with a copy of the list's items, so later changes to the
   * caller's list do not reach the cache. A null list leaves the cache empty, and a tabPosition
   * outside 0–2 changes nothing.
   */
  private void handleListCache(int tabPosition, boolean clearList, List<LogisticItemModel> list) {
    if (tabPosition == XN_LOGISTICS_POSITION) {
      if (mXnLogisticsList.size() != 0) {
        mXnLogisticsList.clear();
      }
      if (!clearList) {
        mExpressLogisticsList.clear();
        mHardwareRecordList.clear();
      }
      if (list != null) {
        mXnLogisticsList.addAll(list);
      }
    } else if (tabPosition == EXPRESS_LOGISTICS_POSITION) {
      if (mExpressLogisticsList.size() != 0) {
        mExpressLogisticsList.clear();
      }
      if (!clearList) {
        mXnLogisticsList.clear();
        mHardwareRecordList.clear();
      }
      if (list != null) {
        mExpressLogisticsList.addAll(list);
      }
    } else if (tabPosition == HARDWARE_RECORD_POSITION) {
      if (mHardwareRecordList.size() != 0) {
        mHardwareRecordList.clear();
      }
      if (!clearList) {
        mXnLogisticsList.clear();
        mExpressLogisticsList.clear();
      }
      if (list != null) {
        mHardwareRecordList.addAll(list);
      }
    }
  }

  /**
   * Implemented by the owning screen and registered with setAdapterOperate; it loads tab data,
   * plays media and handles item actions.
   */
  public interface IAdapterOperate {

    /**
     * 播放视频
     *
     * @param mailNo    mailNo
     * @param path      视频的路径
     * @param videoInfo ipcVideoInfo
     */
    void playVideo(String mailNo, String path, IpcVideoInfo videoInfo);

    /**
     * 是否选中的监听
     *
     * @param tabPosition tabPosition
     */
    void onTabChanged(int tabPosition);

    /**
     * 预览图片
     *
     * @param displayList displayList
     * @param deviceCode  deviceCode
     * @param path        path
     * @param isCloudCover isCloudCover
     * @param outerRow    outerRow
     * @param recordMsg   recordMsg
     */
    void previewPictures(List<LogisticsPicItem> displayList, String deviceCode,
      String path, boolean isCloudCover, int outerRow, String recordMsg);


    /**
     * The empty default lets implementers ignore expand events.
     */
    default void onItemExpandChanged(String phone, boolean canCall) {
    }

    /**
     * repair requested
     */
    void onRepairRequested();

    void onItemButtonClick(View view);

    /**
     * @param reason  问题件详情
     */
    void onProblemDetailClick(String batchNo, String reason);
  }
}
