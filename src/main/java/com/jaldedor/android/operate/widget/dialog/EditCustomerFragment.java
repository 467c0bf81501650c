/*
 * Bottom-sheet fragment that lists customers from OperateCustomerChooseHelper, preselects the one
 * whose code matches the code it was created with, and passes the tapped customer to a
 * CustomerListener. newInstance stores the code in the arguments, onCreate reads it back into
 * mCustomerCodeStr, and onCreateView builds the list, then fills it from the helper's cached list
 * or, when that is null or empty, through a request with a callback. onStart then sizes the sheet
 * by setting its peek height. Tapping a row or the title dismisses the sheet.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.ChoiceCustomerAdapter;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.operate.helper.OperateCustomerChooseHelper;

import java.util.List;

public class EditCustomerFragment extends BottomSheetDialogFragment {

    public static transient volatile IpChange $ipChange;

    public static final String TAG = "EditCustomerFragment";
    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String CUSTOMER_CODE = "customerCode";
    private CustomerListener customerListener;
    private RecyclerView mRecyclerView;
    private ChoiceCustomerAdapter mCusAdapter;
    /**
     * Code to preselect; stays null when no arguments were set, and becomes "" when the bundle
     * lacks the key.
     */
    private String mCustomerCodeStr;

    public static EditCustomerFragment newInstance(String customerCodeStr) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (EditCustomerFragment) change.ipc$dispatch("ea71c3d1", new Object[]{customerCodeStr});
        }
        EditCustomerFragment fragment = new EditCustomerFragment();
        Bundle args = new Bundle();
        args.putString(CUSTOMER_CODE, customerCodeStr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override // android.support.v4.app.Fragment
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (View) change.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        // Feature 1 is Window.FEATURE_NO_TITLE; window features must be requested before the
        // dialog's content is installed, which is why this comes first in onCreateView.
        getDialog().requestWindowFeature(1);
        View contentView = inflater.inflate(R.layout.fragment_choice_customer, null);
        RelativeLayout rlChoiceCustomerLayout = (RelativeLayout) contentView.findViewById(R.id.rl_choice_customer_layout);
        TextView tvTopTitle = (TextView) contentView.findViewById(R.id.tv_top_title);
        tvTopTitle.setText("请选择快递公司");
        // mRecyclerView must be assigned before initRecycleView, which dereferences it.
        this.mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        rlChoiceCustomerLayout.setVisibility(View.GONE);
        tvTopTitle.setVisibility(View.VISIBLE);
        tvTopTitle.setOnClickListener(v -> {
            IpChange titleChange = $ipChange;
            if (titleChange instanceof IpChange) {
                titleChange.ipc$dispatch("6c6cba15", new Object[]{this, v});
                return;
            }
            dismiss();
        });
        initRecycleView();
        List<CustomerItemModel> cachedCustomerList = OperateCustomerChooseHelper.getCustomerList();
        // A null or empty cache triggers a request; its result goes through updateRecycleView,
        // which ignores a null or empty list, so in that case the sheet stays empty.
        if (cachedCustomerList == null || cachedCustomerList.size() == 0) {
            OperateCustomerChooseHelper.requestCustomerListData(new OperateCustomerChooseHelper.ICustomerCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.jaldedor.android.operate.operate.helper.OperateCustomerChooseHelper.ICustomerCallback
                public void onCustomerListLoaded(List<CustomerItemModel> customerList) {
                    IpChange change = $ipChange;
                    if (change instanceof IpChange) {
                        change.ipc$dispatch("c7052959", new Object[]{this, customerList});
                    } else {
                        EditCustomerFragment.this.updateRecycleView(customerList);
                    }
                }
            });
        } else {
            updateRecycleView(cachedCustomerList);
        }
        return contentView;
    }

    /**
     * The adapter is created once and kept, so a repeat call rebinds the same adapter. A row tap
     * passes the adapter's item at that position to the listener if one is set, and always
     * dismisses.
     */
    private void initRecycleView() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("4f3d092f", new Object[]{this});
            return;
        }
        if (this.mCusAdapter == null) {
            this.mCusAdapter = new ChoiceCustomerAdapter();
        }
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.mRecyclerView.setAdapter(this.mCusAdapter);
        this.mCusAdapter.setOnItemClickListener((adapter, view, position) -> {
            IpChange itemChange = $ipChange;
            if (itemChange instanceof IpChange) {
                itemChange.ipc$dispatch("6f079ce8", new Object[]{this, adapter, view, Integer.valueOf(position)});
                return;
            }
            if (this.customerListener != null) {
                CustomerItemModel model = (CustomerItemModel) this.mCusAdapter.getItem(position);
                this.customerListener.onSelect(model);
            }
            dismiss();
        });
    }

    @Override // android.support.v4.app.Fragment
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.mCustomerCodeStr = bundle.getString(CUSTOMER_CODE, "");
        }
    }

    /**
     * Gives the list to the adapter and marks the first entry whose code equals mCustomerCodeStr
     * ignoring case; with codes "YTO", "SF" and a stored "sf", the loop stops at i = 1, selects it
     * and later scrolls to 1. Without a match, or with an empty stored code, no selection is set
     * and position stays 0.
     */
    private void updateRecycleView(List<CustomerItemModel> customerList) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("d01e4d47", new Object[]{this, customerList});
            return;
        }
        if (this.mCusAdapter != null && customerList != null && customerList.size() != 0) {
            this.mCusAdapter.setNewData(customerList);
            int position = 0;
            if (!StringUtils.isEmpty(this.mCustomerCodeStr)) {
                int i = 0;
                while (true) {
                    if (i >= customerList.size()) {
                        break;
                    } else if (this.mCustomerCodeStr.equalsIgnoreCase(customerList.get(i).getCode())) {
                        this.mCusAdapter.setSelectedPosition(i);
                        position = i;
                        break;
                    } else {
                        i++;
                    }
                }
            }
            // Index 0 needs no scroll because a freshly filled list starts at the top; the same
            // test also skips scrolling when nothing matched.
            if (position != 0) {
                this.mRecyclerView.scrollToPosition(position);
            }
        }
    }

    /**
     * The peek height defaults to 61.8% of the screen height, truncated (2000 px gives 1236). Only
     * when the dialog exists and isA25() is true does the full screen height stay, with the window
     * also made fullscreen.
     */
    @Override // android.support.design.widget.BottomSheetDialogFragment, android.support.v4.app.Fragment
    public void onStart() {
        BottomSheetBehavior behavior;
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("7f2d84ca", new Object[]{this});
            return;
        }
        super.onStart();
        int height = XNSizeUtil.getScreenHeight();
        int halfPeekHeight = (int) (height * 0.618d);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The support library's sheet container is made transparent so only the content
            // layout's background shows, and its height is set to match its parent so the sheet
            // can open to full height.
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            bottomSheet.setBackgroundResource(android.R.color.transparent);
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (BizPrefUtils.isA25()) {
                if (window != null) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else {
                height = halfPeekHeight;
            }
        } else {
            height = halfPeekHeight;
        }
        View view = getView();
        // The BottomSheetBehavior lives on the layout params of the fragment view's parent inside
        // the CoordinatorLayout; the peek height is set only when the view exists and a behavior
        // is found.
        if (view != null && (behavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams()).getBehavior()) != null) {
            behavior.setPeekHeight(height);
        }
    }

    public void setCustomerListener(CustomerListener customerListener) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("f99cdfa", new Object[]{this, customerListener});
        } else {
            this.customerListener = customerListener;
        }
    }

    public interface CustomerListener {
        void onSelect(CustomerItemModel customerItemModel);
    }
}
