/*
 * Shows a full-screen dialog that lists customers parsed from a JSON array, together with a
 * caption string. It reports the tapped customer's code and model to an OnBackListener.
 * newInstance packs the caption and the JSON into the fragment arguments, and onCreateView reads
 * them back and sets up the list. initAdapter then parses the JSON with fastjson into
 * OutScanModel.Customer objects for a PieCusPdaAdapter. A tap on a row forwards the selection and
 * dismisses the dialog, while the back icon only dismisses. setOnListener must be called before
 * any row is tapped, because the tap handler calls the listener directly.
 */
package com.jaldedor.android.operate.pda.fragment;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.sdk.uikit.dialog.BaseDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.widget.ViewClickListener;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.OutScanModel;
import com.jaldedor.android.operate.pda.adapter.PieCusPdaAdapter;

import java.util.List;

public class PieCustomerFragment extends BaseDialogFragment {

    public static final String TAG = "PieCustomerFragment";

    private ImageView                   mBackPv;
    private TextView                    mTitleTv;
    private RecyclerView                mRecyclerView;
    /**
     * Read by the tap handler: while it is false, a tap reports the selected customer and closes
     * the dialog.
     */
    private boolean                     isCheck   = false;
    private String                      mJson;
    private String                      mWayStr;
    private OnBackListener              mListener;
    /**
     * Only the back icon is wired to this handler, and it closes the dialog without notifying the
     * listener.
     */
    private ViewClickListener mClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            if (view.getId() == R.id.pv_back) {
                dismiss();
            }
        }
    };

    /**
     * The second argument is stored under "way" and shown as the caption in tv_way. The first must
     * be a JSON array of customer objects, as parsed in initAdapter.
     */
    public static PieCustomerFragment newInstance(String json, String s) {
        PieCustomerFragment fragment = new PieCustomerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("way",s);
        bundle.putString("json", json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //去掉Dialog默认的Title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the root's layout parameters are ignored; the window
        // size is set later in onStart.
        View view = inflater.inflate(R.layout.fragment_pda_person, null);
        mBackPv = (ImageView) view.findViewById(R.id.pv_back);
        mTitleTv = (TextView) view.findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The arguments come from newInstance, which always sets both the "way" and "json" keys.
        mWayStr = getArguments().getString("way");
        TextView tv_way = view.findViewById(R.id.tv_way);
        TextView tv_way_name = view.findViewById(R.id.tv_way_name);
        tv_way.setVisibility(View.VISIBLE);
        tv_way_name.setVisibility(View.VISIBLE);
        tv_way.setText(mWayStr);
        mJson = getArguments().getString("json");
        mTitleTv.setText("请选择快递公司");
        mBackPv.setOnClickListener(mClickListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initAdapter();
        return view;
    }

    private void initAdapter() {
        final PieCusPdaAdapter pieAdapter = new PieCusPdaAdapter(R.layout.item_pda_customer);
        mRecyclerView.setAdapter(pieAdapter);
        // Each element of the JSON array becomes an OutScanModel.Customer, and this list is what
        // the tap handler indexes by position.
        List<OutScanModel.Customer> list = JSON.parseArray(mJson,OutScanModel.Customer.class);
        pieAdapter.setNewData(list);
        //为点击监听器赋值
        pieAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!isCheck){
                    // The position indexes the same data list that setNewData received above.
                    OutScanModel.Customer customer = pieAdapter.getData().get(position);
                    mListener.onCustomerSelected(customer.getCode(), customer.getModel());
                    dismiss();
                }else {
                    isCheck = true;
                }

            }
        });
    }


    public void setOnListener(OnBackListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // The fullscreen flag is applied only when isA25() is true. The transparent
            // background, bottom gravity and full width and height apply on every device.
            if (BizPrefUtils.isA25()) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    /**
     * 监听
     */
    public interface OnBackListener {
        /**
         * Receives the customer's code first, then its model.
         */
        void onCustomerSelected(String customer, String model);
    }

}
