/*
 * Parcel search screen. It reads an origin mode and an optional last scanned code from the
 * launching intent, shows the search-type choices that fit that mode, and sends keyword searches
 * through SearchController, which answers through the ISearchView callbacks in this class. Keyword
 * input comes from the custom keyboard, the IME search action, hold-to-talk voice input or barcode
 * events posted on EventBus. All of these write into searchEdit, and searches run through
 * performSearch or applyInitialSearch into fetchPage. In the three list modes, results are paged
 * through the shared httpParams, with loadingMore and httpParams.selectAll gating further pages.
 * Item call and eye actions go to the controller and come back as a number to dial or a row to
 * refresh. initSearchType reads comeFrom and lastScan, so initBeforeView must have set them before
 * initView runs.
 */
package com.jaldedor.android.operate.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.event.PdaScanResultEvent;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.SPUtils;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.voice.RecordManager;
import com.jaldedor.android.common.widget.XNLoadMoreView;
import com.jaldedor.android.common.widget.keyboard.KeyboardConfig;
import com.jaldedor.android.common.widget.keyboard.XNCustomerKeyboardManager;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.SearchAdapter;
import com.jaldedor.android.operate.controller.SearchController;
import com.jaldedor.android.operate.controller.info.ParcelHttpParams;
import com.jaldedor.android.operate.controller.view.ISearchView;
import com.jaldedor.android.operate.model.BillModel;
import com.jaldedor.android.operate.operate.helper.OperateAliCallHelper;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.ui.widget.waveview.WaveView;

import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实操搜索页面
 */
