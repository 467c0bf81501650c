/*
 * Shows the business home tab: a pull-to-refresh page with a station title, income, fans and tool
 * cards, an invite entrance and a banner slot. initView finds the views, sizes the gradient header
 * and wires the refresh and login listeners; initData then sets the title and asks
 * BusinessController to load data for the user's union code. The controller answers through the
 * IBusinessView callbacks, and each one hands its value to the matching card. Pull-to-refresh,
 * showing the hidden tab again and resume each notify the controller; onDestroy removes the login
 * observer that addListener registered.
 */
package com.jaldedor.android.business;

import android.app.Activity;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.business.controller.BusinessController;
import com.jaldedor.android.business.controller.view.IBusinessView;
import com.jaldedor.android.business.data.model.FansModel;
import com.jaldedor.android.business.data.model.IncomeModel;
import com.jaldedor.android.business.data.model.RidInfo;
import com.jaldedor.android.business.data.model.ToolModel;
import com.jaldedor.android.business.provider.LinkUrlProvider;
import com.jaldedor.android.business.widget.BusinessEntranceLayout;
import com.jaldedor.android.business.widget.card.BusinessFansCard;
import com.jaldedor.android.business.widget.card.BusinessIncomeCard;
import com.jaldedor.android.business.widget.card.BusinessToolCard;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.AbstractRefreshFragment;
import com.jaldedor.android.common.widget.BgArcGradientView;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.login.internal.LoginObserver;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.ui.widget.ControlFrameLayout;

import java.util.List;

