/*
 * A card view that shows a grid of business tools and opens a web page when one is tapped. The
 * constructors inflate the card's layout and attach a ToolAdapter to the RecyclerView.
 * setToolsData fills the adapter and sizes the grid. setRidInfo supplies the station data that the
 * paid-share tool needs; until it is called, tapping that tool does nothing. Other tools open
 * their own link, or a provider URL when the link is empty. Paid share goes through businessShare,
 * which either opens the share page directly or first shows an auth dialog.
 */
package com.jaldedor.android.business.widget.card;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.pop.Pop;
import com.jaldedor.android.business.R;
import com.jaldedor.android.business.data.model.RidInfo;
import com.jaldedor.android.business.data.model.ToolModel;
import com.jaldedor.android.business.provider.BusinessTool;
import com.jaldedor.android.business.provider.LinkUrlProvider;
import com.jaldedor.android.business.util.BusinessPrefCostant;
import com.jaldedor.android.business.widget.BusinessTBAuthDialog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.router.WindvaneRouter;

import java.util.List;

public class BusinessToolCard extends ConstraintLayout {

    public RecyclerView mRecyclerView;
    public ToolAdapter mToolAdapter;

    /**
     * Null until setRidInfo is called, and businessShare returns early while it is null. The
     * dialog's right-button handler reads it again at click time rather than keeping a copy.
     */
    private RidInfo mRidInfo;

    public BusinessToolCard(Context context) {
        this(context, null);
    }

