/*
 * Shows a bottom-anchored dialog that lists cooperating couriers, grouped by cp code, so the user
 * can tick couriers and hand the chosen list back. onCreateView binds the views, builds the list
 * with a footer, and asks a CollectionPostmanManager to fetch data. Results come back through the
 * listener field, which switches between the loading, list and empty views and pre-ticks the
 * couriers given to setSelectedList. Tapping complete reads the adapter's selection, passes it to
 * the listener given to setSelectListener, and dismisses the dialog.
 */
package com.jaldedor.android.operate.collection.postman;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.service.IUserService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.model.CooperateCpListModel;
import com.jaldedor.android.operate.collection.model.CooperatePostmanModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionPostmanSelectDialog extends DialogFragment {

    /**
     * When this holds an IpChange, every method here passes its arguments to ipc$dispatch under a
     * fixed key and skips its own body. Methods that return a value return the dispatch result
     * instead.
     */
    public static transient volatile IpChange $ipChange;

    private LoadingView mLoadingView;
    private TextView mTvTopTitle;
    private TextView mTvComplete;
    private ConstraintLayout mClAllSelectLayout;
    private CheckBox mCheckBoxAll;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlNoDataLayout;
    private TextView mTvTips;
    private TextView mTvAddPostman;

    private LinearLayout mLlAddPostLayout;
    private TextView mTvNewAddPostman;

    private CollectionPostmanAdapter mAdapter;
    private CollectionPostmanManager controller;
    private IPostmanSelectListener mSelectListener;

    /**
     * Couriers chosen earlier, supplied via setSelectedList. They are used to pre-tick matching
     * rows and are passed to the adapter's setConfig. When null or empty, no row is pre-ticked.
     */
    private List<CooperatePostmanModel> mSelectedList;

    /**
     * Holds the last isSuccess from onCooperationLoaded and stays false until a load reports
     * success. doSelectComplete uses it to avoid saving an empty selection after a failed fetch.
     */
    private boolean requestApiSuccess;


    public void setSelectListener(IPostmanSelectListener selectListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("886cb9d3", new Object[]{this, selectListener});
            return;
        }

        this.mSelectListener = selectListener;
    }

    public void setSelectedList(List<CooperatePostmanModel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2deec753", new Object[]{this, list});
            return;
        }

        // Only the reference is stored. It must be set before onCooperationLoaded runs for its
        // entries to be pre-ticked.
        this.mSelectedList = list;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }

        View rootView = inflater.inflate(R.layout.layout_collection_postman_selector, container, false);

        mTvTopTitle = rootView.findViewById(R.id.tv_top_title);
        mTvComplete = rootView.findViewById(R.id.tv_complete);
        mClAllSelectLayout = rootView.findViewById(R.id.cl_select_all_layout);
        mCheckBoxAll = rootView.findViewById(R.id.cb_all_select);
        // The checkbox ignores taps on itself, so its state changes only through the surrounding
        // layout's click handler.
        mCheckBoxAll.setClickable(false);
        mLlNoDataLayout = rootView.findViewById(R.id.ll_no_data_layout);
        mTvTips = rootView.findViewById(R.id.tv_no_data_tips);
        mTvAddPostman = rootView.findViewById(R.id.tv_add_postman);
        mLoadingView = rootView.findViewById(R.id.loading_view);

        // Must run before getPayManList, because updateLoading there touches mRecyclerView and the
        // load callbacks need mAdapter.
        initRecycleView(rootView);

        //加载数据
        getPayManList();

        //初始化点击事件
        initListener();

        return rootView;
    }

    /**
     * Callback handed to the manager. Each method updates views bound in onCreateView, so it
     * assumes onCreateView has already run.
     */
    public CollectionPostmanManager.IPaymentListener listener = new CollectionPostmanManager.IPaymentListener() {

        @Override
        public void onCooperationLoaded(List<CooperateCpListModel> list, boolean isSuccess) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("19a0b49b", new Object[]{this, list, new Boolean(isSuccess)});
                return;
            }

            // Recorded even when the list is empty, so doSelectComplete can tell an empty
            // successful load from a failed one.
            requestApiSuccess = isSuccess;

            if (list != null && list.size() > 0) {
                updateLoading(false, false);
                updatePostmanList(list);
                ViewUtils.showHideView(mLlNoDataLayout, false);
                // The select-all row is hidden in both branches and in onPostmenCleared; nothing
                // in this class makes it visible.
                ViewUtils.showHideView(mClAllSelectLayout, false);
            } else {
                // With isLoading false, haveNoData has no effect: this only hides the loading view
                // and shows the list.
                updateLoading(false, true);
                ViewUtils.showHideView(mLlNoDataLayout, true);
                ViewUtils.showHideView(mClAllSelectLayout, false);
            }
        }

        @Override
        public void onChangeRestriction(boolean openRestriction, String beginDate) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("f7197a36", new Object[]{this, new Boolean(openRestriction), beginDate});
                return;
            }

            // Guarded because the adapter may not exist yet. The adapter gets the pre-selected
            // list together with the restriction flag and start date.
            if (mAdapter != null) {
                mAdapter.setConfig(getActivity(), mSelectedList, openRestriction, beginDate);
            }
        }

        @Override
        public void onPostmenCleared() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("57a83e9", new Object[]{this});
                return;
            }

            // Ends loading and shows the empty panel with the changed-owner message in place of
            // the normal no-data text.
            updateLoading(false, true);
            ViewUtils.showHideView(mClAllSelectLayout, false);
            showStationBossChangedView();
        }
    };

    private void showStationBossChangedView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2fc3835c", new Object[]{this});
            return;
        }

        // Reuses the no-data panel: the tip is rewritten in red and the add button is relabelled.
        // The button's click still opens the cooperation page.
        ViewUtils.showHideView(mLlNoDataLayout, true);

        if (mTvTips != null) {
            mTvTips.setText("站点负责人已变更，请重新开通");
            mTvTips.setTextColor(getResources().getColor(R.color.text_red_warning_color));
        }
        if (mTvAddPostman != null) {
            mTvAddPostman.setText("去开通");
        }
    }

    private void initListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8876706b", new Object[]{this});
            return;
        }

        // One click action serves four views and dispatches on view id. mTvNewAddPostman comes
        // from the footer, so initRecycleView must run first for it to be non-null.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("63da96cc", new Object[]{this, o});
                    return;
                }

                onViewClicked((View) o);
            }

            public void onViewClicked(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9501e36a", new Object[]{this, view});
                    return;
                }

                int resId = view.getId();
                if (resId == R.id.tv_top_title) {
                    dismissAllowingStateLoss();
                } else if (resId == R.id.tv_complete) {
                    doSelectComplete();
                } else if (resId == R.id.tv_add_postman
                        || resId == R.id.tv_add_coo_postman) {
                    // If the service lookup yields null, no page opens, but the dialog still
                    // closes.
                    IUserService userService = ServiceFactory.getService(IUserService.class);
                    if(userService != null){
                        userService.jumpCooperatePostmanPage(getActivity());
                    }

                    dismissAllowingStateLoss();
                }
            }
        }, mTvTopTitle, mTvComplete, mTvAddPostman, mTvNewAddPostman);

        mClAllSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }

                doAllSelectPostman();
            }
        });
    }

    private void doSelectComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("30f03c47", new Object[]{this});
            return;
        }

        // Without an adapter there is no selection to read, so the dialog just closes.
        if (mAdapter == null) {
            dismissAllowingStateLoss();
            return;
        }

        List<CooperatePostmanModel> selectedList = mAdapter.getSelectedPostmen();
        // Example: a failed load with nothing ticked gives size 0 and requestApiSuccess false, so
        // nothing is delivered. After a successful but empty load, an empty list still goes to the
        // listener.
        int size = selectedList == null ? 0 : selectedList.size();
        //异常情况下：拉接口数据失败就不保存了
        boolean needNotSave = size == 0 && !requestApiSuccess;
        if (needNotSave) {
            XNLog.e("CollectionPostmanDialog", "异常情况不保存快递员!");
            dismissAllowingStateLoss();
            return;
        }

        // Logged at error level even on the normal save path.
        XNLog.e("CollectionPostmanDialog", "点击保存快递员：" + size);

        if (mSelectListener != null) {
            mSelectListener.onPostmansSelected(selectedList);
        }
        dismissAllowingStateLoss();
    }

    private void doAllSelectPostman() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b9b5c72f", new Object[]{this});
            return;
        }

        // Only the checkbox's checked state is flipped here; rows in the adapter are not touched.
        boolean isSelectAll = !mCheckBoxAll.isChecked();

        mCheckBoxAll.setChecked(isSelectAll);
    }

    private void initRecycleView(View rootView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("86a16b43", new Object[]{this, rootView});
            return;
        }

        mRecyclerView = rootView.findViewById(R.id.recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new CollectionPostmanAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // The footer is inflated without a parent. It holds the second add-courier button, which
        // shares the click action of the empty panel's button.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_collection_postman_foot_view, null);
        mLlAddPostLayout = view.findViewById(R.id.ll_add_data_layout);
        mTvNewAddPostman = view.findViewById(R.id.tv_add_coo_postman);
        mAdapter.addFooterView(view);
    }

    private void updateLoading(boolean isLoading, boolean haveNoData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d5d4233a", new Object[]{this, new Boolean(isLoading), new Boolean(haveNoData)});
            return;
        }

        // The loading view and the list are shown one at a time: true shows loading and hides the
        // list, false does the reverse.
        int visibilityStatus = isLoading ? View.VISIBLE : View.GONE;
        mLoadingView.setVisibility(visibilityStatus);

        ViewUtils.showHideView(mRecyclerView, !isLoading);

        // A status code is set only while loading. Without network the same code is used whatever
        // haveNoData is. With network, haveNoData picks between the two other codes.
        if (isLoading) {
            if (!haveNoData) {
                if (NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
                    mLoadingView.setStatus(111101);
                } else {
                    mLoadingView.setStatus(30300001);
                }
            } else {
                if (NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
                    mLoadingView.setStatus(20200001);
                } else {
                    mLoadingView.setStatus(30300001);
                }
            }
        }
    }

    private void getPayManList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("243f10cd", new Object[]{this});
            return;
        }

        // An existing manager is reused across calls. The listener is set before fetchPostmen so
        // that the result reaches this dialog.
        if (controller == null) {
            controller = new CollectionPostmanManager();
        }

        // Loading is shown first; onCooperationLoaded or onPostmenCleared hide it later.
        updateLoading(true, false);
        controller.setListener(listener);
        controller.fetchPostmen(false);
    }

    private void updatePostmanList(List<CooperateCpListModel> resultList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b9f11de7", new Object[]{this, resultList});
            return;
        }

        if (mAdapter == null) {
            return;
        }

        // Pre-selection changes the models before they reach the adapter, so the first render
        // already shows the ticks.
        checkPostmanSelectedStatus(resultList);

        mAdapter.setNewData(resultList);
    }

    /**
     * 反显已选快递员的状态
     */
    private void checkPostmanSelectedStatus(List<CooperateCpListModel> resultList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("35e45397", new Object[]{this, resultList});
            return;
        }

        if (resultList == null || resultList.size() == 0) {
            return;
        }

        boolean hasSelectedData = mSelectedList != null && mSelectedList.size() > 0;
        if (!hasSelectedData) {
            return;
        }

        // Groups are indexed by cp code, and a later group with the same code replaces an earlier
        // one. Example: a selected entry with cpCode A and acceptCode 7 looks up group A and ticks
        // its first entry whose acceptCode is 7. Selected entries whose group is absent or empty
        // are skipped.
        Map<String, CooperateCpListModel> mapList = new HashMap<>();
        for (CooperateCpListModel cpListModel : resultList) {
            mapList.put(cpListModel.getCpCode(), cpListModel);
        }
        for (CooperatePostmanModel selectedModel : mSelectedList) {
            String acceptCode = selectedModel.getAcceptCode();
            CooperateCpListModel cpListModel = mapList.get(selectedModel.getCpCode());
            if (cpListModel == null) {
                continue;
            }

            List<CooperatePostmanModel> dataList = cpListModel.getCpRuleItemDetailVOS();
            if (dataList == null || dataList.size() == 0) {
                continue;
            }

            for (CooperatePostmanModel cpModel : dataList) {
                // TextUtils.equals treats two null codes as equal. Only the first match in the
                // group is ticked for each selected entry.
                if (TextUtils.equals(cpModel.getAcceptCode(), acceptCode)) {
                    cpModel.setSelected(true);
                    break;
                }
            }
        }
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
            return;
        }

        super.onStart();
        // Window settings are applied in onStart because the dialog exists by then; getDialog() is
        // assumed non-null here.
        Window window = getDialog().getWindow();
        if (window != null) {
            //设置对话框背景为透明
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            //设置对话框位置
            params.gravity = Gravity.BOTTOM;
            //设置对话框宽高
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            int screenHeight = XNSizeUtil.getScreenHeight();
            // Example: a 2000-pixel-high screen gives a height of 1236, which is 2000 × 0.618
            // truncated.
            int dialogHeight = (int) (screenHeight * 0.618);
            params.height = dialogHeight;

            View mDecorView = window.getDecorView();
            if (mDecorView != null) {
                // Clearing the decor view's padding lets the MATCH_PARENT width reach both screen
                // edges.
                mDecorView.setPadding(0, 0, 0, 0);
            }
            // The attributes edited above take effect only once they are written back here.
            window.setAttributes(params);
            window.setWindowAnimations(R.style.DialogBottomAnimation);
        }
    }
}
