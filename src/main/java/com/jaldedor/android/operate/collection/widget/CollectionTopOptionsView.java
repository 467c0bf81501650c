/*
 * Provides a top bar with a site selector and a pick-code selector, and reports user actions
 * through ITopOptionClickCallBack. The host sets the callback and then calls initCollectionList
 * with the saved state and the site list. With no saved node that opens the site dialog; otherwise
 * it records the node. showSiteDialog creates one DeliverySiteSelectDialog lazily and reuses it,
 * turning scanning off while it is up and back on when it closes. A pick updates the selection
 * fields and the label, then notifies the callback. updateTopChooseView refreshes the label and
 * highlight, and may open the dialog once.
 */
package com.jaldedor.android.operate.collection.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.model.CollectionLocalModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.widget.dialog.DeliverySiteSelectDialog;

import java.util.List;

public class CollectionTopOptionsView extends ConstraintLayout {
    private RelativeLayout mRlSiteLayout;
    private RelativeLayout mRlPickCodeLayout;
    private ImageView mRightRightPv;
    private ImageView mLeftRightPv;
    private TextView mNodeTv;
    private TextView mPickCodeTv;

    /**
     * Set true when the dialog is auto-opened by initCollectionList or updateTopChooseView, and
     * never reset here. updateTopChooseView therefore auto-opens it at most once; manual taps are
     * not gated by it.
     */
    private boolean isShowSiteDialog;
    private DeliverySiteSelectDialog mSiteSelectDialog;
    /**
     * Holds the last site picked in the dialog. It is never cleared, so after the first pick the
     * dismiss listener stops sending null selections.
     */
    private SiteModel mSelectSiteModel;
    /**
     * Code of the current site, taken from saved state or from the last pick.
     */
    private String mCurrentSelectNode;

    private ITopOptionClickCallBack mTopOptionClickCallBack;

    public interface ITopOptionClickCallBack{

        void onPickCodeClick(View view);

        void onSiteSelected(SiteModel selectModel);

        void onScanEnableChanged(boolean enable);

        /**
         * 是否可以切换站点
         */
        boolean canSwitchSite();
    }


    /**
     * Stays null until initCollectionList gets a non-empty list; an empty list leaves any earlier
     * list in place.
     */
    private List<SiteModel> siteModelList;


    public CollectionTopOptionsView(Context context) {
        this(context, null);
    }

