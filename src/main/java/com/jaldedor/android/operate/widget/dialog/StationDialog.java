/*
 * Bottom-anchored dialog fragment that lists StationReasonModel rows for one of two modes taken
 * from its arguments: 1, which also shows an edit entry that opens person management, or 2.
 * Tapping a row records type, code and name according to the mode and highlights that row. The
 * complete button hands these three values to OnBackListener and closes, but only once a row is
 * chosen. changeAct swaps in a new list and clears the selection, and tapping the title or the
 * background closes without reporting anything.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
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

import com.milavan.wireless.sdk.uikit.dialog.BaseDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.widget.ViewClickListener;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.StationAdapter;
import com.jaldedor.android.operate.model.StationReasonModel;
import com.jaldedor.android.router.UserRouter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StationDialog extends BaseDialogFragment {

    public static final String TAG = "StationDialog";

    private static final String STATION_TYPE = "type";
    private static final String STATION_REASON_LIST = "station_reason_list";

    private TextView mSignEditTv;
    private RecyclerView mRecyclerView;
    private TextView mCompleteTv;
    private TextView mTitleTv;

    private StationAdapter mAdapter;

    private OnBackListener mListener;
    private SettingButtonListener settingButtonListener;
    private List<StationReasonModel> mList;

    /**
     * Only 1 and 2 are handled; any other value leaves the title as laid out and leaves row taps
     * recording nothing but the position.
     */
    private int mStationType;
    /**
     * -1 means no row is chosen; the complete button refuses to finish while it holds.
     */
    private int mPosition = -1;
    /**
     * Starts as "0" and stays "0" for mode 2; only a mode 1 selection replaces it.
     */
    private String mType = "0";
    private String mCode;
    private String mName;

    /**
     * The list is stored through a Serializable cast, so it must be a serializable List
     * implementation such as ArrayList, or the cast throws.
     */
    public static StationDialog newInstance(int type, List<StationReasonModel> list) {
        StationDialog dialog = new StationDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(STATION_REASON_LIST, (Serializable) list);
        bundle.putInt(STATION_TYPE, type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_station, null);
        mSignEditTv = view.findViewById(R.id.tv_sign_edit);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mCompleteTv = view.findViewById(R.id.tv_complete);
        mTitleTv = view.findViewById(R.id.tv_top_title);

        // Without arguments mList stays null and mStationType stays 0.
        if (getArguments() != null) {
            mList = (List<StationReasonModel>) getArguments().getSerializable(STATION_REASON_LIST);
            mStationType = getArguments().getInt(STATION_TYPE);
        }

        if (mStationType == 1) {
            mTitleTv.setText("签收人选择");
            mSignEditTv.setVisibility(View.VISIBLE);
        } else if (mStationType == 2) {
            mTitleTv.setText("问题件类型");
        }

        mSignEditTv.setOnClickListener(mClickListener);
        mTitleTv.setOnClickListener(mClickListener);
        mCompleteTv.setOnClickListener(mClickListener);
        // With the window set to match_parent in onStart, this root view covers the screen, so a
        // tap outside the inner views closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // initData needs mList and mStationType, so it must run after the arguments are read.
        initData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent background plus full-size, bottom-gravity attributes let the
                // layout itself draw the visible panel.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.gravity = Gravity.BOTTOM;
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * mAdapter exists only after this runs from onCreateView, which is why changeAct checks it for
     * null.
     */
    private void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new StationAdapter();
        mAdapter.setDisplayType(mStationType);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(mList);
        mAdapter.setSelectedPosition(-1);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // mList is the same list handed to the adapter, so the tapped position indexes it
                // directly.
                StationReasonModel model = mList.get(position);
                if (mStationType == 1) {
                    mType = model.getType();
                    // Mode 1 sends an empty code, while changeAct resets the code to null instead.
                    mCode = "";
                    mName = model.getName();
                } else if (mStationType == 2) {
                    mType = "0";
                    mCode = model.getSingleCode();
                    mName = model.getSingleName();
                }
                mPosition = position;
                mAdapter.setSelectedPosition(position);
                // A full refresh redraws every row, so the previously highlighted row loses its
                // highlight.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private ViewClickListener mClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            int id = view.getId();
            // 完成
            if (id == R.id.tv_complete) {
                if (mPosition == -1) {
                    if (mStationType == 1) {
                        XNToast.show("请选择代收点");
                    } else {
                        XNToast.show("请选择问题件类型");
                    }
                    return;
                }
                // The dialog closes whether or not a listener is set.
                if (mListener != null) {
                    mListener.backListener(mType, mCode, mName);
                }

                dismissAllowingStateLoss();
            } else if (id == R.id.tv_top_title) {
                dismissAllowingStateLoss();
            } else if (id == R.id.tv_sign_edit) {
                // beforeClick runs before person management opens; the dialog itself stays open.
                if(settingButtonListener!=null){
                    settingButtonListener.beforeClick();
                }
                UserRouter.launchPersonManageActivity(getActivity());
            }
        }
    };

    public void changeAct(List<StationReasonModel> list) {
        // A null or empty list is ignored, keeping the current rows and selection.
        if (list == null || list.size() == 0) {
            return;
        }
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // mList is refilled in place, so the adapter, which already holds this same list, sees the
        // new rows.
        mList.clear();
        mList.addAll(list);
        mPosition = -1;
        mType = "0";
        mCode = null;
        mName = null;
        if (mAdapter != null) {
            mAdapter.setNewData(mList);
            mAdapter.setSelectedPosition(-1);
        }
    }

    public interface OnBackListener {
        void backListener(String type, String code, String singleName);
    }

    public void setOnListener(OnBackListener listener) {
        mListener = listener;
    }

    public interface SettingButtonListener {
        void beforeClick();
    }

    public void setSettingButtonListener(SettingButtonListener listener) {
        this.settingButtonListener = listener;
    }
}
