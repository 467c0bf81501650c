/*
 * Shows a bottom-sheet dialog with a list of StationReasonModel rows, in one of two modes set by
 * the "type" argument: signer selection (1) or return/reject reason selection (3). newInstance
 * stores the mode and a preselected code as arguments. onCreateView reads them, wires up the
 * search box, the list and the buttons, and in reason mode starts loading reasons from
 * OperateData. Every loaded list goes through updateReasonList into mStationReasonModelList, the
 * master copy that filter narrows for display; tapping a row reports a pair of strings to
 * OnBackListener and dismisses the dialog. The fragment registers with EventBus in onCreateView
 * and unregisters in onDestroy, and AddSignRefreshEvent triggers a reload. Each method first
 * checks the static $ipChange hook and, when it is set, hands the call to ipc$dispatch instead of
 * running its own body.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.event.AddSignRefreshEvent;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.OperateTopTipsView;
import com.jaldedor.android.common.widget.ViewClickListener;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.StationAdapter;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.StationReasonModel;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignerOrRejectReasonSelectFragment extends XNDialogFragment {
    /**
     * Static hook checked at the top of every method here. When it is non-null, the method calls
     * ipc$dispatch with a string key, the receiver (for instance methods) and boxed arguments,
     * then returns that result or returns early, so the local body does not run.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "SignerOrRejectReasonSelectFragment";
    private View mRootView;
    private TextView mTopTitleTv;
    private TextView mSignEditTv;
    private StationAdapter mAdapter;
    /**
     * Master copy of the last non-empty list loaded. updateReasonList replaces its contents and
     * filter only reads it. It starts empty, so searching before any load shows an empty list with
     * the no-match tip.
     */
    private List<StationReasonModel> mStationReasonModelList = new ArrayList<>();
    /**
     * Read from the arguments in onCreateView. If no arguments were set it stays 0, and then
     * neither mode branch configures the title, the edit button or the search field.
     */
    private int mType;
    private EditText mEditText;
    private static final String STATION_TYPE = "type";
    private static final String CODE = "code";
    /**
     * Preselected keyword passed to the adapter for highlighting; a row click replaces it with
     * either the row's name or its reject code.
     */
    private String mCodeStr;
    private TextView mTvNoDateTips;
    /**
     * 选择为签收人类型
     */
    public static final int OPERATE_SIGN_PERSON_TYPE = 1;
    /**
     * 选择为拒签原因类型
     */
    public static final int OPERATE_RETURN_REASON_TYPE = 3;

    /**
     * In signer mode it receives (type, name) of the tapped row, in reason mode (rejectCode,
     * rejectReason), and in reason mode it also gets two empty strings when a refresh event with
     * count 1 arrives.
     */
    public interface OnBackListener {
        void backListener(String type, String name);
    }

    /**
     * Called from onDismiss after the base dismissal, so it fires however the dialog was closed.
     */
    public interface DismissListener {
        void dismissAct();
    }

    /**
     * 选择类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD}) // 标识注解的范围
    public @interface OperateSelectType {
    }

    private DismissListener mDismissListener;
    private OnBackListener mListener;

    /**
     * Mode and code go only into the arguments Bundle, so they survive fragment recreation; the
     * fields are filled from the bundle later in onCreateView, not here.
     */
    public static SignerOrRejectReasonSelectFragment newInstance(int type, String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SignerOrRejectReasonSelectFragment) ipChange.ipc$dispatch("aca6e938",
                    new Object[]{new Integer(type), code});
        }
        SignerOrRejectReasonSelectFragment sweepFragment = new SignerOrRejectReasonSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STATION_TYPE, type);
        bundle.putString(CODE, code);
        sweepFragment.setArguments(bundle);
        return sweepFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("bcd5231c",
                    new Object[]{this, inflater, container, savedInstanceState});
        }
        // The no-title feature has to be requested before the dialog's content view is set, which
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Paired with unregister in onDestroy; between the two calls the fragment receives
        // AddSignRefreshEvent on the main thread.
        EventBus.getDefault().register(this);
        // Inflated with no parent, so the dialog supplies the root's layout; mRootView is kept so
        // changeDialogHeight can find the panel later.
        mRootView = inflater.inflate(R.layout.fragment_sign_scan, null);
        RecyclerView collectAreaRv = mRootView.findViewById(R.id.recyclerView);
        mTopTitleTv = mRootView.findViewById(R.id.tv_top_title);
        mSignEditTv = mRootView.findViewById(R.id.tv_sign_edit);
        mTvNoDateTips = mRootView.findViewById(R.id.tv_no_data_tips);
        mSignEditTv.setOnClickListener(mClickListener);
        mTopTitleTv.setOnClickListener(mClickListener);
        mEditText = mRootView.findViewById(R.id.et_sign_list_search);
        mEditText.addTextChangedListener(new TextWatcher() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("acba1d0",
                            new Object[]{this, charSequence, new Integer(start), new Integer(count),
                                    new Integer(after)});
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("67397830",
                            new Object[]{this, charSequence, new Integer(start), new Integer(before),
                                    new Integer(count)});
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("77fdbb29", new Object[]{this, editable});
                    return;
                }
                // Every edit re-filters from the full master list, not from the currently shown
                // rows, so deleting characters widens the results again.
                filter(editable.toString());
            }
        });
        // A tap on the root view that no child consumes hides the keyboard and closes the dialog;
        // onStart makes this root span the full screen height.
        mRootView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }
                DeviceUtils.hideKeyboard(getActivity(), mEditText);
                // The state-loss variant avoids an exception if the host has already saved its
                // state when the tap arrives.
                dismissAllowingStateLoss();
            }
        });
        collectAreaRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new StationAdapter();
        collectAreaRv.setAdapter(mAdapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt yields 0 when the key is missing, which matches neither mode constant.
            mType = bundle.getInt(STATION_TYPE);
            mAdapter.setDisplayType(mType);
            mCodeStr = bundle.getString(CODE);
        }
        // Set again outside the null check so the adapter receives a type, 0 if no arguments
        // exist, even without a bundle.
        mAdapter.setDisplayType(mType);
        mAdapter.setSelectedKeyword(mCodeStr);
        // Signer mode shows the search field but does not fetch anything here; rows arrive only
        // through updateReasonList, getStationPoints or a refresh event.
        if (OPERATE_SIGN_PERSON_TYPE == mType) {
            mTopTitleTv.setText("");
            mSignEditTv.setText("签收人管理");
            mEditText.setVisibility(View.VISIBLE);
        } else if (OPERATE_RETURN_REASON_TYPE == mType) {
            mTopTitleTv.setText(getResources().getString(R.string.text_choose_return_reason));
            mSignEditTv.setText("设置");
            mEditText.setVisibility(View.GONE);
            // Reason mode loads asynchronously; search is hidden because filter matches only
            // getName(), and reason rows may be identified by reject code instead.
            getReturnReasonList();
        }
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("530518d9",
                            new Object[]{this, adapter, view, new Integer(position)});
                    return;
                }
                // getData() is the list currently shown, which may be the filtered list, so
                // position indexes the filtered rows and not mStationReasonModelList.
                StationReasonModel stationReasonModel =
                        (StationReasonModel) adapter.getData().get(position);
                String code;
                // The highlight key is the name when present, otherwise the reject code; e.g. a
                // reason row with an empty name and reject code R1 highlights by R1.
                if (StringUtils.isEmpty(stationReasonModel.getName())) {
                    code = stationReasonModel.getRejectCode();
                    mAdapter.setSelectedKeyword(code);
                } else {
                    code = stationReasonModel.getName();
                    mAdapter.setSelectedKeyword(code);
                }
                mAdapter.notifyDataSetChanged();
                // The listener payload depends on the mode: signer mode sends type and name,
                // reason mode overwrites code with the reject code and sends it with the reason
                // text.
                if (OPERATE_SIGN_PERSON_TYPE == mType) {
                    String type = stationReasonModel.getType();
                    String name = stationReasonModel.getName();
                    if (mListener != null) {
                        mListener.backListener(type, name);
                    }
                } else if (mType == OPERATE_RETURN_REASON_TYPE) {
                    code = stationReasonModel.getRejectCode();
                    String reason = stationReasonModel.getRejectReason();
                    if (mListener != null) {
                        mListener.backListener(code, reason);
                    }
                }

                // The keyboard is hidden before dismissing so the soft input does not stay open
                // over the host screen.
                DeviceUtils.hideKeyboard(getActivity(), mEditText);
                dismissAllowingStateLoss();
            }
        });
        showTopBannerIfNeeded(mRootView);
        return mRootView;
    }

    /**
     * Initialized with the instance, before onCreateView attaches it to the title and edit views.
     */
    private ViewClickListener mClickListener = new ViewClickListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onViewClick(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("9501e36a", new Object[]{this, view});
                return;
            }
            int viewId = view.getId();
            // Tapping the title closes the dialog the same way a root tap does.
            if (viewId == R.id.tv_top_title) {
                DeviceUtils.hideKeyboard(getActivity(), mEditText);
                dismissAllowingStateLoss();
            } else if (viewId == R.id.tv_sign_edit) {
                // Any mode other than signer, including type 0, opens the return reason screen.
                if (OPERATE_SIGN_PERSON_TYPE == mType) {
                    UserRouter.launchPersonManageActivity(getActivity());
                } else {
                    UserRouter.launchReturnReasonActivity(getActivity());
                }
            }
        }
    };

    /**
     * Changes the panel's percentage of its constraint parent: true gives 0.95, false gives 0.618.
     * It does nothing before onCreateView has set mRootView.
     */
    public void changeDialogHeight(boolean isOpen) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e019de2e", new Object[]{this, new Boolean(isOpen)});
            return;
        }
        if (mRootView == null) return;
        ConstraintLayout frameLayout = mRootView.findViewById(R.id.scan_panel_layout);
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) frameLayout.getLayoutParams();
        if (isOpen) {
            layoutParams.matchConstraintPercentHeight = 0.95f;
        } else {
            layoutParams.matchConstraintPercentHeight = 0.618f;
        }
        frameLayout.setLayoutParams(layoutParams);
    }

    public void updateReasonList(List<StationReasonModel> stationList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("244282a3", new Object[]{this, stationList});
            return;
        }
        // A null or empty list is ignored, so an empty reload keeps the rows already shown.
        if (stationList == null || stationList.size() == 0) {
            return;
        }
        if (mAdapter != null) {
            // Re-applies the initial preselected code, discarding any selection made by clicking
            // earlier.
            mAdapter.setSelectedKeyword(mCodeStr);
            mStationReasonModelList.clear();
            mStationReasonModelList.addAll(stationList);
            // The new list replaces whatever is shown, including a filtered view; the search text
            // is not re-applied until the next edit.
            mAdapter.setNewData(stationList);
        }
    }

    private void filter(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("70a99c09", new Object[]{this, text});
            return;
        }
        // Empty text restores the whole master list and hides the no-match tip.
        if (TextUtils.isEmpty(text)) {
            ViewUtils.showHideView(mTvNoDateTips, false);
            //no search input, show the full list
            mAdapter.setNewData(mStationReasonModelList);
        } else {
            List<StationReasonModel> tmpFilterList = new ArrayList<>();
            for (int i = 0; i < mStationReasonModelList.size(); i++) {
                StationReasonModel pick = mStationReasonModelList.get(i);
                //if the existing elements contains the search input
                String name = pick.getName();
                // Case-sensitive substring match on the name; rows with an empty name never match.
                // E.g. input "an" keeps "Zhang" and "Wang" but drops "Li".
                if (!TextUtils.isEmpty(name) && pick.getName().contains(text)) {
                    tmpFilterList.add(pick);
                }
            }
            // With no matches the tip is shown with the search text quoted inside it, and the list
            // is still set to the empty result.
            if (tmpFilterList.size() == 0) {
                if (mTvNoDateTips != null) {
                    mTvNoDateTips.setTextSize(15);
                    mTvNoDateTips.setText(String.format("没有找到\"%s\"", text));
                    mTvNoDateTips.setVisibility(View.VISIBLE);
                }
            } else {
                ViewUtils.showHideView(mTvNoDateTips, false);
            }
            mAdapter.setNewData(tmpFilterList);
        }
    }

    public void setOnListener(OnBackListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ac9c0f17", new Object[]{this, listener});
            return;
        }
        mListener = listener;
    }

    /**
     * Window settings are applied after super.onStart, once the dialog's window exists, and anchor
     * the panel at the bottom at full width.
     */
    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
            return;
        }
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent background plus zero decor padding lets the layout's own panel define
            // the visible shape edge to edge.
            window.setBackgroundDrawableResource(android.R.color.transparent);// 设置背景透明
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;// 底部
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height equals the screen height, so the root fills the screen and taps outside the
            // panel land on the root's dismiss listener.
            params.height = XNSizeUtil.getScreenHeight();
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setPadding(0, 0, 0, 0);
            }
            window.setAttributes(params);
            // Applied last, together with the other attributes, so the bottom animation is used
            // when the dialog shows and hides.
            window.setWindowAnimations(R.style.DialogBottomAnimation);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7c9109f4", new Object[]{this, dialog});
            return;
        }
        // The base class finishes its dismissal before the host is told through dismissAct.
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.dismissAct();
        }
    }

    /**
     * 顶部提示
     */
    private void showTopBannerIfNeeded(View rootView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4f0e5275", new Object[]{this, rootView});
            return;
        }
        // The banner appears only in signer mode and only until the user has closed it once;
        // closing writes sign_list_top_hint, so later openings keep it hidden.
        boolean topHintShown = OperateSharePerf.getInstance()
                .getBoolean("sign_list_top_hint", false);
        boolean showTopHint = OPERATE_SIGN_PERSON_TYPE == mType && !topHintShown;
        final OperateTopTipsView operateTopTipsView =
                rootView.findViewById(R.id.operate_top_tips_layout);
        // The close listener and the text are set even when the banner stays hidden, so the view
        // is fully configured either way.
        operateTopTipsView.setListener(new OperateTopTipsView.ITopTipsListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onTipsClosed(View closeView) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("9501e36a", new Object[]{this, closeView});
                    return;
                }
                operateTopTipsView.setVisibility(View.GONE);
                OperateSharePerf.getInstance()
                                .putBoolean("sign_list_top_hint", true);
            }
        });
        operateTopTipsView.updateTopTips(getResources().getString(R.string.practical_sign_list_top_tip_title));
        operateTopTipsView.setVisibility(showTopHint ? View.VISIBLE : View.GONE);
    }

    public void setDismissListener(DismissListener dismissListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7bddb6fa", new Object[]{this, dismissListener});
            return;
        }
        mDismissListener = dismissListener;
    }

    private void getReturnReasonList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2c141a4f", new Object[]{this});
            return;
        }
        // Requests the reason list with an empty parameter map; the result reaches the list only
        // through updateReasonList.
        OperateData.getReturnScanReasonListData(new TreeMap<>())
                .subscribe(new NetworkObserver<BaseListResponse<StationReasonModel>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void handleError(Throwable throwable) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                    return;
                }
                // A transport error shows a fixed retry message and leaves the current rows
                // unchanged.
                XNToast.show("获取退件原因识别，请重试！");
            }

            @Override
            public void handleNext(BaseListResponse<StationReasonModel> listBaseResponse) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("10963b01", new Object[]{this, listBaseResponse});
                    return;
                }
                // A null response is dropped silently, with no message.
                if (listBaseResponse == null) {
                    return;
                }
                List<StationReasonModel> returnReason = listBaseResponse.getData();
                String errorStr = listBaseResponse.getErrorMsg();
                // A non-empty list is shown; an empty or missing list shows the server's message,
                // or the fixed retry text when that message is empty.
                if (null != returnReason && returnReason.size() > 0) {
                    updateReasonList(returnReason);
                } else {
                    XNToast.show(StringUtils.isEmpty(errorStr) ? "获取退件原因识别，请重试！" : errorStr);
                }
            }
        });
    }

    /**
     * Public loader for the signer list; nothing in onCreateView calls it, so callers or the
     * refresh event trigger it.
     */
    public void getStationPoints() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("118c2b88", new Object[]{this});
            return;
        }
        OperateData.getCollectionPoint()
                .subscribe(new NetworkObserver<BaseResponse<List<StationReasonModel>>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void handleError(Throwable throwable) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                    return;
                }
                XNToast.show("获取签收人列表失败，请重试！");
            }

            @Override
            public void handleNext(BaseResponse<List<StationReasonModel>> listBaseResponse) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("3a94be7f", new Object[]{this, listBaseResponse});
                    return;
                }
                if (listBaseResponse == null) {
                    return;
                }
                List<StationReasonModel> stationPoints = listBaseResponse.getData();
                String errorStr = listBaseResponse.getErrorMsg();
                if (null != stationPoints && stationPoints.size() > 0) {
                    // An empty signer list shows errorStr as it came, without the fallback text
                    // used for reasons.
                    updateReasonList(stationPoints);
                } else {
                    XNToast.show(errorStr);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Unregistering stops refresh events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddSignRefreshEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c5b1ba31", new Object[]{this, event});
            return;
        }
        // A null activity leaves isDestroy false, so the event is still handled; only a finishing
        // activity blocks it.
        boolean isDestroy = (getActivity() != null && getActivity().isFinishing());
        if (event == null || isDestroy) {
            return;
        }
        int refreshStatus = event.getCount();
        // Count 1 in reason mode only sends an empty pair to the listener; in any other mode it
        // reloads the signer list.
        if (1 == refreshStatus) {//刷新数据
            if (mType == OPERATE_RETURN_REASON_TYPE) {
                if (null != mListener) {
                    mListener.backListener("", "");
                }
            } else {
                getStationPoints();
            }
        } else if (2 == refreshStatus) {
            getReturnReasonList();
        }
    }
}