@PageMeta(
        desc = "实操搜索页"
)
@CreateController(SearchController.class)
@Route(path = "/operate/Search")
public class OperateSearchActivity extends
        AbstractMvpActivity<ISearchView, SearchController> implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SearchAdapter.ICallItemClickListener, SearchAdapter.IEyeItemClickListener, ISearchView {

    /**
     * 上个页面请求的类型
     */
    private int comeFrom;

    /**
     * 搜索类型，后4位搜索或者运单号
     */
    private int searchType;

    //后四位搜索
    private static final int MODE_DELIVERY = 1;

    //取件码搜索
    private static final int MODE_COLLECT = 2;

    //运单号搜索
    private static final int MODE_WAYBILL = 3;

    /**
     * Id of the bill whose call button was last tapped in onCall. showSearchMessage parses it to
     * decide between calling through aliCallHelper and dialing directly.
     */
    private String billId;

    /**
     * Microphone icon, switched between the active and default drawables while the wave view is
     * held.
     */
    private ImageView voiceIcon;
    /**
     * 联合网点id
     */
    private String unionCode;

    /**
     * Single source of the search keyword. fetchPage trims its text, and voice results, scanned
     * barcodes and lastScan are written into it rather than passed along directly.
     */
    private EditText searchEdit;

    /**
     * performSearch uses searchButton as the anchor for its one-second click throttle, and the IME
     * search action clicks it programmatically. voiceButton's label and style change while the
     * wave view is held.
     */
    private TextView searchButton, voiceButton;

    /**
     * Made visible only while the edit text is non-empty, by the TextWatcher added in
     * initSearchType.
     */
    private ImageView clearButton;

    /**
     * Holds the search-type choices. It is hidden when comeFrom is none of the three list modes.
     */
    private LinearLayout searchTypeLayout;

    /**
     * Parcel row choices. They are shown for MODE_DELIVERY and MODE_WAYBILL origins; clicking one
     * sets searchType to 1 or 3.
     */
    private TextView parcelBackPhoneChoice;

    private TextView parcelWaybillsChoice;

    /**
     * Collect row choices. They are shown only for the MODE_COLLECT origin; clicking one sets
     * searchType to 1, 2 or 3.
     */
    private TextView collectBackPhoneChoice;

    private TextView collectTakeCodeChoice;

    private TextView collectWaybillsChoice;

    //运单数据列表
    private RecyclerView recyclerView;

    //空数据提示布局
    private RelativeLayout noDataLayout;

    private TextView noDataText;

    /**
     * Cached from getController in initView. fetchPage fetches it again if it is still null.
     */
    private SearchController controller;

    /**
     * Receives the load-more listener only in the list modes. Load more starts disabled and is
     * switched on once showSearchBillsWithQuery gets a result without selectAll.
     */
    private SearchAdapter adapter;

    private XNLoadMoreView loadMoreView;

    /**
     * Used by showSearchMessage to place a call tied to a bill id when that id is non-zero.
     */
    private OperateAliCallHelper aliCallHelper;

    /**
     * 权限编码
     */
    private String pieceManagerCode;

    //是否正在加载更多
    private boolean loadingMore;

    /**
     * Paging state handed to the controller with every search. pageNum is the page being
     * requested, and selectAll is copied from the latest result to stop further paging.
     */
    private ParcelHttpParams httpParams;

    /**
     * Code passed in the launching intent. When it is non-empty, initSearchType preselects waybill
     * search and applyInitialSearch starts a search right away.
     */
    private String lastScan;

    /**
     * Hold-to-talk surface. Its bottom margin is raised while the custom keyboard is visible so it
     * sits above the keyboard.
     */
    private WaveView waveView;

    private RecordManager recordManager;
    /**
     * True between wave-view touch down and touch up. The permission callback checks it, so
     * recording does not start after the finger has already been lifted.
     */
    private boolean voiceTouching;

    /**
     * Container into which keyboardManager installs its keyboards in initKeyboard.
     */
    private RelativeLayout rootLayout;

    /**
     * Shown and hidden together with the wave view and voice button through setSearchVisibility.
     */
    private View searchMaskView;

    /**
     * Created with the field so it already exists when initKeyboard, onSearchTouch and
     * performSearch use it.
     */
    private XNCustomerKeyboardManager keyboardManager = new XNCustomerKeyboardManager();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_search;
    }

    /**
     * Reads the launch extras. mainSearchComeFrom arrives as a string and is parsed to an int with
     * 0 as the fallback, so a missing extra lands in the single-waybill lookup branch used by
     * fetchPage. The union code and the piece_manager permission code are cached here because each
     * search request sends them.
     */
    @Override
    public void initBeforeView(Bundle savedInstanceState) {
        super.initBeforeView(savedInstanceState);
        XNStatusBarUtils.getInstance().setStatusBarWhite(this);
        Intent searchIntent = getIntent();
        if (searchIntent != null) {
            comeFrom = ParseUtils.parseInt(searchIntent.getStringExtra(
                "mainSearchComeFrom"),0);
            lastScan = searchIntent.getStringExtra("last_scan");
        }
        unionCode = XNUser.getInstance().getUnionCode();
        pieceManagerCode = SPUtils.instance().getString("piece_manager", "");
    }

    /**
     * Binds views and wires the listeners. initSearchType runs after the adapter and recycler view
     * are set up because it may attach the load-more listener and, through applyInitialSearch,
     * start a search. The EventBus registration at the end pairs with the unregister in onDestroy.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        ImageView backButton = findViewById(R.id.iv_left_title_back);
        searchEdit = findViewById(R.id.et_search);
        searchButton = findViewById(R.id.tv_search_btn);
        clearButton = findViewById(R.id.iv_search_clear);
        searchTypeLayout = findViewById(R.id.ll_search_type_layout);
        parcelBackPhoneChoice = findViewById(R.id.tv_parcel_back_phone_choice);
        parcelWaybillsChoice = findViewById(R.id.tv_parcel_waybills_number_choice);
        collectBackPhoneChoice = findViewById(R.id.tv_collect_back_phone_choice);
        collectTakeCodeChoice = findViewById(R.id.tv_collect_take_code_choice);
        collectWaybillsChoice = findViewById(R.id.tv_collect_waybills_number_choice);
        recyclerView = findViewById(R.id.recycle_view);
        noDataLayout = findViewById(R.id.rl_no_data_layout);
        noDataText   = findViewById(R.id.tv_no_data);
        voiceButton  = findViewById(R.id.tv_search_voice);
        waveView = findViewById(R.id.waveView);
        voiceIcon = findViewById(R.id.iv_voice);
        searchMaskView = findViewById(R.id.search_mask_view);
        rootLayout = findViewById(R.id.search_root_layout);
        httpParams = new ParcelHttpParams();
        controller = getController();
        aliCallHelper = new OperateAliCallHelper();
        adapter = new SearchAdapter(this);
        loadMoreView = new XNLoadMoreView();
        adapter.setLoadMoreView(loadMoreView);
        // Kept off until a first result shows there are more pages.
        adapter.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setCallItemClickListener(this);
        adapter.setEyeItemClickListener(this);
        adapter.setMode(comeFrom);
        initSearchType();
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        parcelBackPhoneChoice.setOnClickListener(this);
        parcelWaybillsChoice.setOnClickListener(this);
        collectBackPhoneChoice.setOnClickListener(this);
        collectTakeCodeChoice.setOnClickListener(this);
        collectWaybillsChoice.setOnClickListener(this);
        findViewById(R.id.iv_search_scan).setOnClickListener(this);
        initVoiceButton();
        recordManager = new RecordManager();
        // Decoded speech is routed to applyVoiceResult; its type argument is not used there.
        recordManager.setVoiceDecodeResult((String voiceString, int type) -> applyVoiceResult(voiceString, type));
        // The touch handler returns false, so the EditText still handles the touch itself after
        // the custom keyboard is opened.
        searchEdit.setOnTouchListener((View view, MotionEvent event) -> onSearchTouch(view, event));
        initKeyboard();
        EventBus.getDefault().register(this);
    }

    /**
     * Filters the recognised text through StringUtils.regexChinese and keeps at most the last 30
     * characters. For example, a 42-character result gives substring(12, 42). It only fills the
     * edit text and places the cursor at the end; it does not start a search.
     */
    private void applyVoiceResult(String voiceString, int type) {
        if(null != searchEdit && !TextUtils.isEmpty(voiceString)){
            String combineString = StringUtils.regexChinese(voiceString);
            int length = combineString.length();
            if(length > 30){
                combineString = combineString.substring(length - 30, length);
            }
            searchEdit.setText(combineString);
            searchEdit.setSelection(combineString.length());
        }
    }

    /**
     * Only ACTION_DOWN acts. It restores the cursor that performSearch hides and reopens the
     * custom keyboard.
     */
    private boolean onSearchTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            searchEdit.setCursorVisible(true);
            keyboardManager.showKeyboard(searchEdit, 9);
        }
        return false;
    }

    /**
     * The confirm key runs the same performSearch path as the search button. When the keyboard
     * appears and the wave view is hidden, after a 300 ms delay the wave view's bottom margin
     * becomes 250 dp converted to pixels and the voice controls are shown. When the keyboard
     * hides, the margin goes back to 0 and the voice controls are hidden. The final call opens the
     * keyboard at once, so the screen starts with it up.
     */
    private void initKeyboard() {
        keyboardManager.setKeyboardStatus(new XNCustomerKeyboardManager.KeyboardStatus() {
            @Override
            public void onKeyInput(String key) {
                if (key.equals("confirm")) {
                    submitSearch(OperateSearchActivity.this);
                }
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) {
                    // Checking for GONE skips the delayed layout change when the voice controls
                    // are already showing.
                    if (getWaveView(OperateSearchActivity.this)
                            .getVisibility() == View.GONE) {
                        getWaveView(OperateSearchActivity.this)
                                .postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getWaveView(OperateSearchActivity.this)
                                                .getLayoutParams();
                                        layoutParams.bottomMargin = XNSizeUtil
                                                .getFitPxFromDp(250f);
                                        getWaveView(OperateSearchActivity.this)
                                                .setLayoutParams(layoutParams);
                                        setSearchVisibility(View.VISIBLE);
                                    }
                                }, 300);
                    }
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getWaveView(
                            OperateSearchActivity.this).getLayoutParams();
                    layoutParams.bottomMargin = 0;
                    getWaveView(OperateSearchActivity.this)
                            .setLayoutParams(layoutParams);
                    setSearchVisibility(View.GONE);
                }
            }
        });
        keyboardManager.initKeyboards(rootLayout, KeyboardConfig.createSearch(false));
        keyboardManager.showKeyboard(searchEdit, 9);
    }

    /**
     * Switches the wave view, voice button and mask together so they never get out of step.
     */
    public void setSearchVisibility(int visibility) {
        waveView.setVisibility(visibility);
        voiceButton.setVisibility(visibility);
        searchMaskView.setVisibility(visibility);
    }

    /**
     * Hold-to-talk wiring. Touch down requests the microphone permission; if it is granted while
     * the finger is still down, recording starts and the label changes to its held style. Touch up
     * always restores the default label, colour, typeface and icon, then calls stopVoice. Decoded
     * text comes back through the callback set in initView.
     */
    private void initVoiceButton() {
        waveView.setTouchListener(new WaveView.TouchListener() {
            @Override
            public void onTouchDown() {
                voiceTouching = true;
                PermissionRequestManager.requestNecessaryPermission(OperateSearchActivity.this, PermissionRequestManager.getCommonMicroPermissionConfig(), new IPermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // The permission answer can arrive after the finger is lifted. Without
                        // this check, recording would begin with no touch up left to stop it.
                        if (!voiceTouching) {
                            return;
                        }
                        getVoiceIcon(OperateSearchActivity.this).setImageResource(R.drawable.ic_voice);
                        getRecordManager(OperateSearchActivity.this).showVoice(0);
                        getVoiceButton(OperateSearchActivity.this).setText("松开自动识别");
                        getVoiceButton(OperateSearchActivity.this)
                                .setTextColor(OperateSearchActivity.this.getResources().getColor(R.color.app_action_color));
                        getVoiceButton(OperateSearchActivity.this).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }

                    @Override
                    public void onPermissionDenied() {
                        XNToast.show("没有麦克风权限哦~去应用---权限 设置一下吧~");
                    }
                });
            }

            @Override
            public void onTouchUp() {
                voiceTouching = false;
                getVoiceButton(OperateSearchActivity.this).setText("按住语音输入");
                getVoiceButton(OperateSearchActivity.this).setTextColor(getResources().getColor(R.color.text_second_color));
                getVoiceButton(OperateSearchActivity.this).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                getVoiceIcon(OperateSearchActivity.this).setImageResource(R.drawable.icon_voice_default);
                getRecordManager(OperateSearchActivity.this).stopVoice();
            }
        });
    }

    /**
     * In list modes 1 to 3, enables paging and shows one choice row: the parcel row for delivery
     * and waybill origins, the collect row for the collect origin. A non-empty lastScan preselects
     * the waybill choice and MODE_WAYBILL; otherwise the phone-digits choice and MODE_DELIVERY are
     * selected. Any other comeFrom hides the choices and leaves searchType at its default of 0,
     * which fetchPage does not read in that branch.
     */
    private void initSearchType() {
        //如果不是后4位、取件码或运单号模式，那么就是具体运单查询
        if (comeFrom == MODE_DELIVERY || comeFrom == MODE_COLLECT || comeFrom == MODE_WAYBILL) {
            adapter.setOnLoadMoreListener(this, recyclerView);
            ViewUtils.showHideView(searchTypeLayout, true);
            if(comeFrom == MODE_DELIVERY || comeFrom == MODE_WAYBILL){
                searchEdit.setHint(getResources().getString(R.string.search_delivery_title_hint_text));
                ViewUtils.showHideView(parcelBackPhoneChoice, true);
                ViewUtils.showHideView(parcelWaybillsChoice, true);
                ViewUtils.showHideView(collectBackPhoneChoice, false);
                ViewUtils.showHideView(collectTakeCodeChoice, false);
                ViewUtils.showHideView(collectWaybillsChoice, false);
                if(!TextUtils.isEmpty(lastScan)){
                    parcelBackPhoneChoice.setSelected(false);
                    parcelWaybillsChoice.setSelected(true);
                    searchType = MODE_WAYBILL;
                }else{
                    parcelBackPhoneChoice.setSelected(true);
                    parcelWaybillsChoice.setSelected(false);
                    searchType = MODE_DELIVERY;
                }
            }else{
                searchEdit.setHint(getResources().getString(R.string.search_collect_title_hint_text));
                ViewUtils.showHideView(parcelBackPhoneChoice, false);
                ViewUtils.showHideView(parcelWaybillsChoice, false);
                ViewUtils.showHideView(collectBackPhoneChoice, true);
                ViewUtils.showHideView(collectTakeCodeChoice, true);
                ViewUtils.showHideView(collectWaybillsChoice, true);
                if(!TextUtils.isEmpty(lastScan)){
                    collectBackPhoneChoice.setSelected(false);
                    collectTakeCodeChoice.setSelected(false);
                    collectWaybillsChoice.setSelected(true);
                    searchType = MODE_WAYBILL;
                }else{
                    collectBackPhoneChoice.setSelected(true);
                    collectTakeCodeChoice.setSelected(false);
                    collectWaybillsChoice.setSelected(false);
                    searchType = MODE_DELIVERY;
                }
            }
        } else {
            searchEdit.setHint(getResources().getString(R.string.search_title_hint_waybill_text));
            ViewUtils.showHideView(searchTypeLayout, false);
        }
        searchEdit.setHintTextColor(getResources().getColor(R.color.text_second_color));
        // Runs before the listeners below are attached, so the text written from lastScan does not
        // pass through this TextWatcher.
        applyInitialSearch();
        searchEdit.setOnEditorActionListener((TextView view, int actionId, KeyEvent event) -> onEditorAction(view, actionId, event));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String keyword = s.toString();
                    clearButton.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * Routes the keyboard search action through the button click, so it shares the throttle in
     * performSearch.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchButton.performClick();
            return true;
        }
        return false;
    }

    /**
     * Starts a fresh search. A repeat call that ViewUtils.updateInterval rejects within the 1000
     * ms window is dropped. The system keyboard is hidden only for a non-empty keyword, while the
     * custom keyboard is always hidden. pageNum is reset to 1 so the result replaces the list
     * instead of appending.
     */
    private void performSearch() {
        //避免快速点击
        if (ViewUtils.updateInterval(searchButton, R.id.view_click_tag, 1000)) {
            return;
        }
        searchEdit.setCursorVisible(false);
        if (!StringUtils.isNull(searchEdit.getText().toString().trim())) {
            DeviceUtils.hideKeyboard(OperateSearchActivity.this);
        }
        if (keyboardManager != null) {
            keyboardManager.hideKeyboard();
        }
        if(null == httpParams){
            httpParams = new ParcelHttpParams();
        }
        httpParams.pageNum = 1;
        fetchPage(httpParams.pageNum);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        //点击事件
        if (vId == R.id.iv_left_title_back) {
            DeviceUtils.hideKeyboard(OperateSearchActivity.this);
            finish();
        } else if (vId == R.id.tv_search_btn) {
            performSearch();
        } else if(vId == R.id.tv_parcel_back_phone_choice){
            // Literals 1, 2 and 3 here match MODE_DELIVERY, MODE_COLLECT and MODE_WAYBILL. Each
            // branch toggles selection only within its own row.
            searchType = 1;
            parcelBackPhoneChoice.setSelected(true);
            parcelWaybillsChoice.setSelected(false);
        } else if(vId == R.id.tv_parcel_waybills_number_choice){
            searchType = 3;
            parcelBackPhoneChoice.setSelected(false);
            parcelWaybillsChoice.setSelected(true);
        } else if(vId == R.id.tv_collect_back_phone_choice){
            searchType = 1;
            collectBackPhoneChoice.setSelected(true);
            collectTakeCodeChoice.setSelected(false);
            collectWaybillsChoice.setSelected(false);
        } else if(vId == R.id.tv_collect_take_code_choice){
            searchType = 2;
            collectBackPhoneChoice.setSelected(false);
            collectTakeCodeChoice.setSelected(true);
            collectWaybillsChoice.setSelected(false);
        } else if(vId == R.id.tv_collect_waybills_number_choice){
            searchType = 3;
            collectBackPhoneChoice.setSelected(false);
            collectTakeCodeChoice.setSelected(false);
            collectWaybillsChoice.setSelected(true);
        } else if(vId == R.id.iv_search_clear){
            clearButton.setVisibility(View.GONE);
            searchEdit.setText("");
        } else if(vId == R.id.iv_search_scan){
            // Opens the home scan screen with the same origin mode and closes this one, so a new
            // scan starts from a fresh search page.
            OperateRouter.launchHomeScanActivity(OperateSearchActivity.this, comeFrom, false, -1);
            finish();
        }
    }

    /**
     * Does nothing beyond a toast when the keyword is empty or there is no network. In list modes
     * it builds a sorted parameter map; associated is true only for delivery and collect origins,
     * pageCode is added only for the waybill origin, and pageSize is always the string 15. For
     * example, comeFrom 2 with keyword 1234 and searchType 2 sends condition 1234, associated
     * true, searchType "2" and pageNum 1 to searchCollectionWaybills. Other origins send only
     * waybillNo and unionCode to searchHomeWaybills. httpParams goes along in every request.
     */
    private void fetchPage(final int pageNum){
        final String keyword = searchEdit.getText().toString().trim();
        if (StringUtils.isNull(keyword)) {
            // A comeFrom of 0 always prompts for a waybill number. Otherwise the prompt follows
            // the selected searchType.
            if (0 == comeFrom) {
                XNToast.show("请输入运单号哦~");
            }else{
                switch (searchType){
                    case MODE_DELIVERY:
                        XNToast.show("请输入手机后4位");
                        break;
                    case MODE_COLLECT:
                        XNToast.show("请输入取件码");
                        break;
                    case MODE_WAYBILL:
                        XNToast.show("请输入运单号哦~");
                        break;
                    default:break;
                }
            }
            return;
        }

        if (!NetWorkUtils.hasNetWork(getApplicationContext())) {
            XNToast.show(getResources().getString(R.string.network_error_no_network));
        } else {
            if (null == controller) {
                controller = getController();
            }
            TreeMap<String, Object> searchParams = new TreeMap<>();
            //后4位模式或者取件码模糊搜索模式
            if (comeFrom == MODE_DELIVERY || comeFrom == MODE_COLLECT || comeFrom == MODE_WAYBILL) {
                // Delivery and collect searches are fuzzy associated searches; waybill searches
                // are not.
                boolean associatedSearch = comeFrom == MODE_DELIVERY
                        || comeFrom == MODE_COLLECT ? true : false;
                searchParams.put("condition", keyword);
                searchParams.put("unionCode", unionCode);
                searchParams.put("associated", associatedSearch);
                searchParams.put("permissionCode", pieceManagerCode);
                searchParams.put("searchType",""+searchType);
                if(comeFrom == MODE_WAYBILL){
                    searchParams.put("pageCode",MODE_WAYBILL);
                }
                searchParams.put("pageNum", pageNum);
                searchParams.put("pageSize", "15");
                if(comeFrom == MODE_COLLECT){
                    controller.searchCollectionWaybills(searchParams,httpParams);
                }else if(comeFrom == MODE_WAYBILL){
                    controller.searchTransitScanList(searchParams,httpParams);
                }else {
                    controller.searchWaybills(searchParams, httpParams);
                }
            } else {
                searchParams.put("waybillNo", keyword);
                searchParams.put("unionCode", unionCode);
                controller.searchHomeWaybills(searchParams, httpParams);
            }
        }
    }

    /**
     * In list modes, copies selectAll into the shared httpParams, then either ends load more or
     * enables it, clearing loadingMore when page 1 arrives. A non-empty page 1 replaces the list
     * and hides the empty layout, while later pages are appended. An empty page 1 hides the list
     * and shows the empty layout, and an empty later page only completes load more. For an empty
     * result, the query string is shown as a toast, or a default not-found message if it is empty.
     */
    @Override
    public void showSearchBillsWithQuery(List<BillModel> list, String query,
            ParcelHttpParams params) {
        if (comeFrom == MODE_DELIVERY || comeFrom == MODE_COLLECT || comeFrom == MODE_WAYBILL) {
            httpParams.selectAll = params.selectAll;
            if (params.selectAll) {
                adapter.loadMoreEnd();
            } else {
                adapter.setEnableLoadMore(true);
                if (params.pageNum == 1) {
                    loadingMore = false;
                }
            }
        }
        if (list != null && list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            if (params.pageNum > 1) {
                adapter.addData(list);
                if (!params.selectAll) {
                    adapter.loadMoreComplete();
                }
                loadingMore = false;
            } else {
                adapter.setNewData(list);
                ViewUtils.showHideView(noDataLayout, false);
            }
        } else {
            if(params.pageNum == 1){
                recyclerView.setVisibility(View.GONE);
                ViewUtils.showHideView(noDataLayout, true);
            } else if (!params.selectAll) {
                adapter.loadMoreComplete();
            }
            if(TextUtils.isEmpty(query)){
                XNToast.show("未找到符合条件的记录");
            }else{
                XNToast.show(query);
            }
        }
    }

    /**
     * For a failed page beyond the first, marks load more as failed, clears loadingMore and
     * decrements the returned params' pageNum; for example, 3 becomes 2. A failure on page 1
     * changes nothing here.
     */
    @Override
    public void showSearchResult(String result, String errorMessage, ParcelHttpParams params) {
        if (params.pageNum > 1) {
            adapter.loadMoreFail();
            loadingMore = false;
            params.pageNum--;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        //如果不是后4位模式，说明此搜索结果是精准的，没有分页
        if (comeFrom == MODE_DELIVERY || comeFrom == MODE_COLLECT || comeFrom == MODE_WAYBILL) {
            // Requests the next page only when no load is in flight and not every record has
            // arrived. loadingMore is set either way and is cleared again by
            // showSearchBillsWithQuery or showSearchResult.
            if (!loadingMore && !httpParams.selectAll) {
                httpParams.pageNum += 1;
                fetchPage(httpParams.pageNum);
            } else {
                adapter.loadMoreEnd();
            }
            loadingMore = true;
        } else {
            adapter.setEnableLoadMore(false);
        }
    }

    /**
     * Remembers the bill id for showSearchMessage. The phone lookup is requested only for delivery
     * and collect origins; the controller's answer arrives in showSearchMessage.
     */
    @Override
    public void onCall(BillModel billModel) {
        if (billModel == null) {
            return;
        }
        billId = billModel.getId();
        TreeMap<String, Object> callParams = new TreeMap<>();
        if (null != controller) {
            if (comeFrom == MODE_DELIVERY || comeFrom == MODE_COLLECT) {
                callParams.put("id", billModel.getId());
                callParams.put("unionCode", billModel.getUnionCode());
                controller.loadReceiverPhone(callParams);
            }
        }
    }

    /**
     * Shows the loading dialog, which showSearchBills hides. It sends the current keyword and
     * searchType with pageCode set to the other list mode: a delivery origin sends 2 and a collect
     * origin sends 1. position travels with the request so the result updates the same row.
     */
    @Override
    public void onCallWithPosition(BillModel billModel, int position) {
        if (billModel == null) {
            return;
        }
        showXNLoadingDialog();
        TreeMap<String, Object> callParams = new TreeMap<>();
        if (null != controller) {
            if (comeFrom == MODE_DELIVERY || comeFrom == MODE_COLLECT) {
                callParams.put("id", billModel.getId());
                callParams.put("permissionCode", pieceManagerCode);
                if (null != searchEdit) {
                    callParams.put("condition", searchEdit.getText().toString().trim());
                }
                callParams.put("searchType",""+searchType);
                callParams.put("unionCode", unionCode);
                callParams.put("pageCode",comeFrom == MODE_DELIVERY ? MODE_COLLECT : MODE_DELIVERY);
                controller.loadCheckMoreList(callParams, position);
            }
        }
    }

    /**
     * A null or empty list leaves the row at that position unchanged, apart from closing the
     * loading dialog.
     */
    @Override
    public void showSearchBills(List<BillModel> list, int position) {
        hideXNLoadingDialog();
        if(list != null && list.size() >0){
            if(adapter != null){
                adapter.updateAssociatedList(list,position);
            }
        }
    }

    /**
     * Treats message as the number to dial, and an empty message does nothing. billId is parsed
     * with 0 as the fallback. For example, "1024" places the call through aliCallHelper with that
     * id, while an id that parses to 0 falls through to SystemUtil.callPhone.
     */
    @Override
    public void showSearchMessage(String message) {
        if(TextUtils.isEmpty(message)){
            return;
        }
        long operateBillId = ParseUtils.parseLong(billId,0);
        if(operateBillId != 0){
            if(aliCallHelper != null){
                aliCallHelper.makeAliCall((Activity)this,operateBillId,message,null);
                return;
            }
        }
        SystemUtil.callPhone(getApplicationContext(),message);
    }

    /**
     * Refreshes the row only if the item now at position still has the same id, so a reply for a
     * list that changed meanwhile is ignored. Any exception, such as one from a null item at that
     * position, is logged instead of thrown.
     */
    @Override
    public void updateSearchBill(BillModel billModel, int position) {
        try {
            BillModel model = (BillModel) adapter.getItem(position);
            if (model.getId().equals(billModel.getId())) {
                adapter.notifyItemChanged(position);
            }
        } catch (Exception e) {
            XNLog.e("OperateSearchActivity", "updateReceiverInfo error " + e.getMessage());
        }
    }

    @Override
    public void showSearchError(String errorMessage) {
        XNToast.show(errorMessage);
    }

    /**
     * Startup search for a code passed in through last_scan. It fills the edit text and requests
     * page 1, and does nothing when lastScan is empty.
     */
    private void applyInitialSearch() {
        if (!TextUtils.isEmpty(lastScan)) {
            if (searchEdit != null) {
                searchEdit.setText(lastScan);
                searchEdit.setSelection(lastScan.length());
            }
            if(null == httpParams){
                httpParams = new ParcelHttpParams();
            }
            httpParams.pageNum = 1;
            fetchPage(httpParams.pageNum);
        }
    }

    /**
     * Handles scanner barcodes on the main thread. The text is always written into the edit text,
     * but only a barcode accepted by PatternUtils.isSimpleBarcodeRule switches both rows to the
     * waybill choice and searches at once. Otherwise the user must choose a type and search
     * manually.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PdaScanResultEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        String barCode = event.barcode;
        if (searchEdit != null && !TextUtils.isEmpty(barCode)) {
            searchEdit.setText(barCode);
            searchEdit.setSelection(barCode.length());
            if (PatternUtils.isSimpleBarcodeRule(barCode, barCode.length())) {
                searchType = MODE_WAYBILL;
                parcelBackPhoneChoice.setSelected(false);
                parcelWaybillsChoice.setSelected(true);
                collectBackPhoneChoice.setSelected(false);
                collectTakeCodeChoice.setSelected(false);
                collectWaybillsChoice.setSelected(true);
                performSearch();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so a finished screen stops receiving scan
        // events.
        EventBus.getDefault().unregister(OperateSearchActivity.this);
    }

    /**
     * Only a delivery origin sends deliverySearch; every other origin sends collectionSearch. The
     * model and position go with the request so the matching row can be refreshed.
     */
    @Override
    public void onEyeClick(BillModel model, int position) {
        String type = comeFrom == MODE_DELIVERY ? "deliverySearch" : "collectionSearch";
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("id", model.getId());
        params.put("type", type);
        getController().loadReceiverInfo(params, model, position);
    }

    /**
     * Static accessors give the anonymous listener classes in initKeyboard and initVoiceButton an
     * explicit route to this activity's private members and to performSearch.
     */
    public static void submitSearch(OperateSearchActivity activity) {
        activity.performSearch();
    }

    public static WaveView getWaveView(OperateSearchActivity activity) {
        return activity.waveView;
    }

    public static ImageView getVoiceIcon(OperateSearchActivity activity) {
        return activity.voiceIcon;
    }

    public static RecordManager getRecordManager(OperateSearchActivity activity) {
        return activity.recordManager;
    }

    public static TextView getVoiceButton(OperateSearchActivity activity) {
        return activity.voiceButton;
    }

    public static ImageView getClearButton(OperateSearchActivity activity) {
        return activity.clearButton;
    }

}
