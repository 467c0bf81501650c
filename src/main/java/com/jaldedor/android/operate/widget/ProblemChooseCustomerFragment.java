/*
 * A bottom-sheet fragment that lists CustomerItemModel entries in a RecyclerView, marks the entry
 * whose code matches a given code, and hands the tapped entry to a CustomerListener before
 * closing. Callers set the data with setData, and the listener, before the view is created,
 * because onCreateView binds the stored list and the selected position to the adapter. onStart
 * then sizes the sheet: its container fills the parent, and the peek height is 61.8% of the
 * screen, or the full screen under isA25. The title, the close icon and any item tap all dismiss
 * the sheet.
 */
package com.jaldedor.android.operate.widget;

import android.app.Dialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.sdk.uikit.util.ScreenUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.ChoiceCustomerAdapter;
import com.jaldedor.android.operate.model.CustomerItemModel;

import java.util.List;

public class ProblemChooseCustomerFragment extends BottomSheetDialogFragment {

    public static final String TAG = ProblemChooseCustomerFragment.class.getSimpleName();

    private List<CustomerItemModel> customerItemModelList;
    private RecyclerView mRecyclerView;
    private ChoiceCustomerAdapter mCusAdapter;

    /**
     * Index of the entry whose code matches the current code, or -1 when none matches; it is
     * passed to the adapter as the selected row.
     */
    private int position = -1;



    public interface CustomerListener {
        void onSelect(CustomerItemModel model);
    }

    private CustomerListener customerListener;

    public static ProblemChooseCustomerFragment newInstance() {

        return new ProblemChooseCustomerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Requested before the content view is inflated, so the dialog window has no title bar.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        View contentView = inflater.inflate(R.layout.fragment_choice_customer, null);
        RelativeLayout rl = contentView.findViewById(R.id.rl_choice_customer_layout);
        TextView tvTitle = contentView.findViewById(R.id.tv_sub_title_msg);
        tvTitle.setText("选择快递品牌");
        tvTitle .setTextColor(this.getResources().getColor(R.color.text_main_color));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        lp.topMargin = ScreenUtils.dpToPxInt(getContext(), 10);
        tvTitle.setLayoutParams(lp);
        TextView mTvTip = contentView.findViewById(R.id.tv_waybill_no);
        mTvTip.setVisibility(View.GONE);
        mRecyclerView = contentView.findViewById(R.id.recyclerView);
        rl.setVisibility(View.VISIBLE);
        ImageView iv = contentView.findViewById(R.id.iv_customer_close);
        mTvTip.setVisibility(View.GONE);

        // Tapping the title closes the sheet, just as the close icon does.
        tvTitle.setOnClickListener((v) -> {
            dismiss();
        });

        iv.setOnClickListener((v) -> {
            dismiss();
        });


        updateRecycleView();
        return contentView;
    }

    /**
     * The adapter is created only once and then reused, so a repeated call rebinds the same
     * adapter to the current list and selection.
     */
    private void updateRecycleView() {

        if(mCusAdapter ==null){
            mCusAdapter = new ChoiceCustomerAdapter();
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mCusAdapter);

        // The lambda's position is the tapped row and shadows the field of the same name. The
        // listener receives the item before dismiss; with no listener set, the tap only closes the
        // sheet.
        mCusAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (customerListener != null) {
                CustomerItemModel model = (CustomerItemModel) mCusAdapter.getItem(position);
                customerListener.onSelect(model);
            }

            dismiss();
        });



        mCusAdapter.setNewData(customerItemModelList);
        mCusAdapter.setSelectedPosition(position);


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The list is stored only on the first call; later calls keep the first list but still compute
     * position from the list passed in. The loop does not break, so the last case-insensitive
     * match wins: codes [a, B, b] with curCode "b" give 2. A null or empty curCode leaves position
     * at -1.
     */
    public void setData(List<CustomerItemModel> customerItemModelList,String curCode) {
        if (this.customerItemModelList == null) {
            this.customerItemModelList = customerItemModelList;
        }
        position = -1;
        for (int i = 0; i < customerItemModelList.size(); i++) {
            if (!TextUtils.isEmpty(curCode) && customerItemModelList.get(i).getCode().equalsIgnoreCase(curCode)) {
                position = i;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        int screenHeight = XNSizeUtil.getScreenHeight();
        // The default peek height is the golden-ratio share of the screen height, so 2000 px gives
        // 1236.
        int maxHeight = (int) (screenHeight * 0.618);

        Dialog dialog = getDialog();
        if (dialog != null) {
            // design_bottom_sheet is the container the support library puts the content in. Making
            // it transparent and MATCH_PARENT lets the layout's own background and height show
            // through.
            View view = dialog.findViewById(android.support.design.R.id.design_bottom_sheet);
            view.setBackgroundResource(android.R.color.transparent);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Window dialogWindow = dialog.getWindow();
            if (BizPrefUtils.isA25()) {
                if (dialogWindow != null) {
                    dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);}
                maxHeight = screenHeight;
            }
        }

        View view = getView();
        if (view != null) {

            // The fragment view's parent is that bottom-sheet container, whose CoordinatorLayout
            // params carry the BottomSheetBehavior. Its peek height decides how far the sheet
            // opens.
            View parent = (View) view.getParent();



            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            CoordinatorLayout.Behavior behavior = params.getBehavior();
            if (behavior != null) {

                ((BottomSheetBehavior) behavior).setPeekHeight(maxHeight);
            }
        }
    }
    public void setCustomerListener(CustomerListener customerListener) {
        this.customerListener = customerListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