    public BusinessToolCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so init runs exactly once whichever constructor
     * the framework or caller uses.
     */
    public BusinessToolCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing true attaches the inflated views to this card, which is why initRecyclerView can
        // then find rc_tool with findViewById on this view.
        LayoutInflater.from(getContext()).inflate(R.layout.business_tool_card_layout,this,true);
        initRecyclerView();
    }


    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.rc_tool);
        mToolAdapter = new ToolAdapter();
        mRecyclerView.setAdapter(mToolAdapter);
        // One listener serves every grid cell. It plays a pop effect on the cell's icon, then
        // routes by the tapped item's id.
        mToolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter,View view,int position) {
                // The pop only runs when the cell root is a ViewGroup whose first child is an
                // ImageView; other layouts skip the effect but still navigate.
                if(view instanceof ViewGroup){
                    final View child = ((ViewGroup) view).getChildAt(0);
                    if(child instanceof ImageView){
                        Pop.showQuietly(child);
                    }
                }

                ToolModel item = mToolAdapter.getItem(position);
                if(item!=null){
                    int id = item.getId();
                    // Paid share has its own flow. Fans invite and order center fall back to
                    // provider URLs when the item's link is empty. Any other id opens the item's
                    // link as it stands, with no fallback.
                    if(id == BusinessTool.PAID_SHARE.getId()){
                        businessShare(item);
                    }else if(id == BusinessTool.FANS_INVITE.getId()){
                        String linkUrl = item.getLinkUrl();
                        if (TextUtils.isEmpty(linkUrl)) {
                            linkUrl = LinkUrlProvider.getFansInviteLinkUrl();
                        }
                        WindvaneRouter.launchWebActivity(getContext(), linkUrl);
                    }else if (id == BusinessTool.ORDER_CENTER.getId()){
                        String linkUrl = item.getLinkUrl();
                        if (TextUtils.isEmpty(linkUrl)) {
                            linkUrl = LinkUrlProvider.getFansOrderDetailLinkUrl();
                        }
                        WindvaneRouter.launchWebActivity(getContext(), linkUrl);
                    }else{
                        WindvaneRouter.launchWebActivity(getContext(), item.getLinkUrl());
                    }
                }
            }
        });
    }



    /**
     * Three cases depend on the rid and on whether the station code equals the user's union code.
     * An empty rid builds an auth tip dialog. A non-empty rid with equal codes opens the share
     * page at once. A non-empty rid with different codes shows a confirm dialog, unless the
     * preference disables it, in which case the share page opens directly.
     */
    private void businessShare(ToolModel toolModel) {
        if(toolModel == null || mRidInfo == null)return;
        BusinessTBAuthDialog.Builder tbAuthDialog = null;
        String nodeCode = mRidInfo.getStationCode();
        String uNodeCode = XNUser.getInstance().getUnionCode();

        if(TextUtils.isEmpty(mRidInfo.getRid())){
            String nodeName = XNUser.getInstance().getNodeName();
            // The tip text is formatted with the user's node name, and the dialog hides its notify
            // option.
            String tipInfo = getContext().getResources().getString(R.string.business_str_rid_tip_info,nodeName);
            tbAuthDialog = new BusinessTBAuthDialog.Builder("授权分享赚钱",tipInfo).setNotifyVisible(false);
        }else{
            if(TextUtils.equals(nodeCode,uNodeCode)){
                String linkUrl = toolModel.getLinkUrl();
                if (TextUtils.isEmpty(linkUrl)) {
                    linkUrl = LinkUrlProvider.getBusinessShareUrl();
                }
                WindvaneRouter.launchWebActivity(getContext(), linkUrl);
            }else{
                if(BusinessPrefCostant.isBindDialogDisplayable()){
                    String rName = mRidInfo.getStationName();
                    // The confirm message names the bound station, and this dialog shows the
                    // notify option.
                    String tipMsg = getContext().getResources().getString(R.string.business_str_rid_comfirm_msg,rName);
                    tbAuthDialog = new BusinessTBAuthDialog.Builder("已授权绑定站点", tipMsg)
                            .setRightText("确认进入")
                            .setNotifyVisible(true);
                }else{
                    String linkUrl = toolModel.getLinkUrl();
                    if (TextUtils.isEmpty(linkUrl)) {
                        linkUrl = LinkUrlProvider.getBusinessShareUrl();
                    }
                    WindvaneRouter.launchWebActivity(getContext(), linkUrl);
                }


            }

        }

        // The builder is non-null only in the two dialog branches, so the direct-launch paths end
        // here without showing anything.
        if(tbAuthDialog != null){
            final BusinessTBAuthDialog tbAuthTipDialog = tbAuthDialog.setListener(new BusinessTBAuthDialog.DialogListener() {
                @Override
                public void onLeftClick(View view) {

                }

                @Override
                public void onRightClick(View view) {
                    // nodeCode and uNodeCode were captured when the dialog was built, while the
                    // rid is re-read now. An empty rid opens the Taobao auth page. A non-empty rid
                    // with mismatched codes opens the share page, using the same fallback as the
                    // direct paths.
                    if(TextUtils.isEmpty(mRidInfo.getRid())){
                        String authUrl = LinkUrlProvider.getTaobaoAuthUrl();
                        WindvaneRouter.launchWebActivity(getContext(), authUrl);
                    }else{
                        if(!TextUtils.isEmpty(mRidInfo.getRid()) && !TextUtils.equals(nodeCode,uNodeCode)){
                            String linkUrl = toolModel.getLinkUrl();
                            if (TextUtils.isEmpty(linkUrl)) {
                                linkUrl = LinkUrlProvider.getBusinessShareUrl();
                            }
                            WindvaneRouter.launchWebActivity(getContext(), linkUrl);
                        }

                    }
                }
            }).build();
            Context context = getContext();
            // The dialog is added only when the view's context is an Activity. Otherwise, or if
            // the transaction throws, no dialog appears. commitAllowingStateLoss lets the add go
            // through even after the activity has saved its state.
            if(context instanceof Activity){
                FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
                try {
                    fragmentManager.beginTransaction().add(tbAuthTipDialog,"").commitAllowingStateLoss();
                }catch (Exception e){

                }
            }
        }

    }

    /**
     * A null or empty list returns early, leaving the previous data and grid unchanged. The column
     * count is the item count capped at 4: for example, 2 tools give 2 columns, and 7 tools give 4
     * columns over two rows.
     */
    public void setToolsData(List<ToolModel> toolModels) {
        if(toolModels == null || toolModels.isEmpty())return;
        int spanCount = Math.min(toolModels.size(),4);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),spanCount));
        mToolAdapter.setNewData(toolModels);
    }

    public void setRidInfo(RidInfo ridInfo) {
        this.mRidInfo = ridInfo;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
