/*
 * Lets the user pick a courier from a paged list of one department's employees, loaded from the
 * server ten at a time. newInstance puts the department id into the arguments, and the caller
 * registers an OnBackListener through setOnListener. onCreateView builds the list, shows a loading
 * dialog and requests page 1. Scrolling to the end asks initData for the next page, and handleNext
 * either replaces or appends the rows. Tapping a row hands that employee's id and name to the
 * listener and closes the dialog.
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

import com.milavan.wireless.sdk.uikit.dialog.BaseDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.ViewClickListener;
import com.jaldedor.android.common.widget.XNLoadingDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.PersonAdapter;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.EmployeeItemModel;

import java.util.List;
import java.util.TreeMap;

public class PiePersonFragment extends BaseDialogFragment {
    public static final String TAG = "PiePersonFragment";

    private ImageView mBackPv;
    private TextView mTitleTv;
    private RecyclerView mRecyclerView;
    private OnBackListener mListener;
    private String mDepartId;
    private PersonAdapter mPersonAdapter;
    /**
     * Page counter shared by two handlers. The load-more listener advances it before each request,
     * and the error handler moves it back. Page numbers start at 1.
     */
    private int mPageNum = 1;
    /**
     * Copied from the server's answer on every response that carries a list. While it is true,
     * load-more requests end without a network call.
     */
    private boolean isLastPage = false;
    private XNLoadingDialog mLoadingDialog;

    public interface OnBackListener {
        void go(String id, String name);
    }

    /**
     * The department id is the only argument. The listener is not stored here and must be set
     * separately before a row is tapped, or the choice is not reported.
     */
    public static PiePersonFragment newInstance(String departId) {
        PiePersonFragment fragment = new PiePersonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("departId", departId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_pda_person, null);
        mBackPv = (ImageView) view.findViewById(R.id.pv_back);
        mTitleTv = (TextView) view.findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        mDepartId = getArguments().getString("departId");
        mTitleTv.setText("请选择快递员");
        mBackPv.setOnClickListener(mClickListener);

        mPersonAdapter = new PersonAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mPersonAdapter);

        // Created once and reused; it is dismissed when a response arrives or when
        // the request fails.
        if (mLoadingDialog == null) {
            mLoadingDialog = new XNLoadingDialog(getActivity());
        }
        mLoadingDialog.show();

        // Only this first request shows the loading dialog. Later pages are fetched without
        // calling show again.
        initData(mPageNum);
        mPersonAdapter.setSelectedPosition(-1);

        initItemClick();
        return view;
    }

    private void initItemClick() {
        mPersonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which holds page 1 followed by
                // every appended page in order.
                EmployeeItemModel model = (EmployeeItemModel) mPersonAdapter.getData().get(position);
                if (mListener != null) {
                    mListener.go(model.getEmployeeId(), model.getEmployeeName());
                }
                dismiss();
            }
        });


        mPersonAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: once page 3 comes back with the last-page flag set, the next scroll to
                // the bottom calls loadMoreEnd instead of requesting page 4.
                if (isLastPage) {
                    mPersonAdapter.loadMoreEnd();
                } else {
                    mPageNum++;
                    initData(mPageNum);
                }
            }
        }, mRecyclerView);
    }

    private void initData(final int pageNum) {

        // Every value is sent as a string in a TreeMap, so the keys stay in alphabetical order.
        // The page size is fixed at 10, and the union code comes from the current user.
        TreeMap<String, Object> args = new TreeMap<>();
        args.put("departmentId", mDepartId);
        args.put("pageSize", "10");
        args.put("pageNum", String.valueOf(pageNum));
        args.put("unionCode", XNUser.getInstance().getUnionCode());
        OperateData.getPersonList(args).subscribe(new NetworkObserver<BaseResponse<DeliveryPersonModel>>() {
            @Override
            public void handleNext(BaseResponse<DeliveryPersonModel> deliveryPersonModelBaseResponse) {
                if (deliveryPersonModelBaseResponse != null) {
                    DeliveryPersonModel data = deliveryPersonModelBaseResponse.getData();
                    if (data != null) {
                        List<EmployeeItemModel> employeeInfoList = data.getEmployeeInfoList();
                        if (employeeInfoList != null) {
                            isLastPage = data.isLastPage();
                            // The choice uses the field, not the pageNum parameter. They match
                            // here because the field is advanced just before each request and
                            // rolled back only on error. Page 1 replaces the list, while later
                            // pages are appended and the load-more footer is reset.
                            if (mPageNum == 1){
                                mPersonAdapter.setNewData(employeeInfoList);
                            } else {
                                mPersonAdapter.addData(employeeInfoList);
                                mPersonAdapter.loadMoreComplete();
                            }
                        } else {
                            // A response whose list is null ends loading more and leaves
                            // isLastPage unchanged. A null response or null data changes nothing
                            // except closing the loading dialog.
                            mPersonAdapter.loadMoreEnd();
                        }

                    }
                }
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                // On failure the loading dialog is closed, a failed load-more is reported and its
                // page is retried next time; the list keeps what it already had.
                if (pageNum > 1) {
                    // Example: if page 2 fails, the counter drops back to 1, so the next scroll
                    // advances it to 2 and repeats the same request. A failed page 1 leaves the
                    // counter at 1 with no retry footer.
                    mPageNum--;
                    mPersonAdapter.loadMoreFail();
                }
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    public void setOnListener(OnBackListener listener) {
        this.mListener = listener;
    }

    /**
     * Only the back icon uses this handler. It closes the dialog without calling the listener.
     */
    private ViewClickListener mClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            int id = view.getId();
            if (id == R.id.pv_back) {
                dismiss();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Removes the default dialog background and makes the window full width and height with
        // bottom gravity. This is applied on every start, after the base class has set up the
        // dialog.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
    }

}