@CreateController(BusinessController.class)
public class BusinessFragment extends AbstractRefreshFragment<IBusinessView, BusinessController>
        implements IBusinessView {

    /**
     * When this static hook is set, every method that checks it forwards its call to the hook with
     * a key and its arguments and skips its own body; when it is null, the method runs as written.
     */
    public static transient  volatile IpChange $ipChange;

    private TextView mTvTitle;

    /**
     * Set in initView and used by the arc header, the status-bar margin, the refresh listener and
     * refreshWithDelay, which checks it for null in case it is called before initView has run.
     */
    private SmartRefreshLayout mSmartRefreshLayout;

    private BusinessIncomeCard mIncomeCardView;

    private BusinessFansCard mFansCardView;

    private BusinessToolCard mToolCardView;

    private BgArcGradientView mArcGradientView;

    private BusinessEntranceLayout mInviteEntranceLayout;

    /**
     * Kept in a field so that onDestroy can unregister the same instance that addListener
     * registered.
     */
    private LoginObserver mLoginObserver;


    /**
     * Creates the fragment with an empty argument Bundle; nothing in this class reads its
     * arguments.
     */
    public static BusinessFragment newInstance() {
        final IpChange ipChange = BusinessFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){return (BusinessFragment)ipChange.ipc$dispatch("5a7571",new Object[0]);}

        BusinessFragment fragment = new BusinessFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        final IpChange ipChange = BusinessFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){return ((Number)ipChange.ipc$dispatch("65e5d3c8",new Object[]{this})).intValue();}

        return R.layout.business_fragment_layout;
    }

    /**
     * Order matters: the refresh layout is found first because the arc header binds to it and
     * adjustStatusBar and addListener use it, and the arc view must exist before adjustStatusBar
     * sets its minimum draw height.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        final IpChange ipChange = BusinessFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("c1de178",new Object[]{this,savedInstanceState});return;}

        this.mSmartRefreshLayout = (SmartRefreshLayout) this.mRootView.findViewById(R.id.swipeRefreshLayout);
        mTvTitle = (TextView) this.mRootView.findViewById(R.id.tv_title);

        this.initCard();

        this.mArcGradientView = (BgArcGradientView) this.mRootView.findViewById(R.id.top_gradient_view);
        // The header gradient is 159 dp tall, converted to pixels for this screen by XNSizeUtil.
        this.mArcGradientView.setGradientHeight(XNSizeUtil.getFitPxFromDp(159.0F));
        this.mArcGradientView.bindRefreshLayout(this.mSmartRefreshLayout);
        // Only pull-down refresh is used; load-more at the bottom is turned off.
        this.mSmartRefreshLayout.setEnableLoadMore(false);

        this.adjustStatusBar();
        this.addListener();
    }
    /**
     * Caches the three cards and the invite entrance from mRootView; the data callbacks below
     * write into these fields, so they must be set before the controller reports any data.
     */
    private void initCard(){
        final IpChange ipChange = BusinessFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("868db0c7",new Object[]{this});return;}
        this.mIncomeCardView = (BusinessIncomeCard) this.mRootView.findViewById(R.id.income_card);
        this.mFansCardView = (BusinessFansCard) this.mRootView.findViewById(R.id.fans_card);
        this.mToolCardView = (BusinessToolCard) this.mRootView.findViewById(R.id.tool_card);
        this.mInviteEntranceLayout = (BusinessEntranceLayout) this.mRootView.findViewById(R.id.invite_entrance_layout);
        // Tapping the fans card opens the fan-detail H5 page in a web activity, and does nothing
        // when the provider returns a null or empty link.
        this.mFansCardView.setListener(() ->{
            final IpChange ipChange2 = BusinessFragment.$ipChange;
            if(ipChange2!=null&&ipChange2 instanceof IpChange){ipChange2.ipc$dispatch("8d53c2d6",new Object[]{this});return;}

            String linkUrl = LinkUrlProvider.getFansDetailLinkUrl();
            if(!TextUtils.isEmpty(linkUrl)) WindvaneRouter.launchWebActivity(this.getApplicationContext(),linkUrl);
        });
    }

    private void addListener() {
        final IpChange ipChange = BusinessFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("21f8b27c",new Object[]{this});return;}

        // A pull calls both refreshData and refresh(true) on the controller for the current union
        // code, then ends the refresh animation after 700 ms, whether or not the data has arrived
        // by then.
        this.mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            final IpChange ipChange2 = BusinessFragment.$ipChange;
            if(ipChange2!=null&&ipChange2 instanceof IpChange){ipChange2.ipc$dispatch("ea34ae67",new Object[]{this,refreshLayout});return;}

            // The union code is read again on each pull, so a change of user or station since the
            // first load is picked up.
            String unionCode = XNUser.getInstance().getUnionCode();
            this.getController().refreshData(unionCode);
            this.getController().refresh(true);

            mSmartRefreshLayout.finishRefresh(700);

        });

        // The observer only reports Taobao binding results as toasts; it is registered with
        // XNLogin right away and removed in onDestroy.
        this.mLoginObserver = new LoginObserver(){

            @Override
            public void onTaobaoBindSuccess() {
                final IpChange ipChange2 = BusinessFragment.$ipChange;
                if(ipChange2!=null&&ipChange2 instanceof IpChange){ipChange2.ipc$dispatch("ec8dee0",new Object[]{this});return;}

                XNToast.show("淘宝授权成功");
            }

            @Override
            public void onTaobaoBindFailed() {
                final IpChange ipChange2 = BusinessFragment.$ipChange;
                if(ipChange2!=null&&ipChange2 instanceof IpChange){ipChange2.ipc$dispatch("56150bae",new Object[]{this});return;}

                XNToast.show("淘宝授权失败");
            }
        };
        XNLogin.registerObserver(this.mLoginObserver);
    }

    /**
     * Runs the base initData first, then shows the node name as the title and starts the first
     * controller load; later loads in this class go through refreshData instead.
     */
    @Override
    public void initData() {
        final IpChange ipChange = BusinessFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("f1ae4861",new Object[]{this});return;}

        super.initData();

        String nodeName = XNUser.getInstance().getNodeName();
        this.initNodeTitle(nodeName);

        String unionCode = XNUser.getInstance().getUnionCode();
        this.getController().loadData(unionCode);
    }

    /**
     * Falls back to a fixed placeholder when the name is null or empty, so the title is never
     * blank; onStationChanged reuses this method.
     */
    private void initNodeTitle(String nodeName){
        final IpChange ipChange = BusinessFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("79130457",new Object[]{this,nodeName});return;}

        if(TextUtils.isEmpty(nodeName))nodeName = "暂无机构";
        this.mTvTitle.setText(nodeName);
    }

    /**
     * Acts only when the status bar can be made immersive: it moves the refresh layout down by the
     * status bar height and sets the arc's minimum draw height to that height plus 46 dp. For
     * example, a 72 px bar with 46 dp at 138 px gives 210 px. The cast requires the refresh
     * layout's parent to be a ConstraintLayout.
     */
    private void adjustStatusBar(){
        final IpChange ipChange = BusinessFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("94300b79",new Object[]{this});return;}

        if(XNStatusBarUtils.couldImmerseStatusBar()){
            int statusBarHeight = XNStatusBarUtils.getStatusBarHeight(this.getActivity());
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)this.mSmartRefreshLayout.getLayoutParams();
            layoutParams.setMargins(0,statusBarHeight,0,0);
            this.mSmartRefreshLayout.setLayoutParams(layoutParams);
            int minDrawHeight = statusBarHeight + XNSizeUtil.getFitPxFromDp(46.0F);
            this.mArcGradientView.setMinDrawHeight(minDrawHeight);
        }
    }

    /**
     * autoRefresh starts a refresh after the given delay, which fires the listener set in
     * addListener; the long delay is narrowed to int.
     */
    @Override
    public void refreshWithDelay(long delay) {
        final IpChange ipChange = BusinessFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("c3d6d49b",new Object[]{this,delay});return;}

        if(this.mSmartRefreshLayout != null){
            this.mSmartRefreshLayout.autoRefresh((int)delay);
        }
    }

    @Override
    public Activity getHostActivity() {
        final IpChange ipChange = BusinessFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){return (Activity)ipChange.ipc$dispatch("be0669d4",new Object[]{this});}

        return this.getActivity();
    }

    /**
     * Updates only the title, with the same empty-name fallback as initData.
     */
    @Override
    public void onStationChanged(String stationName) {
        final IpChange ipChange = BusinessFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("eb8e87f0",new Object[]{this,stationName});return;}

        this.initNodeTitle(stationName);
    }

    /**
     * Looked up by id on every call rather than cached in a field.
     */
    @Override
    public ViewGroup getImageBannerContainer() {
        final IpChange ipChange = BusinessFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){return (ViewGroup)ipChange.ipc$dispatch("ec0ff35e",new Object[]{this});}

        return (ViewGroup) this.mRootView.findViewById(R.id.banner_container);
    }

    /**
     * A null list is ignored and the card keeps what it showed before; an empty list is passed on
     * to the card.
     */
    @Override
    public void onIncomeDetailReady(List<IncomeModel> incomeModels) {
        final IpChange ipChange = BusinessFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("9331d4c2",new Object[]{this,incomeModels});return;}

        if(incomeModels == null){
            return;
        }
        this.mIncomeCardView.setIncomeData(incomeModels);
    }

    /**
     * Same null handling as the income callback, applied to the fans card.
     */
    @Override
    public void onFansDetailReady(List<FansModel> fansDetailList) {
        final IpChange ipChange = BusinessFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("7761800b",new Object[]{this,fansDetailList});return;}

        if(fansDetailList == null){
            return;
        }
        this.mFansCardView.setFansData(fansDetailList);
    }

    /**
     * Same null handling again, for the tool card.
     */
    @Override
    public void onToolsDetailReady(List<ToolModel> toolModelList) {
        final IpChange ipChange = BusinessFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("9ce3d36e",new Object[]{this,toolModelList});return;}

        if(toolModelList == null){
            return;
        }
        this.mToolCardView.setToolsData(toolModelList);
    }

    /**
     * Unlike the list callbacks, this checks the card rather than the value, so a null ridInfo
     * still reaches the tool card.
     */
    @Override
    public void onRidInfoReady(RidInfo ridInfo) {
        final IpChange ipChange = BusinessFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("deeca25",new Object[]{this,ridInfo});return;}

        if(this.mToolCardView != null){
            this.mToolCardView.setRidInfo(ridInfo);
        }
    }

    /**
     * Ignores a null list and also guards against the entrance layout not being there.
     */
    @Override
    public void onInviteEntranceDataReady(List<ToolModel> toolModelList) {
        final IpChange ipChange = BusinessFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("47ee8113",new Object[]{this,toolModelList});return;}

        if(toolModelList == null){
            return;
        }
        if(this.mInviteEntranceLayout != null){
            this.mInviteEntranceLayout.setEntranceData(toolModelList);
        }
    }

    /**
     * Same per-call lookup by id as the banner container.
     */
    @Override
    public ControlFrameLayout getControlFrameLayout() {
        final IpChange ipChange = BusinessFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){return (ControlFrameLayout)ipChange.ipc$dispatch("931c3957",new Object[]{this});}

        return (ControlFrameLayout) this.mRootView.findViewById(R.id.control_frame_container);
    }

    /**
     * Runs when the tab is shown or hidden. Only on becoming visible does it reload through
     * refreshData, without the spinner or the refresh(true) call that a pull makes.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        final IpChange ipChange = BusinessFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("19e46002",new Object[]{this,hidden});return;}

        if(!hidden){
            String unionCode = XNUser.getInstance().getUnionCode();
            this.getController().refreshData(unionCode);
        }
    }


    /**
     * The controller hears about the resume only after the base onResume has run.
     */
    @Override
    public void onResume() {
        final IpChange ipChange = BusinessFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a5d6cd73",new Object[]{this});return;}

        super.onResume();
        this.getController().onPageResume();
    }

    /**
     * Unregisters the observer from addListener so that XNLogin stops calling back into this
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        final IpChange ipChange = BusinessFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a6532022",new Object[]{this});return;}

        super.onDestroy();
        XNLogin.unregisterObserver(this.mLoginObserver);
    }

    // Lets hot patches reach the superclass implementations by method name.
    public static Object ipc$super(BusinessFragment fragment, String methodName, Object... args) throws InstantReloadException {
        // Dispatches on the name's hash: the three known values lead to the base onResume,
        // onDestroy and initData, in that order. The args are ignored because none of these takes
        // any, and any other name throws InstantReloadException with the name, its hash and this
        // class path.
        int hashCode = methodName.hashCode();
        if(hashCode != -1512649357){
            if(hashCode != -1504501726){
                if(hashCode != -240236447){
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/business/BusinessFragment"));
                }
                fragment.super$initData();
                return null;
            }
            fragment.super$onDestroy();
            return null;
        }
        fragment.super$onResume();
        return null;
    }

    /**
     * A static method cannot call super directly, so each of these wrappers calls the base version
     * on its behalf.
     */
    private void super$initData() {
        super.initData();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onResume() {
        super.onResume();
    }
}