    public CollectionTopOptionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectionTopOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_collection_top_select,this,true);
        mRlSiteLayout = findViewById(R.id.rl_site_choice_layout);
        mRlPickCodeLayout = findViewById(R.id.rl_pick_code_choice_layout);
        mRightRightPv = findViewById(R.id.pv_right_right);
        mLeftRightPv = findViewById(R.id.pv_left_right);
        mNodeTv = findViewById(R.id.tv_node);
        mPickCodeTv = findViewById(R.id.tv_pick_code);

        // setTextSize(float) uses sp units, so both labels become 15sp when BizPrefUtils.isA25()
        // is true.
        if (BizPrefUtils.isA25()) {
            mNodeTv.setTextSize(15f);
            mPickCodeTv.setTextSize(15f);
        }
        // Without a callback the site tap does nothing. Otherwise canSwitchSite decides between
        // opening the dialog and showing a toast instead.
        RxViewUtil.setOnClickListener(v -> {
            if (mTopOptionClickCallBack == null){
                return;
            }

            if (mTopOptionClickCallBack.canSwitchSite()){
                showSiteDialog();
            }else {
               XNToast.show("请先上传已扫运单后再切换站点");
            }

        },mRlSiteLayout);

        RxViewUtil.setOnClickListener((v)->{
            if (mTopOptionClickCallBack != null){
                mTopOptionClickCallBack.onPickCodeClick(v);
            }
        },mRlPickCodeLayout);


    }


    public void initCollectionList(CollectionLocalModel collectionLocalModel,List<SiteModel> siteModelist){
        // A null or empty list shows a placeholder label and returns before anything is stored or
        // opened.
        if (siteModelist == null || siteModelist.size() == 0) {
            updateSiteOnlyOneUi("暂无站点");
            return;
        }
        siteModelList = siteModelist;

        // No saved model, or no saved node code, counts as no selection. The dialog opens at once,
        // and this also blocks the later auto-open in updateTopChooseView.
        if (collectionLocalModel == null || TextUtils.isEmpty(collectionLocalModel.getSelectNodeCode())){
            // 没有选中站点 展示站点选择框
            isShowSiteDialog = true;
            showSiteDialog();
        } else {
            mCurrentSelectNode = collectionLocalModel.getSelectNodeCode();
        }
    }

    public void showSiteDialog() {
        // Reopens an existing hidden dialog with the current site list, without reloading the
        // listeners.
        if (mSiteSelectDialog != null && !mSiteSelectDialog.isShowing()){
            mSiteSelectDialog.setSites(siteModelList,"");
            setScanEnable(false);
            mSiteSelectDialog.show();
            return;
        }

        // Reached when no dialog exists yet or when the dialog is already showing. A showing
        // dialog gets its sites reset, is shown again and has both listeners replaced.
        if (siteModelList == null || siteModelList.size() == 0) {
            return;
        }
        if (mSiteSelectDialog == null) {
            mSiteSelectDialog = new DeliverySiteSelectDialog(getContext());
        }
        mSiteSelectDialog.setSites(siteModelList,"");
        mSiteSelectDialog.show();
        setScanEnable(false);
        // A null pick is ignored, leaving the label and both selection fields unchanged.
        mSiteSelectDialog.setSelectListener(selectModel -> {
            if (selectModel == null) {
                return;
            }
            //这里切换展示的站点名称
            mSelectSiteModel = selectModel;
            mCurrentSelectNode = selectModel.getNodeCode();
            setNodeName(selectModel.getNodeName());
            if (mTopOptionClickCallBack != null){
                mTopOptionClickCallBack.onSiteSelected(selectModel);
            }
        });
        // Runs on every close, whether or not a site was picked. Example: with saved node A and no
        // pick in any session, onSiteSelected(null) is sent so the host can continue with the
        // saved node. Once any site has been picked, mSelectSiteModel stays set and no null is
        // sent.
        mSiteSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setScanEnable(true);
                boolean invokeContinue = false;
                // 已有站点但弹窗中未选择站点时，以空站点通知回调
                if (!TextUtils.isEmpty(mCurrentSelectNode) && mSelectSiteModel == null) {
                    if (mTopOptionClickCallBack != null){
                        invokeContinue = true;
                    }
                }

                if (invokeContinue) {
                    mTopOptionClickCallBack.onSiteSelected(null);
                }
            }
        });
    }


    /**
     * The scan state is only reported, not stored here; with no callback it is dropped.
     */
    private void setScanEnable(boolean enable) {
        if (mTopOptionClickCallBack != null){
            mTopOptionClickCallBack.onScanEnableChanged(enable);
        }
    }


    /**
     * Empty text is ignored, so the previous label stays.
     */
    public void setNodeName(String text) {
        if (TextUtils.isEmpty(text)){
            return;
        }
        if (mNodeTv != null) {
            mNodeTv.setText(text);
        }
    }

    public String getCurrentNodeCode(){
        return mCurrentSelectNode;
    }

    /**
     * Used for the no-site case: shows gray placeholder text, hides the left arrow and shows the
     * right one.
     */
    public void updateSiteOnlyOneUi(String placeText) {
        mNodeTv.setText(placeText);
        mNodeTv.setTextColor(Color.parseColor("#9C9EB9"));
        mLeftRightPv.setVisibility(View.GONE);
        mRightRightPv.setVisibility(View.VISIBLE);
    }

    public void setPickupName(String text) {
        if (TextUtils.isEmpty(text)){
            return;
        }
        if (mPickCodeTv != null) {
            mPickCodeTv.setText(text);
        }
    }

    /**
     * Only colors the pick-code label as active or secondary; taps are handled the same either
     * way.
     */
    public void enableChooser(boolean enable){
        int colorRes = enable ? R.color.app_action_color : R.color.text_second_color;
        mPickCodeTv.setTextColor(getResources().getColor(colorRes));
    }




    /**
     * 更新配置
     *
     * @param isShow 仅仅单纯用作控制站点选择弹窗是否弹出
     */
    public void updateTopChooseView(CollectionLocalModel loginStatus,boolean isShow) {
        // A null model leaves both the bar and the dialog unchanged.
        if (loginStatus == null){
            return;
        }
        String selectNodeName = loginStatus.getSelectNodeName();
        String selectNodeCode = loginStatus.getSelectNodeCode();
        //更新最上层站点名称
        setNodeName(selectNodeName);

        //更新站点dialog
        if (!TextUtils.isEmpty(selectNodeCode) && mSiteSelectDialog != null) {
            mSiteSelectDialog.highlightKeyword(selectNodeCode);
        }

        //自动弹出dialog
        if (isShow && !isShowSiteDialog){
            isShowSiteDialog = true;
            showSiteDialog();
        }
    }



    public void dismissSiteDialog(){
        // Closing triggers the dismiss listener, so scanning is re-enabled and a null selection
        // may be sent.
        if (mSiteSelectDialog != null && mSiteSelectDialog.isShowing()){
            mSiteSelectDialog.dismiss();
        }
    }


    public void setTopOptionClickCallBack(ITopOptionClickCallBack topOptionClickCallBack) {
        this.mTopOptionClickCallBack = topOptionClickCallBack;
    }
}
