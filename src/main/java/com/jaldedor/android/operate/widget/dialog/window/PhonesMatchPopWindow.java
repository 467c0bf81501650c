/*
 * Shows a popup, either centered or dropped below a view, that lists matched phone records. It
 * hands the tapped record to a listener supplied by the caller. It also lets the user delete a
 * record through a confirmation dialog and a server request. Each show call installs the listener,
 * clears the selection flag and loads the list. A row tap sets the flag before dismissing, so the
 * overridden dismiss can tell callers whether the popup closed without a choice. Every delete
 * outcome (response, error, null response or 500 ms timeout) goes to one handler that updates the
 * list.
 */
package com.jaldedor.android.operate.widget.dialog.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.util.DialogHelper;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.ocr.model.OcrPhoneMatchModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class PhonesMatchPopWindow extends PopupWindow {

    private Context mContext;
    private RecyclerView mRecyclerView;
    private PhonesMatchAdapter mAdapter;
    /**
     * Replaced on each show call and may be null, so every callback use checks it first.
     */
    private IPhonesClickItemListener itemListener;
    /**
     * Sent as unionCode in every delete request and fixed for the popup's lifetime.
     */
    private String mUnionCode;
    /**
     * True once a row is tapped during the current showing. It is reset by both show methods and
     * read by dismiss.
     */
    private boolean isSelectedPhone;

    public PhonesMatchPopWindow(Context mContext,String mUnionCode) {
        init(mContext,mUnionCode);
    }

    private void init(Context mContext,String mUnionCode) {
        this.mContext= mContext;
        this.mUnionCode = mUnionCode;
        View popView = LayoutInflater.from(mContext).inflate(R.layout.layout_phones_match_pop_window, null);
        initPop(popView);
        mRecyclerView = popView.findViewById(R.id.recycle_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new PhonesMatchAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Ignores a click that arrives while the adapter holds no rows.
                List<OcrPhoneMatchModel> mSchools= mAdapter.getData();
                if(mSchools.size()==0){
                    return;
                }
                // Must be set before dismiss below, so that the overridden dismiss skips
                // onDismissWithoutSelection.
                isSelectedPhone = true;
                OcrPhoneMatchModel school= mSchools.get(position);
                if(itemListener!=null){
                    itemListener.onPhoneSelected(school);
                }
                dismiss();
            }
        });

        // Only the delete icon inside a row reacts; clicks on other child views are ignored.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    OcrPhoneMatchModel model = (OcrPhoneMatchModel)mAdapter.getItem(position);
                    cliclDelete(model,position);
                }
            }
        });
    }

    private void cliclDelete(OcrPhoneMatchModel model,int position){
        // The delete request is reachable only through the callback passed last to the dialog
        // helper, not directly from the icon tap.
        String content =   "删除后该号码将不会再被匹配，请谨慎操作";
        OperateDialogHelper.showSelectAlertDialog(mContext,"确认删除该号码？",content
                ,"取消","确认",0
                ,0,true,true, () -> {
                    queryDeleteCustomerUser(model,position);
                });
    }

    private void queryDeleteCustomerUser(OcrPhoneMatchModel model,int position){
        // A null model reports failure right away and sends no request.
        if(model == null){
            XNToast.show("删除失败");
            return;
        }
        // The TreeMap keeps the request parameters ordered by key.
        TreeMap<String,Object> params = new TreeMap<>();
        params.put("unionCode",mUnionCode);
        params.put("receiverPhone",model.getReceiverPhone());
        params.put("receiverName",model.getReceiverName());
        // If no item arrives within 500 ms on the main-thread scheduler, the stream switches to
        // the fallback Observable. Subscribing to that fallback reports a failed delete for the
        // same position.
        OperateData.deleteStationCustomerUser(params)
                .timeout(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseResponse>() {
                    @Override
                    public void subscribeActual(Observer<? super BaseResponse> observer) {
                        handleDeleteItemResult(false,position);
                    }
                }).subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleError(Throwable e) {
                        handleDeleteItemResult(false,position);
                    }

                    @Override
                    public void handleNext(BaseResponse response) {
                        // A null response counts as failure; otherwise the response's success flag
                        // decides.
                        if(response == null){
                            handleDeleteItemResult(false,position);
                            return;
                        }
                        handleDeleteItemResult(response.success,position);
                    }
                });
    }

    private void handleDeleteItemResult(boolean result,int position){
        // Always hides the loading indicator and shows a toast, but only a successful delete
        // changes the list.
        DialogHelper.dismissLoading();
        XNToast.show(result?"删除成功":"删除失败");
        if(result){
            mAdapter.remove(position);
            // Removing the last row dismisses the popup, and if nothing was tapped the listener
            // then gets onDismissWithoutSelection.
            if(mAdapter.getItemCount() == 0){
                dismiss();
            }else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void dismiss() {
        // The listener hears about a dismissal only when no row was chosen during this showing.
        if (!isSelectedPhone && itemListener != null) {
            itemListener.onDismissWithoutSelection();
        }
        super.dismiss();
    }

    public void showWindowWithList(View sourceView, List<OcrPhoneMatchModel> list, IPhonesClickItemListener arrayListener){
        this.itemListener = arrayListener;
        isSelectedPhone = false;
        // The data is loaded after the popup is shown. A list of six or more rows gets its height
        // fixed at 210 dp in pixels so it scrolls instead of growing; five or fewer leave the
        // layout's height as it is.
        showAtLocation(sourceView, Gravity.CENTER, 0, 0);
        if (mAdapter != null) {
            mAdapter.setNewData(list);
        }
        if(list!=null&&list.size()>5){
            // The cast assumes the RecyclerView sits inside a LinearLayout in the inflated layout;
            // any other parent would throw ClassCastException.
            LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
            lp.height= XNSizeUtil.getFitPxFromDp(210);
            mRecyclerView.setLayoutParams(lp);
        }
    }

    public void showLocationWithList(View sourceView,List<OcrPhoneMatchModel> list, IPhonesClickItemListener arrayListener){
        this.itemListener = arrayListener;
        isSelectedPhone = false;
        // Works like showWindowWithList, except the popup is anchored below sourceView instead of
        // centered on screen.
        showAsDropDown(sourceView);
        if (mAdapter != null) {
            mAdapter.setNewData(list);
        }
        if(list!=null&&list.size()>5){
            LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
            lp.height= XNSizeUtil.getFitPxFromDp(210);
            mRecyclerView.setLayoutParams(lp);
        }
    }

    private void initPop(View contentView) {
        setContentView(contentView);
        setWidth(XNSizeUtil.getFitPxFromDp(228));
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with the fully transparent background
        // drawable, let a tap outside close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        // The popup does not interact with the soft keyboard.
        this.setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
    }

    /**
     * Unlike the internal result handler, this neither hides the loading indicator nor dismisses
     * when the list becomes empty.
     */
    public void handleDeleteItemSuccess(int position){
        XNToast.show("删除成功");
        if(mAdapter!=null){
            mAdapter.remove(position);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * onPhoneSelected fires before a tap dismisses the popup; onDismissWithoutSelection fires on
     * any other dismissal.
     */
    public interface IPhonesClickItemListener{
        void onPhoneSelected(OcrPhoneMatchModel item);
        void onDismissWithoutSelection();
    }

}
