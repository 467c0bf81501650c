/*
 * Shows a full-height dialog sliding in from the bottom, with a list of either sign-person types
 * or return reasons. newInstance fixes the mode and the preselected code in arguments. An item tap
 * highlights the item, reports a code and name pair to OnBackListener, then dismisses. In
 * onCreateView, data is requested only in return-reason mode; in sign-person mode the list fills
 * when getStationPoints or updateReasonList runs. The dialog registers with EventBus in
 * onCreateView and unregisters in onDestroy; AddSignRefreshEvent from the edit screens triggers
 * reloads while it is alive.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.event.AddSignRefreshEvent;
import com.jaldedor.android.common.widget.ViewClickListener;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.StationAdapter;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.StationReasonModel;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignScanFragment extends XNDialogFragment {

    public static final String TAG = SignScanFragment.class.getSimpleName();

    public final static int OPERATE_SIGN_PERSON_TYPE = 1;

    //退件
    public final static int OPERATE_RETURN_REASON_TYPE = 3;

    //入参标记 1：个人签收  3：退件
    private int mType;
    //已选过的名称
    private String mCodeStr;

    private final static String STATION_TYPE = "type";
    private final static String CODE = "code";

    private StationAdapter mAdapter;
    private TextView mTopTitleTv;
    private TextView mSignEditTv;

    private OnBackListener mListener;

    private DismissListener mDismissListener;

    public interface DismissListener {
        /**
         * 关闭弹窗
         */
        void dismissAct();
    }

    @IntDef(value = {OPERATE_SIGN_PERSON_TYPE,OPERATE_RETURN_REASON_TYPE})
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OperateSelectType {
    }

    /**
     * Both values go through the arguments Bundle, not fields. onCreateView reads them back into
     * mType and mCodeStr.
     */
    public static SignScanFragment newInstance(@OperateSelectType int type, String code) {
        SignScanFragment f = new SignScanFragment();
        Bundle args = new Bundle();
        args.putInt(STATION_TYPE, type);
        args.putString(CODE, code);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        EventBus.getDefault().register(this);
        // The root view fills the window, whose height onStart sets to the screen height. A tap
        // anywhere outside a child that consumes the click reaches this listener and closes the
        // dialog.
        View view = inflater.inflate(R.layout.fragment_sign_scan, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mTopTitleTv = (TextView) view.findViewById(R.id.tv_top_title);
        mSignEditTv = (TextView) view.findViewById(R.id.tv_sign_edit);
        mSignEditTv.setOnClickListener(mClickListener);
        mTopTitleTv.setOnClickListener(mClickListener);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击空白处关闭dialog
                SignScanFragment.this.dismiss();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new StationAdapter();
        // These calls run before the arguments are read, so they use the fields' current values.
        // The display type is set again below, but the argument code reaches the adapter only when
        // updateReasonList runs.
        mAdapter.setDisplayType(mType);
        mAdapter.setSelectedKeyword(mCodeStr);
        recyclerView.setAdapter(mAdapter);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mType = bundle.getInt(STATION_TYPE);
            mAdapter.setDisplayType(mType);
            mCodeStr = bundle.getString(CODE);
        }
        if (OPERATE_SIGN_PERSON_TYPE == mType) {
            mTopTitleTv.setText(getResources().getString(R.string.text_choose_sign_type));
        } else if (OPERATE_RETURN_REASON_TYPE == mType) {
            mTopTitleTv.setText(getResources().getString(R.string.text_choose_return_reason));
            getReturnReasonList();
        }

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The highlight keyword is the item's name, or its reject code when the name is
                // empty.
                StationReasonModel data = (StationReasonModel) adapter.getData().get(position);
                if (StringUtils.isEmpty(data.getName())) {
                    mAdapter.setSelectedKeyword(data.getRejectCode());
                } else {
                    mAdapter.setSelectedKeyword(data.getName());
                }
                mAdapter.notifyDataSetChanged();
                // Sign-person mode reports (type, name); return mode reports (rejectCode,
                // rejectReason). mListener is called without a null check, so setOnListener must
                // run before any item can be tapped.
                if (OPERATE_SIGN_PERSON_TYPE == mType) {
                    String code = data.getType();
                    String name = data.getName();
                    mListener.backListener(code, name);
                } else if (OPERATE_RETURN_REASON_TYPE == mType) {
                    String code = data.getRejectCode();
                    String name = data.getRejectReason();
                    mListener.backListener(code, name);
                }
                SignScanFragment.this.dismissAllowingStateLoss();
            }
        });
        return view;
    }

    /**
     * A null or empty list is ignored, so the current rows stay. Before onCreateView creates
     * mAdapter, the call does nothing. Each non-empty update reapplies mCodeStr as the highlighted
     * keyword, replacing any earlier tap selection.
     */
    public void updateReasonList(List<StationReasonModel> lists) {
        if (null == lists || lists.size() == 0) {
            return;
        }
        if (null != mAdapter) {
            mAdapter.setSelectedKeyword(mCodeStr);
            mAdapter.setNewData(lists);
        }
    }

    private ViewClickListener mClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            // The title closes the dialog. The edit link opens the person management screen in
            // sign-person mode, and the return-reason screen in every other mode.
            if (id == R.id.tv_top_title) {//顶部title
                SignScanFragment.this.dismiss();
            } else if (id == R.id.tv_sign_edit) {
                if (OPERATE_SIGN_PERSON_TYPE == mType) {
                    UserRouter.launchPersonManageActivity(getActivity());
                } else {
                    UserRouter.launchReturnReasonActivity(getActivity());
                }
            }

        }
    };

    public void setOnListener(OnBackListener l) {
        this.mListener = l;
    }

    public interface OnBackListener {
        void backListener(String code, String name);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Combined effect: full width, screen height, anchored at the bottom, transparent
        // background and zero decor padding, so the layout reaches the window edges. setAttributes
        // must run after the params are changed for them to apply.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = XNSizeUtil.getScreenHeight();
            View view = window.getDecorView();
            if (null != view) {
                view.setPadding(0, 0, 0, 0);
            }
            window.setAttributes(params);
            window.setWindowAnimations(R.style.DialogBottomAnimation);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != mDismissListener) {
            mDismissListener.dismissAct();
        }
    }

    public void setDismissListener(DismissListener listener) {
        this.mDismissListener = listener;
    }

    /**
     * Sends an empty parameter map. A null response is skipped. An empty list shows the server
     * message, or a fixed fallback text when that message is empty. Network errors are swallowed
     * and leave the current list unchanged.
     */
    private void getReturnReasonList() {
        TreeMap<String, Object> param = new TreeMap<>();
        OperateData.getReturnScanReasonListData(param).subscribe(new NetworkObserver<BaseListResponse<StationReasonModel>>() {
            @Override
            public void handleNext(BaseListResponse<StationReasonModel> response) {
                if(null == response){
                    return;
                }
                List<StationReasonModel> data = response.getData();
                String errorMsg = response.getErrorMsg();
                if (null != data && data.size() > 0) {
                    updateReasonList(data);
                } else {
                    XNToast.show(StringUtils.isEmpty(errorMsg) ? "获取退件原因识别，请重试！" : errorMsg);
                }
            }

            @Override
            public void handleError(Throwable throwable) {

            }
        });
    }

    /**
     * Unlike the return-reason load, an empty result shows the server message with no fallback
     * text. Errors are swallowed in the same way.
     */
    public void getStationPoints() {
        OperateData.getCollectionPoint().subscribe(new NetworkObserver<BaseResponse<List<StationReasonModel>>>() {
            @Override
            public void handleNext(BaseResponse<List<StationReasonModel>> response) {
                if (null != response) {
                    List<StationReasonModel> data = response.getData();
                    if (null != data && data.size() > 0) {
                        updateReasonList(data);
                    } else {
                        XNToast.show(response.getErrorMsg());
                    }
                }
            }

            @Override
            public void handleError(Throwable throwable) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event's count selects the action. 1 (the person list was edited) makes return mode send
     * empty code and name to mListener, and makes every other mode reload the station points. 2
     * (return reasons were edited) reloads the return reasons whatever the mode. Any other count
     * does nothing. Events are skipped only while the host activity is finishing; with no activity
     * attached, the destroy flag is false and the event is still handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddSignRefreshEvent event) {
        boolean destroy = (null != getActivity() && getActivity().isFinishing());
        if (null == event || destroy) {
            return;
        }
        int msgType = event.getCount();
        if (msgType == 1) {//个人列表修改
            if (mType == OPERATE_RETURN_REASON_TYPE) {
                //退件类型直接回传空值
                mListener.backListener("", "");
            } else {
                getStationPoints();
            }
        } else if (msgType == 2) {//退件原因修改
            getReturnReasonList();
        }
    }

}
