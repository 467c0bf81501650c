/*
 * Shows a bottom-sheet dialog that lists customer items for a waybill and reports the tapped item
 * to a registered listener. The factory methods pack the waybill number, a preselected code, an
 * optional list and flags into the arguments, and onCreate unpacks them into fields. onCreateView
 * builds the header in one of two modes, then fills the list from the supplied items or, when none
 * were passed, from OperateCustomerChooseHelper. updateRecycleView marks and scrolls to the item
 * whose code matches the preselected code, and onStart sizes the sheet and applies cancelability.
 * Each method of the fragment, including its anonymous listeners and the item-click lambda, first
 * checks the static $ipChange hook and hands its arguments to that hook instead of running its own
 * body when the hook is set.
 */
package com.jaldedor.android.operate.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.widget.ViewClickListener;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.ChoiceCustomerAdapter;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.operate.helper.OperateCustomerChooseHelper;
import com.jaldedor.android.ui.widget.dialog.weak.XNBSDialogFragment;

import java.io.Serializable;
import java.util.List;

public class ChoiceCustomerFragment extends XNBSDialogFragment {

    /**
     * Hook checked at the top of the methods; while it is null every method runs its own body.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * Bundle keys shared by the factory methods and onCreate; renaming a key on only one side
     * makes onCreate silently fall back to its defaults.
     */
    private static final String CHOICE_CUSTOMER_WAYBILL = "waybillNo";
    private static final String CHOICE_CUSTOMER_LIST = "customer_list";
    private static final String CUSTOMER_CODE = "customer_code";
    private static final String DIALOG_CANCELABLE = "cancelable";
    private static final String CHOICE_CUSTOMER_IS_CHANGE = "changeCustomer";
    public static final String TAG = ChoiceCustomerFragment.class.getSimpleName();

    private ICustomerSelectListener mOnListener;

    private TextView mTvWaybillNo;
    private TextView mTvSubTitle;
    private RecyclerView mRecyclerView;
    private ChoiceCustomerAdapter mCusAdapter;
    private ImageView mIvClose;
    private TextView mTopTitleTv;

    private String mWaybillNo;
    private String mCustomerCodeStr;
    private List<CustomerItemModel> mCustomerList;
    /**
     * Chooses the header mode: true shows only the tappable top title, false shows the waybill
     * header.
     */
    private boolean isChangeCustomer;
    /**
     * Stays false unless the fragment was built through instanceWithCancel, because onCreate
     * defaults the missing key to false.
     */
    private boolean dialogCancelable;

