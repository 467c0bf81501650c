/*
 * Bottom sheet that lists entries and reports which one the user picks. newInstance packs the
 * select type, waybill number and a JSON list into the arguments, and onCreate reads them back.
 * onCreateView builds the view through initView, which sets the title and header for the type. For
 * the site type, initView also parses the JSON into mList and gives that same list to the adapter.
 * Tapping a row marks it selected, calls onItemSelected and dismisses, and every dismissal then
 * calls onSelectorDismissed. setSelectCode must be called before the view is created for a row to
 * start selected.
 */
package com.jaldedor.android.operate.pda.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.net.model.PdaListSelectorModel;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.NodeModel;
import com.jaldedor.android.operate.pda.adapter.SelectorListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PdaSelectorDialogFragment extends BottomSheetDialogFragment {
    /**
     * When non-null, each method that reads it, including the two click lambdas, passes its
     * arguments to ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange = null;

    public static final String TAG = PdaSelectorDialogFragment.class.getSimpleName();
    /**
     * 快递员选择
     */
    public static final int PDA_SELECT_POSTMAN_TYPE = 2;
    /**
     * 快递选择
     */
    public static final int PDA_SELECT_EXPRESS_TYPE = 1;
    /**
     * 场地选择
     */
    public static final int PDA_SELECT_SITE_TYPE = 0;
    /**
     * These keys pair the writes in newInstance with the reads in onCreate, so both sides must use
     * the same constants.
     */
    private static final String PDA_LIST_SELECT_TYPE = "pda_list_select_type";
    private static final String PDA_LIST_JSON_DATA = "pda_list_json_data";
    private static final String PDA_ITEM_WAYBILL_NO = "item_waybillNo";
    /**
     * 当前展示的类型  0 场地选择 1 快递选择 2  快递员选择
     */
    private int selectType;

    /**
     * A new adapter is created on every initView call, and its display type follows selectType.
     */
    private SelectorListAdapter mAdapter;
    /**
     * Backs both the adapter and click lookups. setNewData receives this same list, so a clicked
     * position indexes straight into it.
     */
    private List<PdaListSelectorModel> mList;
    private IRecycleItemClickListener mItemClickListener;
    /**
     * Raw JSON array of NodeModel.Data entries, parsed only for the site type.
     */
    private String mListJson;
    /**
     * Node code that is matched without regard to case to pre-mark one site entry. It is read only
     * while initView builds the list.
     */
    private String mSelectCode;
    /**
     * Shown in the header only for the express type.
     */
    private String mWayBillNo;


    public static PdaSelectorDialogFragment newInstance(int selectType, String waybillNo, String listJson) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (PdaSelectorDialogFragment) change.ipc$dispatch("49fcd033", new Object[]{selectType, waybillNo, listJson});
        }
        Bundle args = new Bundle();
        args.putInt(PDA_LIST_SELECT_TYPE, selectType);
        args.putString(PDA_LIST_JSON_DATA, listJson);
        // An empty waybill number is never written, so onCreate later reads null for it.
        if (!TextUtils.isEmpty(waybillNo)) {
            args.putString(PDA_ITEM_WAYBILL_NO, waybillNo);
        }
        PdaSelectorDialogFragment fragment = new PdaSelectorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only a value set before initView runs affects which row starts selected. Later calls change
     * nothing on screen.
     */
    public void setSelectCode(String mSelectCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c6ed0f5c", new Object[]{this, mSelectCode});
            return;
        }
        this.mSelectCode = mSelectCode;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, selectType stays 0, so the sheet behaves as the site picker.
        if (bundle != null) {
            selectType = bundle.getInt(PDA_LIST_SELECT_TYPE);
            mListJson = bundle.getString(PDA_LIST_JSON_DATA);
            mWayBillNo = bundle.getString(PDA_ITEM_WAYBILL_NO);
        }
    }

    @Override
    public void onStart() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7f2d84ca", new Object[]{this});
            return;
        }
        super.onStart();
        Context context = getActivity();
        // Without an attached activity, the method stops right after super.onStart and the sheet
        // keeps its default size.
        if (context == null) {
            return;
        }
        int windowHeight = XNSizeUtil.getScreenHeight();
        Dialog mDialog = getDialog();
        View design_bottom_sheet;
        if (mDialog != null) {
            design_bottom_sheet = mDialog.findViewById(R.id.design_bottom_sheet);
            if (design_bottom_sheet != null) {
                // Stretches the sheet container to full height so the list can fill the screen.
                design_bottom_sheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        View view = getView();
        if (view != null) {
            // 此处对弹起的dialog高度重新赋值
            View parent = (View) view.getParent();
            // Relies on the view's parent having CoordinatorLayout params, as inside the dialog's
            // bottom-sheet layout. The cast fails otherwise.
            CoordinatorLayout.LayoutParams params =
                    (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            BottomSheetBehavior behavior =
                    (BottomSheetBehavior) params.getBehavior();
            if (null != behavior) {
                // A peek height equal to the screen height makes the sheet open fully instead of
                // partly collapsed.
                behavior.setPeekHeight(windowHeight);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View) change.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_pda_selector_layout, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("55b93576", new Object[]{this, view});
            return;
        }
        ImageView backIV = view.findViewById(R.id.pv_back);
        TextView titleTv = view.findViewById(R.id.tv_title);
        TextView wayTv = view.findViewById(R.id.tv_way);
        TextView wayNameTv = view.findViewById(R.id.tv_way_name);
        RecyclerView mRecyView = view.findViewById(R.id.recyclerView);

        mAdapter = new SelectorListAdapter();

        // mList survives view recreation, since it is created only the first time.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mRecyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyView.setAdapter(mAdapter);
        // The type values match the adapter's display cases: 0 shows site node names, 1 shows
        // express customer names with a logo, and 2 shows postman names.
        mAdapter.setDisplayType(selectType);
        // Only the express type shows the waybill row. The postman and site types hide it.
        if (selectType == PDA_SELECT_EXPRESS_TYPE) {
            ViewUtils.showHideView(wayTv, true);
            ViewUtils.showHideView(wayNameTv, true);
            wayTv.setText(StringUtils.getEmptyParams(mWayBillNo));
            titleTv.setText(R.string.practical_title_select_express);
        } else if (selectType == PDA_SELECT_POSTMAN_TYPE) {
            ViewUtils.showHideView(wayTv, false);
            ViewUtils.showHideView(wayNameTv, false);
            titleTv.setText(R.string.practical_title_select_postman);
        } else {
            ViewUtils.showHideView(wayTv, false);
            ViewUtils.showHideView(wayNameTv, false);
            titleTv.setText(R.string.practical_title_select_site);
            updateSiteListData();
        }
        backIV.setOnClickListener(v -> {
            IpChange clickChange = $ipChange;
            if (clickChange != null && clickChange instanceof IpChange) {
                clickChange.ipc$dispatch("a233a46d", new Object[]{this, v});
                return;
            }
            // The back button only dismisses, so the listener gets onSelectorDismissed without
            // onItemSelected.
            dismiss();
        });
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            IpChange clickChange = $ipChange;
            if (clickChange != null && clickChange instanceof IpChange) {
                clickChange.ipc$dispatch("2d4d7382", new Object[]{this, adapter, itemView, position});
                return;
            }
            PdaListSelectorModel mCommonModel = mList.get(position);
            // The order is fixed: selection flags are updated, then the listener gets the model,
            // then dismiss leads to onSelectorDismissed.
            updateCurrentPosUi(position);
            if (mItemClickListener != null) {
                mItemClickListener.onItemSelected(mCommonModel, position);
            }
            dismiss();
        });
    }

    // 更新当前选中ui ， 其余为非选中ui
    private void updateCurrentPosUi(int selectPos) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("6f4234e4", new Object[]{this, selectPos});
            return;
        }
        // A null or empty list skips both the loop and the refresh.
        boolean ifSetSelect = mList != null && mList.size() > 0;
        if (ifSetSelect) {
            // At most one flag ends true. With three items and selectPos 1, the flags become
            // false, true, false. An out-of-range selectPos clears them all.
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).isSelected = (selectPos == i);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    // 更新一级目录场地列表数据
    private void updateSiteListData() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("705f71bf", new Object[]{this});
            return;
        }
        // JSON that StringUtils.isNull rejects leaves the list empty.
        if (StringUtils.isNull(mListJson)) {
            return;
        }
        List<NodeModel.Data> list = null;
        try {
            list = JSON.parseArray(mListJson, NodeModel.Data.class);
        } catch (Exception e) {
            // A parse failure is only printed, so list stays null and no rows are added.
            e.printStackTrace();
        }
        if (list != null && list.size() > 0) {
            for (NodeModel.Data data : list) {
                PdaListSelectorModel mCommonModel = new PdaListSelectorModel();
                mCommonModel.nodeCode = data.getNodeCode();
                mCommonModel.nodeName = data.getNodeName();
                mCommonModel.departId = data.getDepartId();
                // The match ignores case, so a select code of "a1" marks node "A1". An empty code
                // marks nothing, and nodes that share a code are all marked.
                mCommonModel.isSelected = !TextUtils.isEmpty(mSelectCode) && mSelectCode.equalsIgnoreCase(data.getNodeCode());
                // Entries are appended, so anything already in mList stays ahead of them.
                mList.add(mCommonModel);
            }
            // Passes the list itself, so later flag changes in mList appear after
            // notifyDataSetChanged.
            mAdapter.setNewData(mList);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7c9109f4", new Object[]{this, dialog});
            return;
        }
        // Runs on every dismissal, whether it comes from a row tap, the back button or any other
        // way the sheet closes.
        super.onDismiss(dialog);
        if (mItemClickListener != null) {
            mItemClickListener.onSelectorDismissed();
        }
    }

    public void setItemClickListener(IRecycleItemClickListener mItemClickListener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("9188e0df", new Object[]{this, mItemClickListener});
            return;
        }
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Three hashes are recognized, and each calls the matching super$ helper, with args[0] where
     * one is needed. Any other name throws InstantReloadException.
     */
    public static Object ipc$super(PdaSelectorDialogFragment fragment, String name, Object... args)
            throws InstantReloadException {
        switch (name.hashCode()) {
            case -641568046:
                fragment.super$onCreate((Bundle) args[0]);
                return null;
            case 2089880052:
                fragment.super$onDismiss((DialogInterface) args[0]);
                return null;
            case 2133689546:
                fragment.super$onStart();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/jaldedor/android/operate/pda/fragment/PdaSelectorDialogFragment"));
        }
    }

    /**
     * After a row tap, onItemSelected comes before onSelectorDismissed.
     */
    public interface IRecycleItemClickListener {
        /**
         * 选中列表中的一项
         *
         * @param model
         */
        void onItemSelected(PdaListSelectorModel model, int position);

        /**
         * BottomSheetDialogFragment 被关闭了
         */
        void onSelectorDismissed();
    }

    /**
     * The three super$ helpers let the static ipc$super call the superclass lifecycle methods,
     * which a static method cannot reach through super.
     */
    private void super$onStart() {
        super.onStart();
    }

    private void super$onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