    /**
     * Never sets DIALOG_CANCELABLE, so these dialogs ignore the back key and outside taps. The
     * list is cast to Serializable, so a non-serializable list implementation throws
     * ClassCastException here, while null passes.
     */
    public static ChoiceCustomerFragment newInstance(String waybillNo, String customerCode, List<CustomerItemModel> customerItems, boolean changeCustomer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ChoiceCustomerFragment) ipChange.ipc$dispatch("fe7cd316", new Object[]{waybillNo, customerCode, customerItems, new Boolean(changeCustomer)});
        }
        ChoiceCustomerFragment fragment = new ChoiceCustomerFragment();
        Bundle args = new Bundle();
        args.putString(CHOICE_CUSTOMER_WAYBILL, waybillNo);
        args.putString(CUSTOMER_CODE, customerCode);
        args.putSerializable(CHOICE_CUSTOMER_LIST, (Serializable) customerItems);
        args.putBoolean(CHOICE_CUSTOMER_IS_CHANGE, changeCustomer);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Always uses the waybill header mode and a dialog that can be cancelled by the back key or an
     * outside tap.
     */
    public static ChoiceCustomerFragment instanceWithCancel(String waybillNo, String customerCode, List<CustomerItemModel> customerItems) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ChoiceCustomerFragment) ipChange.ipc$dispatch("7cfcb188", new Object[]{waybillNo, customerCode, customerItems});
        }
        ChoiceCustomerFragment fragment = new ChoiceCustomerFragment();
        Bundle args = new Bundle();
        args.putString(CHOICE_CUSTOMER_WAYBILL, waybillNo);
        args.putString(CUSTOMER_CODE, customerCode);
        args.putSerializable(CHOICE_CUSTOMER_LIST, (Serializable) customerItems);
        args.putBoolean(CHOICE_CUSTOMER_IS_CHANGE, false);
        args.putBoolean(DIALOG_CANCELABLE, true);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the fields keep their defaults: a null list, which later triggers a
        // remote request, and both flags false.
        if (args != null) {
            mWaybillNo = args.getString(CHOICE_CUSTOMER_WAYBILL, "");
            mCustomerCodeStr = args.getString(CUSTOMER_CODE, "");
            //noinspection unchecked
            mCustomerList = (List<CustomerItemModel>) args.getSerializable(CHOICE_CUSTOMER_LIST);
            isChangeCustomer = args.getBoolean(CHOICE_CUSTOMER_IS_CHANGE, false);
            dialogCancelable = args.getBoolean(DIALOG_CANCELABLE, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        // Needs a non-null dialog and must run before the content view is set, otherwise
        // requesting the window feature fails.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View v = inflater.inflate(R.layout.fragment_choice_customer, null);
        RelativeLayout rl_choice_customer_layout = (RelativeLayout) v.findViewById(R.id.rl_choice_customer_layout);
        mTvWaybillNo = (TextView) v.findViewById(R.id.tv_waybill_no);
        mTvSubTitle = (TextView) v.findViewById(R.id.tv_sub_title_msg);
        mIvClose = (ImageView) v.findViewById(R.id.iv_customer_close);
        mTopTitleTv = (TextView) v.findViewById(R.id.tv_top_title);
        mTopTitleTv.setText("请选择快递公司");
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);

        mIvClose.setOnClickListener(mClickListener);
        mTopTitleTv.setOnClickListener(mClickListener);
        // In change mode the top title is the only header, and tapping it dismisses the dialog
        // without calling onClose.
        if (isChangeCustomer) {
            rl_choice_customer_layout.setVisibility(View.GONE);
            mTopTitleTv.setVisibility(View.VISIBLE);
        } else {
            rl_choice_customer_layout.setVisibility(View.VISIBLE);
            mTopTitleTv.setVisibility(View.GONE);
            // An empty waybill number leaves the text that the layout itself defines.
            if (!StringUtils.isEmpty(mWaybillNo)) {
                mTvWaybillNo.setText(mWaybillNo);
            }
            mTvSubTitle.setText("请选择快递公司");
        }

        // The adapter must exist before either branch below, because updateRecycleView returns
        // early while mCusAdapter is null.
        initRecycleView();
        // A null or empty list passed by the caller is treated as missing, so the list is fetched
        // through the helper and its callback feeds the same update path.
        if (null == mCustomerList || mCustomerList.size() <= 0) {
            OperateCustomerChooseHelper.requestCustomerListData(new OperateCustomerChooseHelper.ICustomerCallback() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public void onCustomerListLoaded(List<CustomerItemModel> customerItems) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("c7052959", new Object[]{this, customerItems});
                        return;
                    }
                    updateRecycleView(customerItems);
                }
            });
        } else {
            updateRecycleView(mCustomerList);
        }

        return v;
    }

    private void initRecycleView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4f3d092f", new Object[]{this});
            return;
        }
        // The adapter is kept across view recreation and is only reattached to the new
        // RecyclerView.
        if (mCusAdapter == null) {
            mCusAdapter = new ChoiceCustomerAdapter();
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mCusAdapter);
        // A tap dismisses the dialog even when no listener is set; a listener sees
        // onCustomerSelected first and, through onDismiss, onDismissed afterwards.
        mCusAdapter.setOnItemClickListener((adapter, view, position) -> {
            IpChange ipChange1 = $ipChange;
            if (ipChange1 != null && ipChange1 instanceof IpChange) {
                ipChange1.ipc$dispatch("b915533c", new Object[]{this, adapter, view, new Integer(position)});
                return;
            }
            CustomerItemModel model = (CustomerItemModel) adapter.getItem(position);
            if (null != mOnListener) {
                mOnListener.onCustomerSelected(model);
            }
            dismiss();
        });
    }

    private void updateRecycleView(List<CustomerItemModel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d01e4d47", new Object[]{this, list});
            return;
        }
        // A null or empty result leaves whatever data the adapter already shows.
        if (mCusAdapter == null || list == null || list.size() == 0) {
            return;
        }
        mCusAdapter.setNewData(list);
        //scroll
        int select = 0;
        //默认滚动到选中位置
        if (!StringUtils.isEmpty(mCustomerCodeStr)) {
            for (int i = 0; i < list.size(); i++) {
                CustomerItemModel item = list.get(i);
                if (mCustomerCodeStr.equalsIgnoreCase(item.getCode())) {
                    select = i;
                    mCusAdapter.setSelectedPosition(select);
                    break;
                }
            }
        }

        // A match at index 0 already sits at the top, so only other positions need a scroll.
        if (select != 0) {
            mRecyclerView.scrollToPosition(select);
        }
    }

    private ViewClickListener mClickListener = new ViewClickListener() {
        public transient /* synthetic */ IpChange $ipChange;

        @Override
        public void onViewClick(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("9501e36a", new Object[]{this, view});
                return;
            }
            // Both branches dismiss, so onDismissed follows in either case; only the close icon
            // also calls onClose.
            int id = view.getId();
            if (id == R.id.tv_top_title) {
                ChoiceCustomerFragment.this.dismiss();
            } else if (id == R.id.iv_customer_close) {
                ChoiceCustomerFragment.this.dismiss();
                if (null != mOnListener) {
                    mOnListener.onClose();
                }
            }
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7c9109f4", new Object[]{this, dialog});
            return;
        }
        // Runs for every kind of dismissal, including item selection, the close icon, the top
        // title, and the back key or outside tap when cancelable.
        super.onDismiss(dialog);
        if (null != mOnListener) {
            mOnListener.onDismissed();
        }
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
            return;
        }
        super.onStart();

        // Sizing happens here because the dialog's bottom-sheet container and the fragment view's
        // parent exist by the time the fragment starts.
        reSetBottomSheetStyle();
    }

    private void reSetBottomSheetStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3053e9f3", new Object[]{this});
            return;
        }
        // For example, on a 2000 px screen the peek height is 2000 when isA25 is true and
        // (int)(2000 * 0.618) = 1236 otherwise.
        int height = XNSizeUtil.getScreenHeight();
        if (!BizPrefUtils.isA25()) {
            height = (int) (height * 0.618);
        }
        Dialog dialog = getDialog();
        if (null != dialog) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                // The container becomes transparent so that the fragment layout's own background
                // shows, and its height is set to MATCH_PARENT so the sheet can expand past the
                // peek height.
                bottomSheet.setBackgroundResource(android.R.color.transparent);
                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            //按返回键消失
            dialog.setCancelable(dialogCancelable);
            // The back key and outside taps both follow the same flag.
            dialog.setCanceledOnTouchOutside(dialogCancelable);
        }
        View view = getView();
        if (view != null) {
            View parent = (View) view.getParent();
            // The cast assumes the view's parent sits inside a CoordinatorLayout; any other parent
            // layout makes it throw ClassCastException.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
            CoordinatorLayout.Behavior behavior = params.getBehavior();
            // The peek height is applied only when the parent's behavior is a BottomSheetBehavior;
            // any other behavior leaves the default.
            if (behavior instanceof BottomSheetBehavior) {
                ((BottomSheetBehavior) behavior).setPeekHeight(height);
            }
        }
    }


    /**
     * Replaces any earlier listener, and passing null turns off all callbacks, because each call
     * site checks for null first.
     */
    public void setCustomerSelectListener(ICustomerSelectListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("25232557", new Object[]{this, listener});
            return;
        }
        mOnListener = listener;
    }

    /**
     * Only onCustomerSelected must be implemented; onDismissed and onClose default to doing
     * nothing.
     */
    public interface ICustomerSelectListener {
        void onCustomerSelected(CustomerItemModel model);

        default void onDismissed() {

        }

        default void onClose() {

        }
    }

}
