/*
 * Runs the home package search screen as the view half of an MVP pair with HomeSearchController.
 * The user picks a filter tab (search types 1 to 5, or -1 for auto mode) and supplies text by
 * typing on the custom or system keyboard, by voice, from a PDA scan event or from a "last_scan"
 * intent extra. doSearch has the controller validate the text and run the search. The controller
 * then drives this screen through the IHomeSearchView callbacks, which render rows, toasts and the
 * sign, problem, light and return dialogs. Search history is loaded from SharedPreferences once
 * the search config is applied, updated on each search, and written back as JSON in onDestroy.
 * Sign and problem flows keep currentWaybillNo, signStep and interceptType across the asynchronous
 * station-reason load and the dialog callback that ends them.
 */
package com.jaldedor.android.operate.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.milavan.wireless.sdk.uikit.flowlayout.FlowLayout;
import com.milavan.wireless.sdk.uikit.flowlayout.TagAdapter;
import com.milavan.wireless.sdk.uikit.flowlayout.TagFlowLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.pop.Pop;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.DateTransformUtil;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.data.model.BaseModel;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.event.PdaScanResultEvent;
import com.jaldedor.android.common.monitor.page.PagePerformance;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.DialogHelper;
import com.jaldedor.android.common.util.GrayUserUtils;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.voice.RecordManager;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.dialog.CommonKonwDialog;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.common.widget.keyboard.KeyboardConfig;
import com.jaldedor.android.common.widget.keyboard.XNCustomerKeyboardManager;
import com.jaldedor.android.operate.OperateConstant;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.SearchListAdapter;
import com.jaldedor.android.operate.controller.HomeSearchController;
import com.jaldedor.android.operate.controller.view.IHomeSearchView;
import com.jaldedor.android.operate.data.model.CustomerDetailModel;
import com.jaldedor.android.operate.data.model.SearchConfigModel;
import com.jaldedor.android.operate.data.model.SearchHistoryModel;
import com.jaldedor.android.operate.helper.HomeSearchDataHelper;
import com.jaldedor.android.operate.helper.ImageRestoreHelper;
import com.jaldedor.android.operate.model.HomeBillModel;
import com.jaldedor.android.operate.model.HomeBillMoreModel;
import com.jaldedor.android.operate.model.HomeSearchModel;
import com.jaldedor.android.operate.model.LightModel;
import com.jaldedor.android.operate.model.LogisticDetailModel;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.operate.model.StationReasonModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.helper.DeliveryHomeSignHelper;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.operate.helper.ReplaceSignWarningDialogHelper;
import com.jaldedor.android.operate.operate.params.ProblemSettingResultParams;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.widget.ScrollableLinearLayoutManager;
import com.jaldedor.android.operate.widget.dialog.NewProblemSetDialog;
import com.jaldedor.android.operate.widget.dialog.ReturnRejectSecondDialog;
import com.jaldedor.android.operate.widget.dialog.StationDialog;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.intent.OrderDetailIntentParams;
import com.jaldedor.android.router.intent.PhotoSignIntentInfo;
import com.jaldedor.android.router.intent.PhotoViewPageParamInfo;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.ui.widget.waveview.WaveView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/operate/homeSearch/center")
@CreateController(HomeSearchController.class)
@PageMeta(desc = "首页搜索页面")
public class HomeSearchActivity extends AbstractMvpActivity<IHomeSearchView, HomeSearchController> implements View.OnClickListener, IHomeSearchView {
    /**
     * SharedPreferences key that holds the history list as a JSON array. The clear dialog sets it
     * to an empty string, and onDestroy rewrites it from historyList.
     */
    private static final String SEARCH_HISTORY_KEY = "xn_search_history";
    /**
     * Preference flag that the close button of the name-search hint sets to true. updatePeopleHint
     * shows the hint only while this flag is false, so once the hint is closed it never comes
     * back.
     */
    private static final String PEOPLE_HINT_KEY = "search_people_hiht";
    private RecyclerView recyclerView;
    /**
     * Holds the tabs in a fixed order: phone, pickup code, waybill, name, customer. A tab's index
     * plus one is the search type given to the controller, and fillSearchFromHistory and
     * showBaseList map types back to tabs by index. Reordering this list therefore changes which
     * type each tab sends.
     */
    private List<TextView> filterViews = new ArrayList<>();
    /**
     * Maps each tab's view id to its underline view. onFilterSelected paints the selected
     * underline in the action colour and every other underline white.
     */
    private Map<Integer, View> filterLineMap = new HashMap<>();
    private View quickLayout;
    private SearchListAdapter listAdapter;
    private TextView filterPhoneTv, filterTakeCodeTv, filterWaybillsTv, filterTakePeopleTv, filterCustomTv;
    /**
     * Set by the settings button of the station dialog. The next onResume clears it and reloads
     * the station reasons once, and showStationReasons then updates the open dialog.
     */
    private boolean needReload = false;
    /**
     * Set when a customer entry in a row is tapped. The next onRestart re-runs the current search
     * once and clears the flag.
     */
    private boolean refreshOnRestart;
    private DeliveryHomeSignHelper signHelper = new DeliveryHomeSignHelper();
    private CommonKonwDialog konwDialog;
    private static final String logTag = "HomeSearchActivity";
    private View rootView;
    private WaveView waveView;
    private TextView voiceHintTv;
    private ImageView voiceIv;
    private RecordManager recordManager;
    private boolean voiceTouching;
    private EditText searchInput;
    /**
     * Local copy of the controller's search type. It is refreshed at the end of onFilterSelected
     * and forced to -1 in auto mode. showBaseList compares it with the controller's type to notice
     * that the controller has moved to another tab.
     */
    private int searchType = 1;
    private XNCustomerKeyboardManager keyboardManager = new XNCustomerKeyboardManager();
    /**
     * Whether onRootLayoutChanged last judged the system keyboard to be open. The touch listener
     * uses it so that it does not call showKeyboard again while the keyboard is already up.
     */
    private boolean keyboardPopup;
    private View maskView;
    /**
     * Raised by handleIntent when a scanned barcode arrives. The delayed runnables in
     * applySearchConfig and the keyboard visibility callback check it so they do not pop the
     * keyboard or the voice views over a scan result; the visibility callback also resets it.
     */
    public boolean scanJustHappened = false;
    private View takePeopleRl, peopleHintRl,clearHistoryTv,clearHistoryIv;
    private View historyContainer;
    private TagFlowLayout historyView;
    private TagAdapter<SearchHistoryModel> historyAdapter;
    /**
     * historyList is the full persisted list, newest first, and saveSearchHistory edits it.
     * historyShown is the list the tag view displays, so tag positions index into historyShown and
     * not into historyList.
     */
    private List<SearchHistoryModel> historyList,historyShown;
    private ImageView clearIv;
    /**
     * Stays null until showStationReasons caches the list from the controller. Because of this,
     * the first sign attempt loads the reasons and later attempts reuse the cache.
     */
    private List<StationReasonModel> stationReasons;
    private StationDialog stationDialog;
    /**
     * Waybill that the next problem or sign submission applies to. Each flow sets it before
     * opening a dialog or another screen, and the request-8 result in onActivityResult reads it
     * back.
     */
    private String currentWaybillNo;
    /**
     * A value of 2 marks a replace-sign flow started by prepareSign, and 0 marks every other flow.
     * submitProblem uses it to choose the submitSign mode, then resets it.
     */
    private int signStep;
    /**
     * Return type ("PASS", "INTERCEPT" or empty) that showStationReasons hands to the dialog after
     * an asynchronous load. For that reason callers set it before calling loadStationsAndShow.
     */
    private String interceptType;
    private ReturnRejectSecondDialog rejectDialog;

    private ImageRestoreHelper imageRestoreHelper;
    public static final String SIGN_AFTER_TAKEPHOTO = "sign_after_takephoto";
    /**
     * When true, the system keyboard is used wherever the custom keyboard would otherwise appear.
     * It starts from a preference and follows onSystemKeyboardChanged from the keyboard manager.
     */
    private boolean onlyUseSystemKeyboard;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_home_search;
    }

    @Override
    public void initView() {
        XNStatusBarUtils.getInstance().setStatusBarWhite(this);
        // Clears the refresh flag so that a true value left by an earlier visit does not make the
        // first onResume call resetSearch.
        SharedPrefUtil.instance().putBoolean("refreshHomeSearchOnResume", false);

        filterPhoneTv = findViewById(R.id.search_filter_phone);
        filterPhoneTv.setOnClickListener(this);
        filterTakeCodeTv = findViewById(R.id.search_filter_take_code);
        filterTakeCodeTv.setOnClickListener(this);
        filterWaybillsTv = findViewById(R.id.search_filter_waybills_number);
        filterWaybillsTv.setOnClickListener(this);
        filterTakePeopleTv = findViewById(R.id.search_filter_take_people);
        filterTakePeopleTv.setOnClickListener(this);
        filterCustomTv = findViewById(R.id.search_custom);
        filterCustomTv.setOnClickListener(this);

        View phoneView = findViewById(R.id.search_filter_phone_view);
        View takeCodeView = findViewById(R.id.search_filter_take_view);
        View waybillsView = findViewById(R.id.search_filter_waybills_view);
        View takePeopleView = findViewById(R.id.search_filter_take_people_view);
        View customView = findViewById(R.id.search_custom_view);

        takePeopleRl = findViewById(R.id.search_filter_take_people_rl);
        peopleHintRl = findViewById(R.id.search_people_hiht_rl);
        clearIv = findViewById(R.id.iv_search_clear);

        // The order of these adds defines the mapping from tab index to search type (index + 1).
        // Keep it in step with the history markers and the switch in showBaseList.
        filterViews.add(filterPhoneTv);
        filterViews.add(filterTakeCodeTv);
        filterViews.add(filterWaybillsTv);
        filterViews.add(filterTakePeopleTv);
        filterViews.add(filterCustomTv);

        filterLineMap.put(R.id.search_filter_phone, phoneView);
        filterLineMap.put(R.id.search_filter_take_code, takeCodeView);
        filterLineMap.put(R.id.search_filter_waybills_number, waybillsView);
        filterLineMap.put(R.id.search_filter_take_people, takePeopleView);
        filterLineMap.put(R.id.search_custom, customView);

        recyclerView = findViewById(R.id.search_recyclerview);
        recyclerView.setLayoutManager(new ScrollableLinearLayoutManager(this));
        // The adapter's action listener sends every row action either to the controller or to the
        // sign, problem and photo helpers of this activity.
        listAdapter = createListAdapter();
        recyclerView.setAdapter(listAdapter);

        quickLayout = findViewById(R.id.search_quick_layout);
        // The quick multi-package entry shows only under this gray-release switch; showNoResult
        // reapplies the same switch when a search finds nothing.
        if (!GrayUserUtils.isQuickSearchMultiPkgEnabled()) {
            quickLayout.setVisibility(View.GONE);
        }

        findViewById(R.id.search_iv_back).setOnClickListener(this);
        findViewById(R.id.search_scan_btn).setOnClickListener(this);
        findViewById(R.id.search_confirm_btn).setOnClickListener(this);
        findViewById(R.id.search_quick_multi).setOnClickListener(this);
        waveView = findViewById(R.id.search_wave_view);
        voiceHintTv = findViewById(R.id.search_voice_hint_tv);
        voiceIv = findViewById(R.id.search_iv_voice);
        maskView = findViewById(R.id.search_mask_view);
        historyContainer = findViewById(R.id.search_history_container);
        historyView = findViewById(R.id.search_history_view);
        clearHistoryTv = findViewById(R.id.clear_history_tv);
        clearHistoryIv = findViewById(R.id.clear_history_iv);

        // Both clear-history views, the label and the icon, open the same confirmation dialog.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                onViewClick((View) o);
            }

            public void onViewClick(View v) {
                showClearHistoryDialog();
                PagePerformance.countViewClick("溪鸟首页包裹搜索","清除记录");
            }
        },clearHistoryTv,clearHistoryIv);

        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                onViewClick((View) o);
            }

            public void onViewClick(View v) {
                Pop.showQuietly(v);
                peopleHintRl.setVisibility(View.GONE);
                // Saving the flag keeps the hint closed on later visits, because updatePeopleHint
                // checks it before showing the hint again.
                SharedPrefUtil.instance().putBoolean(PEOPLE_HINT_KEY,true);
            }
        },findViewById(R.id.close_notive_iv));

        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                onViewClick((View) o);
            }

            public void onViewClick(View v) {
                Pop.showQuietly(v);
                // Clearing the text also hides this icon through the afterTextChanged watcher in
                // initSearchInput.
                searchInput.setText("");
            }
        }, clearIv);

        // The order matters. initVoiceInput assigns rootView, which initSearchInput passes to
        // initKeyboards. handleIntent then needs searchInput, rootView and filterViews to exist
        // before it can fill in and search a scanned barcode.
        initVoiceInput();
        initSearchInput();
        handleIntent(getIntent());
        // Registered here and unregistered in onDestroy; while registered, PDA scan events reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        // The search config is requested before the list data. applySearchConfig lays out the tabs
        // and, at its end, builds the history view.
        getController().loadSearchConfig();
        getController().initData();
    }

    private void showClearHistoryDialog(){
        // The left "confirm" button clears the list in place instead of replacing it, so onDestroy
        // later writes an empty JSON array. The tags are removed directly because historyShown is
        // a separate list. The right button only closes the dialog.
        DialogHelper.showSelectAlertDialog(this,"确认清除搜索记录？",null,
                "确认", "取消", R.color.text_main_color, R.color.app_action_color,
                false, false, new XNSelectAlertDialog.SelectListener() {
                    @Override
                    public void onLeftSelect() {
                        if (historyList!=null){
                            historyList.clear();
                        }
                        SharedPrefUtil.instance().putString(SEARCH_HISTORY_KEY,"");
                        historyView.removeAllViews();
                        historyContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onRightSelect() {

                    }
                });
    }

    /**
     * Builds the history tag view from the stored JSON. With nothing stored, it creates an empty
     * list so that saveSearchHistory can start recording. If parsing throws, historyList keeps its
     * earlier value (null on the first call), and saveSearchHistory records nothing while it is
     * null.
     */
    private void loadSearchHistory(){
        String json = SharedPrefUtil.instance().getString(SEARCH_HISTORY_KEY, "");
        if (TextUtils.isEmpty(json)){
            historyContainer.setVisibility(View.GONE);
            clearHistoryTv.setVisibility(View.GONE);
            clearHistoryIv.setVisibility(View.GONE);
            historyList = new ArrayList<>();
            return;
        }
        try {
            // Gson needs the TypeToken to recover the generic element type
            // ArrayList<SearchHistoryModel>; a plain class literal would lose it.
            historyList = new Gson().fromJson(json, new TypeToken<ArrayList<SearchHistoryModel>>(){}.getType());
            if (historyList !=null && historyList.size()>0){
                // historyShown is filtered only when the take-people tab is hidden; otherwise
                // it is an unfiltered copy of historyList, so saveSearchHistory does not
                // reorder it.
                historyShown = new ArrayList<>();
                // name searches are hidden while the name filter is unavailable
                if (takePeopleRl.getVisibility()==View.GONE){
                    for (SearchHistoryModel model : historyList) {
                        if (model.getSearType()!=4){
                            historyShown.add(model);
                        }
                    }
                }else historyShown = new ArrayList<>(historyList);

                // One chip is inflated per displayed entry, with a one-character marker for types
                // 1 to 5. Any other type keeps whatever the layout puts in the marker view.
                historyAdapter = new TagAdapter<SearchHistoryModel>(historyShown) {
                    @Override
                    public View getView(FlowLayout parent, final int position, SearchHistoryModel model) {
                        return createTagView(parent,position,model);
                    }
                    public View createTagView(FlowLayout parent, final int position, SearchHistoryModel model) {
                            View convertView = LayoutInflater.from(HomeSearchActivity.this).inflate(R.layout.item_search_history,null);
                            TextView type_tv = convertView.findViewById(R.id.type_tv);
                            TextView content_tv = convertView.findViewById(R.id.content_tv);
                            content_tv.setText(model.getSearchContent());
                            if(model.getSearType() == 1){
                                type_tv.setText("手");
                            } else if (model.getSearType() == 2) {
                                type_tv.setText("取");
                            }else if (model.getSearType() == 3) {
                                type_tv.setText("运");
                            }else if (model.getSearType() == 4) {
                                type_tv.setText("姓");
                            }else if (model.getSearType() == 5) {
                                type_tv.setText("客");
                            }

                            return convertView;
                        }

                };
                historyView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // The position comes from the adapter built on historyShown, so the lookup
                        // must use historyShown. When name entries are filtered out, indexes in
                        // historyList would point to the wrong entry.
                        fillSearchFromHistory(historyShown.get(position));
                        return true;
                    }
                });

                clearHistoryTv.setVisibility(View.VISIBLE);
                clearHistoryIv.setVisibility(View.VISIBLE);
                historyContainer.setVisibility(View.VISIBLE);
                historyView.setAdapter(historyAdapter);
            }else {
                // Reached when parsing yields null or an empty list. The container is hidden, but
                // the clear buttons keep their earlier visibility.
                historyContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            historyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Replays a history entry by mapping its stored type to a tab index, for example type 3 to
     * index 2, the waybill tab. It puts the stored text into the input, and onSearchClick then
     * selects that tab and searches because the text is not empty. That search moves the entry to
     * the front of historyList. A type outside 1..5 leaves the input and tab unchanged, but the
     * click is still counted.
     */
    private void fillSearchFromHistory(SearchHistoryModel histoyModel){
        if (filterViews!=null){
            int position = histoyModel.getSearType() - 1;
            if ((position>=0) && (position<filterViews.size()))  {
                searchInput.setText(histoyModel.getSearchContent());
                onSearchClick(filterViews.get(position));
            }

        }
        HashMap<String, String> params = new HashMap<>();
        params.put("tab", getController().getTabName());
        PagePerformance.countViewClickWithParam("溪鸟首页包裹搜索","搜索记录",params);
    }

    private void initSearchInput() {
        // Read before any keyboard is shown, because every keyboard decision below checks this
        // flag.
        onlyUseSystemKeyboard = SharedPrefUtil.instance().getBoolean("onlyUseSystemKeyboard",false);
        searchInput = findViewById(R.id.search_input_et);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s != null){
                    String inputData = s.toString();
                    // The clear icon is shown only while the input holds text.
                    clearIv.setVisibility(TextUtils.isEmpty(inputData) ? View.GONE:View.VISIBLE);
                }
            }
        });

        // Always returns false so the EditText still handles the touch itself. In auto-search mode
        // (type -1) it only opens a keyboard and leaves the cursor as it is.
        searchInput.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (getController().getSearchType() == -1 && getController().isAutoSearchEnabled()) {
                    if (onlyUseSystemKeyboard) {
                        DeviceUtils.showKeyboard(this, searchInput);
                    } else {
                        keyboardManager.showKeyboard(searchInput, 9);
                    }

                    return false;
                }
                // With the system keyboard type, the input is switched to plain text and the
                // keyboard is shown only if it is not already judged open, or if only the system
                // keyboard may be used. Otherwise the custom keyboard is shown.
                if (getController().isSystemKeyboardType()) {
                    if (!keyboardPopup || onlyUseSystemKeyboard) {
                        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        DeviceUtils.showKeyboard(this);
                    }
                } else {
                    keyboardManager.showKeyboard(searchInput, 9);
                }
                // Makes the cursor visible for any manual touch. applySearchConfig later checks
                // cursor visibility to decide whether auto-mode setup still has to run.
                searchInput.setCursorVisible(true);
            }

            return false;
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a search. Returning false leaves the
                // editor's default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    HomeSearchActivity.this.doSearch();
                }

                return false;
            }
        });

        keyboardManager.setKeyboardStatus(new XNCustomerKeyboardManager.KeyboardStatus() {
            @Override
            public void onKeyInput(String msg) {
                // The custom keyboard reports its confirm key as the message "confirm". That key
                // counts a search click for the current tab and then searches.
                if (msg.equals("confirm")) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("tab", HomeSearchActivity.this.getController().getTabName());
                    PagePerformance.countViewClickWithParam("溪鸟首页包裹搜索", "搜索", params);
                    HomeSearchActivity.this.doSearch();
                }
            }

            @Override
            public void onVisibilityChanged(boolean visibility) {
                // When the custom keyboard opens and the voice bar is hidden, the bar is lifted
                // 250dp after a 300 ms delay, presumably so the keyboard has laid out first. A
                // pending scan consumes the flag and keeps the bar hidden. When the keyboard
                // closes, the margin goes back to 0 and the voice views are hidden at once.
                if (visibility) {
                    if (waveView.getVisibility() == View.GONE) {
                        waveView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (scanJustHappened) {
                                    scanJustHappened = false;
                                } else {
                                    ConstraintLayout.LayoutParams psLp = (ConstraintLayout.LayoutParams) waveView.getLayoutParams();
                                    psLp.bottomMargin = XNSizeUtil.getFitPxFromDp(250.0F);
                                    waveView.setLayoutParams(psLp);
                                    setVoiceViewsVisibility(View.VISIBLE);
                                }

                            }
                        }, 300L);
                    }
                } else {
                    ConstraintLayout.LayoutParams psLp = (ConstraintLayout.LayoutParams) waveView.getLayoutParams();
                    psLp.bottomMargin = 0;
                    waveView.setLayoutParams(psLp);
                    setVoiceViewsVisibility(View.GONE);
                }

            }

            @Override
            public void onSystemKeyboardChanged(boolean useSystem) {
                // Remembers the user's switch between keyboards, so later touches and tab changes
                // use the chosen keyboard.
                onlyUseSystemKeyboard = useSystem;
            }
        });

        // rootView was set by initVoiceInput before this call. initRootLayoutListener looks up the
        // same view id again before attaching its listener.
        keyboardManager.initKeyboards((ViewGroup) rootView, KeyboardConfig.createSearch(true));
        initRootLayoutListener();
    }

    private void initRootLayoutListener() {
        rootView = findViewById(R.id.home_search_root);
        rootView.addOnLayoutChangeListener((v,left, top, right, bottom,
                                            oldLeft, oldTop,oldRight, oldBottom)
                ->onRootLayoutChanged(v,left, top, right, bottom, oldLeft,
        oldTop, oldRight, oldBottom));

    }

    /**
     * Tracks the system keyboard from layout changes, because it gives no direct open/close
     * callback. The check runs only while the system keyboard is in use. For example, a 2000 px
     * decor view with a 1200 px root gives a difference of 800 px; if that is above the 100dp
     * size, keyboardPopup becomes true and the voice views are shown.
     */
    private void onRootLayoutChanged(View v,int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom){
        if (getController().isSystemKeyboardType() || onlyUseSystemKeyboard){
            // the system keyboard counts as shown once it takes more than 100dp from the root view
            int totalDelta = getWindow().getDecorView().getMeasuredHeight() - rootView.getMeasuredHeight();
            keyboardPopup = totalDelta > XNSizeUtil.getFitPxFromDp(100);

            XNLog.d("watchKeyboard " + getController().getSearchType()+" keyboardPopup= "+keyboardPopup + " distance= "+totalDelta);
            setVoiceViewsVisibility(keyboardPopup?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Handles the "last_scan" barcode extra on first launch and in onNewIntent. It puts the
     * barcode into the input with the cursor at the end, makes the root view focusable in touch
     * mode, raises scanJustHappened, and searches under the tab whose label equals the literal
     * below. If no tab label matches, the text is filled in but nothing is searched.
     */
    private void handleIntent(Intent intent) {
        if (intent==null)return;
        String scanBarcode = intent.getStringExtra("last_scan");

        if (!TextUtils.isEmpty(scanBarcode)){
            searchInput.setText(scanBarcode);
            searchInput.setSelection(scanBarcode!=null?scanBarcode.length():0);
            rootView.setFocusable(true);
            rootView.setFocusableInTouchMode(true);
            scanJustHappened = true;

            int filterViewSize = filterViews.size();
            for (int i = 0; i < filterViewSize; i++) {
                TextView item = filterViews.get(i);
                if (item.getText().equals("运单号")) {
                    if (!onSearchClick(item)) {
                        doSearch();
                    }
                    // Stops after the first matching tab, so at most one search runs per intent.
                    return;
                }
            }

        }

    }

    private SearchListAdapter createListAdapter() {
        SearchListAdapter adapter = new SearchListAdapter(this);
        // Gives the adapter the controller's page info. onSearchClick later reads the same page
        // info to detect empty and error states.
        adapter.setPageInfo(getController().getPageInfo());
        adapter.setActionListener(new SearchListAdapter.IActionListener() {
            @Override
            public void onPhoneCall(HomeBillModel model) {
                getController().requestPhoneCall(model.getWaybillNo(), model.getId(), model.getUpCpCode());
            }

            @Override
            public void onLoadingShown() {
                // A visible loading row makes the controller reload, and reaching the end of the
                // list makes it load more. Either way the results come back through showBaseList
                // or showBaseModels.
                getController().reload();
            }

            @Override
            public void onLoadMore() {
                getController().loadMore();
            }

            @Override
            public void onPhotoDetailClick(HomeBillModel model) {
                launchPhotoDetail(model);
            }

            @Override
            public void onExceptionClick(HomeBillModel model) {
                handleSignStatus(model);
            }

            @Override
            public void onSignClick(HomeBillModel model) {
                // Users with outbound authority get a simple confirm dialog. Everyone else goes
                // through the status-based intercept and station flow in handleSignOutStatus.
                if (model.hasSignOutBoundAuthority()) {
                    showSignOutConfirm(model);
                } else {
                    handleSignOutStatus(model);
                }
            }

            @Override
            public void onPhotoSignClick(HomeBillModel model) {
                if (model.hasSignOutBoundAuthority()) {
                    // Raises the refresh flag so onResume resets the search after the photo screen
                    // closes. Request code 4 sends the photo result to the signOutBound branch of
                    // onActivityResult.
                    SharedPrefUtil.instance().putBoolean("refreshHomeSearchOnResume", true);
                    PhotoViewPageParamInfo paramInfo = new PhotoViewPageParamInfo();
                    paramInfo.setWaybillNo(model.getWaybillNo());
                    paramInfo.setCustomerCode(model.getUpCpCode());
                    paramInfo.setWaybillStatus(model.getStatus());
                    paramInfo.setOnlyNeedUrl(true);
                    OperateRouter.launchReUploadPhotoActivity(HomeSearchActivity.this, paramInfo, 4);
                } else {
                    handleSignFromSearch(model, "signFromSearch");
                }
            }

            @Override
            public void onMoreClick(HomeBillModel model) {
                showMoreDialog(model);
            }

            @Override
            public void onReturnClick(HomeBillModel model) {
                getController().returnWaybill(HomeSearchActivity.this, model.getWaybillNo());
            }

            @Override
            public void onSignoutClick(HomeBillModel model) {
                // Scan-and-photo signing runs in another screen; launchScanAndPhotoSign raises the
                // refresh flag so the list is reloaded on return.
                launchScanAndPhotoSign("signOutFromSearch");
            }

            @Override
            public void onPhoneClick(String phoneNo, View view) {
                if (view instanceof TextView) {
                    // The button's current label decides the action: the "light on" literal lights
                    // the package, and any other label turns it off. The view is passed along so
                    // showLightView and onInvokeLightOff can relabel the same button.
                    if ("亮灯".equals(((TextView) view).getText().toString())) {
                        getController().lightOn(phoneNo, view);
                    } else {
                        getController().lightOff(phoneNo, view);
                    }
                }
            }

            @Override
            public void onCallPhone(String phoneNo) {
                getController().callPhone(phoneNo);
            }

            @Override
            public void onCustomerCenterClick(String cpCode, String receiverPhone) {
                getController().queryCustomerDetail(cpCode);
            }

            @Override
            public void onLabelsUpdate(String waybillNum, String labelId) {
                getController().updateLabels(waybillNum, labelId);
            }

            @Override
            public void onFullPhoneRequested(HomeBillMoreModel.ListDTO model) {
                getController().loadFullPhone(model, false);
            }

            @Override
            public void onFullPhoneLoad(HomeBillMoreModel.ListDTO model) {
                getController().loadFullPhone(model, true);
            }

            @Override
            public void onPhoneExpand(String waybillNum, int pos) {
                getController().expandPhone(waybillNum, pos);
            }

            @Override
            public void onPhoneCollapse(String waybillNum, int pos) {
                getController().collapsePhone(waybillNum, pos);
            }

            @Override
            public void onSignButtonClick(String waybillNum, int pos, View view) {
                getController().signByPosition(waybillNum, pos);
            }

            @Override
            public void onErrorCaught() {
                getController().handleError(true);
            }

            @Override
            public void onInterceptClick(HomeBillModel model) {
                // Intercept goes straight to submitSign with empty reason fields, the "INTERCEPT"
                // return type and mode 1, without the station dialog.
                getController().submitSign(model.getWaybillNo(), "", "", "INTERCEPT", 1);
            }

            @Override
            public void onShowEyeClick(HomeBillModel model) {
                // The first tap fetches the full number through the controller. Once the number is
                // loaded, each tap only flips the eye state and rebinds the row through
                // showHomeBill.
                if (TextUtils.isEmpty(model.getFullPhone())) {
                    getController().queryFullPhone(model);
                } else {
                    model.setPhoneEyeOpen(!model.isPhoneEyeOpen());
                    showHomeBill(model);
                }
            }
            @Override
            public void onCustomerClick() {
                // Only raises the flag here; the new screen is opened by the adapter, and
                // onRestart re-runs the search when the user comes back.
                refreshOnRestart = true;
            }

            @Override
            public void onRealnamePickupClick(HomeBillModel model) {
                // Acts only if either number is present. The pickup mobile wins when both are set.
                // The last argument is true exactly when the finder's number is the one being
                // called.
                if (!TextUtils.isEmpty(model.getRealNamePickupMobile()) || !TextUtils.isEmpty(model.getRealNameFinderMobile())) {
                    OperateSlsUtils.uploadRealNameCallOrFinderCall("首页搜索", model.getRealNamePickupMobile(), model.getRealNameFinderMobile());
                    getController().callRealNamePhone(TextUtils.isEmpty(model.getRealNamePickupMobile()) ? model.getRealNameFinderMobile() : model.getRealNamePickupMobile(), model.getId(), TextUtils.isEmpty(model.getRealNamePickupMobile()));
                }
            }
        });
        return adapter;
    }

    private void showSignOutConfirm(HomeBillModel model) {
        // The left "cancel" button does nothing. The right button signs out with an empty photo
        // link and true as the third argument, then logs the action for analytics.
        OperateDialogHelper.showSelectAlertDialog(this, "确认出库?", "", "取消","确认",
                0,0,true, false, new XNSelectAlertDialog.SelectListener() {
                    @Override
                    public void onLeftSelect() {

                    }

                    @Override
                    public void onRightSelect() {
                        getController().signOutBound(model.getWaybillNo(), "", true);
                        OperateSlsUtils.collectionSignOutBound("首页搜索","sign",model.getWaybillNo(),"");
                    }
                 });
    }

    public void showMoreDialog(final HomeBillModel model) {
        // The controller builds the menu items for this row. onMoreItemAction receives the chosen
        // item's type code.
        OperateDialogHelper.showOperateMoreDialog(this, 2, ((HomeSearchController) getController()).getMoreMenuItems(this, model), itemType -> HomeSearchActivity.this.onMoreItemAction(model, itemType));
    }

    /**
     * Handles item type codes 3 to 7; any other code is ignored. For code 6 the home-delivery sign
     * can still run without the location permission, but only if signHelper.checkSignLocation
     * calls pass.
     */
    private void onMoreItemAction(HomeBillModel model, int itemType) {
        switch (itemType) {
            case 7:
                getController().locateByRfid(model.getRfid());
                break;
            case 6:
                PermissionRequestManager.requestNecessaryPermission(this, PermissionRequestManager.getCommonLocationPermissionConfig(),
                        new IPermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                getController().deliveryHomeSign(model, HomeSearchActivity.this);
                            }

                            @Override
                            public void onPermissionDenied() {
                                signHelper.checkSignLocation(getController(), HomeSearchActivity.this,
                                        new DeliveryHomeSignHelper.DeliveryHomeSiteCallback() {
                                            @Override
                                            public void pass() {
                                                getController().deliveryHomeSign(model, HomeSearchActivity.this);
                                            }
                                        });
                            }
                        });
                break;
            case 4:
                getController().returnWaybill(this, model.getWaybillNo());
                break;
            case 5:
                handleSignOutStatus(model);
                break;
            case 3:
                showReplaceSignWarning(model);
                break;
        }
    }

    private void showReplaceSignWarning(HomeBillModel model) {
        ReplaceSignWarningDialogHelper.showReplaceSignWarningDialog(this, () -> confirmReplaceSign(model));
    }

    private void confirmReplaceSign(HomeBillModel model) {
        XNLog.i(logTag, "点击代签");
        prepareSign(model);
    }

    /**
     * Starts a replace-sign flow. signStep 2 makes submitProblem use submitSign mode 2 and then
     * reset the step. An intercepted package that is not yet signed uses return type "PASS";
     * anything else uses an empty return type.
     */
    private void prepareSign(HomeBillModel model) {
        signStep = 2;
        currentWaybillNo = model.getWaybillNo();
        if (model.isIntercept() && !model.isSigned()) {
            interceptType = "PASS";
            loadStationsAndShow(interceptType);
        } else {
            interceptType = "";
            loadStationsAndShow(interceptType);
        }
    }

    @Override
    public void showCallConfirm(String phoneNo, String packageNo, String sentTime, boolean isReplace) {
        // Without a number to show, the call is confirmed directly. With a number, the same
        // confirmCall runs only after the user accepts the dialog. The call type is "3" for a
        // replacement call and "2" otherwise.
        if (TextUtils.isEmpty(phoneNo)) {
            getController().confirmCall(this, packageNo, sentTime, isReplace ? "3" : "2");
        } else {
            OperateDialogHelper.showSelectAlertDialog(this, "", phoneNo, "取消", "拨打电话",
                    0, 0, false, false, () -> doCallOrSign(packageNo, sentTime, isReplace));
        }

    }

    private void doCallOrSign(String packageNo, String sentTime, boolean isReplace) {
        getController().confirmCall(this, packageNo, sentTime, isReplace ? "3" : "2");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and each request code reads its own extras from
        // data. Code 4 comes from the re-upload photo screen. Code 8 comes from the problem
        // setting screen and applies to currentWaybillNo, which was set before that screen was
        // launched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4) {
                String photoLink = data.getStringExtra("photoLink");
                String waybillNo = data.getStringExtra("waybillNo");
                boolean recognized = data.getBooleanExtra("recognizedSuccess", false);
                getController().signOutBound(waybillNo, photoLink, recognized);
                OperateSlsUtils.collectionSignOutBound("首页搜索","photoSign",waybillNo,photoLink);
            } else if (requestCode == 13) {
                String photoLink = data.getStringExtra("photoLink");
                String waybillNo = data.getStringExtra("waybillNo");
                getController().uploadPhoto(waybillNo, photoLink);
            } else if (requestCode == 8){
                ProblemSettingResultParams params = data.getParcelableExtra("ProblemSettingResultParams");
                if (params != null) {
                    getController().setProblem(currentWaybillNo, params.getTypeCode(), params.getTypeName(), params.getReasonCode(), params.getReasonName(),
                            params.getReasonDesc(), params.getXpCode(), params.isImageUpload(), params.getPicturePath(), params.getAbnormalVersion(), params.getAddressData(), params.getList());
                }

            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Consumes the one-shot flag raised by a customer click, so the search runs again only
        // once after returning.
        if (refreshOnRestart) {
            doSearch();
            refreshOnRestart = false;
        }
    }

    private void launchPhotoDetail(HomeBillModel model) {
        // practiceOperatorTime is parsed with the current year prefixed, which suggests the
        // model's value has no year. The parsed time is then compared with the present.
        long signTime = DateTransformUtil.getFormatTimeMills(Calendar.getInstance().get(Calendar.YEAR) + "-" + model.practiceOperatorTime, "yyyy-MM-dd");
        String photoLink = model.getPhotoSignLink();
        String waybillNo = model.getWaybillNo();
        PhotoViewPageParamInfo paramInfo = new PhotoViewPageParamInfo();
        paramInfo.setImageAddress(photoLink);
        paramInfo.setCanDoMoreOperate(false);
        paramInfo.setWaybillNo(waybillNo);
        long elapsedSeconds = (System.currentTimeMillis() - signTime) / 1000L;
        // photos older than 30 days go through ImageRestoreHelper
        if (elapsedSeconds > 2592000L) {
            // The restore helper is created on first use and kept, so onDestroy can cancel its
            // pending tasks.
            if (imageRestoreHelper == null){
                imageRestoreHelper = new ImageRestoreHelper(this);
            }
            imageRestoreHelper.restoreImage(null, model.getPhotoSignLink(), paramInfo,0);
        } else {
            OperateRouter.launchPhotoDetailActivity(this, paramInfo);
        }

    }


    @Override
    public void showSearchHint(String serviceNumber) {
        // Despite its name, this method dials the given service number through SystemUtil; an
        // empty number does nothing.
        if (!TextUtils.isEmpty(serviceNumber)) {
            SystemUtil.callPhone(this.getApplicationContext(), serviceNumber);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_iv_back) {
            finish();
        } else if (id == R.id.search_filter_phone || id == R.id.search_filter_take_code
                || id == R.id.search_filter_waybills_number || id == R.id.search_filter_take_people
                || id == R.id.search_custom) {
            // A tab click selects the tab and searches only when the input is not empty. The tab
            // name is read after the selection, so the analytics event records the new tab.
            onSearchClick(v);
            HashMap<String, String> params = new HashMap<>();
            params.put("tab", getController().getTabName());
            PagePerformance.countViewClickWithParam("溪鸟首页包裹搜索", "搜索", params);
        } else if (id == R.id.search_confirm_btn) {
            doSearch();
            HashMap<String, String> params2 = new HashMap<>();
            params2.put("tab", getController().getTabName());
            PagePerformance.countViewClickWithParam("溪鸟首页包裹搜索", "搜索", params2);
        } else if (id == R.id.search_scan_btn) {
            // Opens the scanner screen. Barcodes that come back through a new intent are handled
            // by onNewIntent and handleIntent.
            OperateRouter.launchHomeScanActivity(this, 0, false, -1);
        } else if (id == R.id.search_quick_multi) {
            WindvaneRouter.launchWebActivity(this, OperateConstant.getMultiParcelUrl());
            PagePerformance.countViewClick("溪鸟首页包裹搜索","一人多包裹");
        }
    }


    /**
     * Input the controller rejects clears the results and the list immediately, so rows from an
     * earlier search never stay under a rejected keyword. Accepted input hides both keyboards
     * before searching and is then recorded in history under the controller's current search type.
     */
    private void doSearch() {
        String keyword = searchInput.getText().toString();
         if (!(getController().checkInput(keyword))) {
            showSearchTip("请检查输入");
             getController().clearResult();
             listAdapter.setItems(null);
             listAdapter.notifyDataSetChanged();
            return;
        }
        searchInput.setCursorVisible(false);
        keyboardManager.hideKeyboard();
        DeviceUtils.hideKeyboard(this);
        getController().search(keyword);
        saveSearchHistory();
    }

    /**
     * Records the current input under the current type. Auto mode (-1) is skipped because such an
     * entry would map to no tab; showBaseList records it later, once the controller reports a
     * concrete type. Nothing is recorded while historyList is null, that is, before the history
     * has been loaded successfully.
     */
    private void saveSearchHistory(){
        int searchType = getController().getSearchType();
        if (searchType==-1) return;
        String content = searchInput.getText().toString();
        if (historyList!=null){
            SearchHistoryModel historyModel = new SearchHistoryModel();
            historyModel.setSearchContent(content);
            historyModel.setSearType(getController().getSearchType());
            SearchHistoryModel searchHistoryModel = null;
            if (historyList.size()>0){
                for (SearchHistoryModel bean : historyList) {
                    // An entry counts as a duplicate only when both the text and the type match;
                    // the same text under two tabs gives two entries.
                    if (content.equals(bean.getSearchContent())&&(getController().getSearchType()==bean.getSearType())){
                        searchHistoryModel = bean;
                        break;
                    }
                }
            }
            // keep at most 10 entries, newest first
            if (searchHistoryModel==null){
                // For example, with 10 entries a new keyword drops the oldest one at index 9 and
                // is inserted at index 0, so the size stays 10. A repeated keyword is moved to
                // index 0 instead of being added again.
                if (historyList.size()<10){
                    historyList.add(0,historyModel);
                }else {
                    historyList.remove(historyList.size()-1);
                    historyList.add(0,historyModel);
                }
            }else {
                historyList.remove(searchHistoryModel);
                historyList.add(0,searchHistoryModel);
            }
        }
    }

    @Override
    public void clearSearchResults() {
        quickLayout.setVisibility(View.GONE);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Selects the tab, then searches if there is input and returns true. With empty input, if the
     * page info is in an empty or error state and the adapter holds exactly one item, it clears
     * the result and the items. Every other case returns false without doing anything more.
     */
    private boolean onSearchClick(View v) {
        onFilterSelected(v);
        if (!TextUtils.isEmpty(searchInput.getText().toString())) {
            doSearch();
            return true;
        } else if ((getController().getPageInfo().isEmptyState() || getController().getPageInfo().isErrorState()) && listAdapter.getItemCount() == 1) {
            getController().clearResult();
            listAdapter.setItems(null);
            listAdapter.notifyDataSetChanged();
            return false;
        }

        return false;

    }

    private void onFilterSelected(View v) {
        for (int i = 0, size = filterViews.size(); i < size; i++) {
            TextView filterView = filterViews.get(i);
            if (filterView == v) {
                // The tab's index plus one becomes the controller's search type; for example, the
                // waybill tab at index 2 sets type 3.
                getController().setSearchType(i + 1);
                filterView.setTextColor(getResources().getColor(R.color.app_action_color));
                if (filterLineMap.get(filterView.getId()) != null) {
                    filterLineMap.get(filterView.getId()).setBackgroundColor(getResources().getColor(R.color.app_action_color));
                }
                updatePeopleHint(filterView);
            } else {
                filterView.setTextColor(ContextCompat.getColor(this, R.color.text_main_color));
                if (filterLineMap.get(filterView.getId()) != null) {
                    filterLineMap.get(filterView.getId()).setBackgroundColor(Color.WHITE);
                }
            }
        }

        if ((searchType == 4 || searchType == 5) && !getController().isSystemKeyboardType()) {
            setVoiceViewsVisibility(View.GONE);
        }

        // Phone search uses the phone input type. In all three branches the keyboard is switched
        // only when the input is empty, so picking a tab over existing text does not pop a
        // keyboard over it.
        if (v.getId() == R.id.search_filter_phone) {
            searchInput.setHint(R.string.search_input_phone_hint);
            searchInput.setInputType(InputType.TYPE_CLASS_PHONE);
            if (TextUtils.isEmpty(searchInput.getText().toString())) {
                if (onlyUseSystemKeyboard){
                    keyboardManager.hideKeyboard();
                    DeviceUtils.showKeyboard(this,searchInput);
                }else{
                    DeviceUtils.hideKeyboard(this);
                    keyboardManager.showKeyboard(searchInput, 9);
                }
            }
        } else if (v.getId() == R.id.search_filter_take_people || v.getId() == R.id.search_custom) {
            // Name and customer searches always use the system text keyboard and hide the custom
            // one.
            int hintRes = v.getId() == R.id.search_filter_take_people
                    ? R.string.search_input_people_hint : R.string.search_input_customer_hint;
            searchInput.setHint(hintRes);
            searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
            if (TextUtils.isEmpty(searchInput.getText().toString())) {
                keyboardManager.hideKeyboard();
                DeviceUtils.showKeyboard(this, searchInput);
            }
        } else {
            searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
            if (TextUtils.isEmpty(searchInput.getText().toString())) {
                if (onlyUseSystemKeyboard){
                    keyboardManager.hideKeyboard();
                    DeviceUtils.showKeyboard(this,searchInput);
                }else{
                    DeviceUtils.hideKeyboard(this);
                    keyboardManager.showKeyboard(searchInput, 9);
                }
            }
            // The waybill tab's hint comes from remote config through getWaybillHint, and the
            // pickup-code tab uses a fixed resource.
            String search_input_hint = v.getId() == R.id.search_filter_waybills_number
                    ? getWaybillHint() : getResources().getString(R.string.search_input_pickup_hint);
            searchInput.setHint(search_input_hint);
        }

        // Updated last, so that showBaseList's later comparison sees the tab chosen here.
        searchType = getController().getSearchType();
        searchInput.setCursorVisible(true);

    }

    private String getWaybillHint() {
        // A non-empty remote-config text wins; otherwise the local string resource is used.
        String str = OrangeConfigHelper.getHomeSearchWaybillHint();
        if (TextUtils.isEmpty(str)) {
            str = getResources().getString(R.string.search_input_waybill_hint);
        }

        return str;
    }

    /**
     * The wave bar, its hint and the mask always change together; the microphone icon keeps its
     * visibility.
     */
    public void setVoiceViewsVisibility(int visibility) {
        waveView.setVisibility(visibility);
        voiceHintTv.setVisibility(visibility);
        maskView.setVisibility(visibility);
    }

    private void updatePeopleHint(TextView filterView) {
        if (filterView.getId() == R.id.search_filter_take_people) {
            // The name tab shows its hint until the user has closed it once; every other tab hides
            // it.
            boolean peopleHiht = SharedPrefUtil.instance().getBoolean(PEOPLE_HINT_KEY, false);
            if (!peopleHiht) {
                peopleHintRl.setVisibility(View.VISIBLE);
            }
        } else {
            peopleHintRl.setVisibility(View.GONE);
        }
    }

    private void initVoiceInput() {
        rootView = findViewById(R.id.home_search_root);
        recordManager = new RecordManager();
        // Recognized text from RecordManager is delivered to onVoiceResult, which fills the input.
        recordManager.setVoiceDecodeResult((text, retCode) ->
                onVoiceResult(text,retCode));
        waveView.setTouchListener(new WaveView.TouchListener() {
            @Override
            public void onTouchDown() {
                PagePerformance.countViewClick("溪鸟首页包裹搜索","语音输入");
                voiceTouching = true;
                // The permission request can finish after the finger is lifted. onTouchUp clears
                // voiceTouching, and the grant callback checks it so recording does not start
                // after release.
                PermissionRequestManager.requestNecessaryPermission(HomeSearchActivity.this, PermissionRequestManager.getCommonMicroPermissionConfig(),
                        new IPermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                if (!voiceTouching) {
                                    return;
                                }
                                HomeSearchActivity.this.voiceIv.setImageResource(R.drawable.ic_voice);
                                HomeSearchActivity.this.voiceHintTv.setText("松开自动识别");
                                HomeSearchActivity.this.voiceHintTv.setTextColor(HomeSearchActivity.this.getResources().getColor(R.color.app_action_color));
                                // Bold while recording; onTouchUp restores the normal style.
                                HomeSearchActivity.this.voiceHintTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                // Recording starts only after the permission is granted and while
                                // the finger is still down; onTouchUp stops it with stopVoice.
                                HomeSearchActivity.this.recordManager.showVoice(0);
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
                HomeSearchActivity.this.voiceHintTv.setText("按住语音输入");
                HomeSearchActivity.this.voiceHintTv.setTextColor(HomeSearchActivity.this.getResources().getColor(R.color.text_second_color));
                HomeSearchActivity.this.voiceHintTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                HomeSearchActivity.this.voiceIv.setImageResource(R.drawable.icon_voice_default);
                HomeSearchActivity.this.recordManager.stopVoice();
            }
        });
    }

    private void onVoiceResult(String text, int retCode) {
        if (this.searchInput != null && !TextUtils.isEmpty(text)) {
            // Text is filtered through StringUtils.regexChinese before it is trimmed.
            String result = StringUtils.regexChinese(text);
            int length = result.length();
            // keep only the last 30 characters
            if (length > 30) {
                // For example, a 42-character result keeps substring(12, 42), which is its last 30
                // characters.
                result = result.substring(length - 30, length);
            }

            this.searchInput.setText(result);
            this.searchInput.setSelection(result.length());
        }

    }

    /**
     * Routes the exception action by converted status. An intercepted package not at status 3 goes
     * to the station dialog with "PASS". Status 1 opens the problem setting screen with request
     * code 8. Status 2 loads problem reasons, which arrive in showProblemReasons. Status 3 only
     * shows a toast, and any other status does nothing. signStep 0 makes submitProblem use mode 1.
     */
    private void handleSignStatus(HomeBillModel model) {
        signStep = 0;
        currentWaybillNo = model.getWaybillNo();
        boolean isIntercept = model.isIntercept();
        int status = model.convertStatus();
        if (isIntercept && status != 3) {
            interceptType = "PASS";
            loadStationsAndShow(interceptType);
        } else if (status == 1) {
            OperateRouter.launchProblemSettingActivity(this, false, model.getCustomerCode(), 8);
        } else if (status == 2) {
            getController().loadProblemReasons(model.getCustomerCode());
        } else if (status == 3) {
            XNToast.show("已经签收了哦");
        }
    }

    @Override
    public void showProblemReasons(List<ProblemTypeAndReasonModel> list ,String customerCode) {
        OperateDialogHelper.showNewProblemDialog(this, list, new NewProblemSetDialog.NewProblemTypeItemBack() {
            @Override
            public void onConfirm(ProblemTypeAndReasonModel model) {
                // The params object only supplies the default address data and list for
                // setProblem. The reason fields are sent empty, because this quick dialog chooses
                // a problem type only.
                ProblemSettingResultParams params = new ProblemSettingResultParams();
                params.setTypeCode(model.getCode());
                params.setTypeName(model.getName());
                getController().setProblem(currentWaybillNo, model.getCode(), model.getName(), "", "","", "", false, null,model.getAbnormalVersion(),params.getAddressData(),params.getList());
            }

            @Override
            public void onTipClick() {
                // The full setting screen returns through onActivityResult with request code 8,
                // which applies the result to currentWaybillNo.
                OperateRouter.launchProblemSettingActivity(HomeSearchActivity.this, false, customerCode, 8);
            }

            @Override
            public void onManage() {
                OperateRouter.launchProblemAbnormalManageActivity(HomeSearchActivity.this);
            }
        }, true);
    }

    /**
     * Sign-out routing: an intercepted package that is not signed gets "PASS", and statuses 1, 2,
     * 4 and 12 get "INTERCEPT". Both open the station dialog behind the location permission.
     * Status 3 shows a toast, and any other status does nothing.
     */
    private void handleSignOutStatus(HomeBillModel model) {
        signStep = 0;
        boolean isIntercept = model.isIntercept();
        int status = model.convertStatus();
        if (isIntercept && status != 3) {
            currentWaybillNo = model.getWaybillNo();
            interceptType = "PASS";
            requestLocationAndShowStations(interceptType);
        } else if (status == 1 || status == 2 || status == 4 || status == 12) {
            currentWaybillNo = model.getWaybillNo();
            interceptType = "INTERCEPT";
            requestLocationAndShowStations(interceptType);
        } else if (status == 3) {
            showSearchTip("运单已签收");
        }
    }

    private void handleSignFromSearch(HomeBillModel model, String sourceFrom) {
        // Status 3 means already signed, so only a tip is shown; every other status starts
        // scan-and-photo signing.
        if (model.convertStatus() == 3) {
            showSearchTip("运单已签收");
        } else {
            launchScanAndPhotoSign(sourceFrom);
        }
    }

    private void launchScanAndPhotoSign(String sourceFrom) {
        // Raises the refresh flag that onResume consumes, so the list is reset when this flow
        // returns.
        SharedPrefUtil.instance().putBoolean("refreshHomeSearchOnResume", true);
        PhotoSignIntentInfo info = new PhotoSignIntentInfo();
        info.setSourceFrom(sourceFrom);
        OperateRouter.launchScanAndPhotoScanActivity(HomeSearchActivity.this, info);
    }

    /**
     * With no cached reasons, the controller loads them and showStationReasons opens the dialog
     * using the interceptType field, not this argument. For this reason callers set interceptType
     * before calling.
     */
    private void loadStationsAndShow(String reason) {
        if (stationReasons == null) {
            getController().loadStationReasons();
        } else {
            showStationDialog(JSON.toJSONString(stationReasons), 1, reason);
        }
    }

    /**
     * A granted permission and a denied permission that passes signHelper.checkSignLocation lead
     * to the same steps: load the reasons if needed, otherwise show the dialog with the cached
     * list.
     */
    private void requestLocationAndShowStations(String issueType) {
        PermissionRequestManager.requestNecessaryPermission(this,
                PermissionRequestManager.getCommonLocationPermissionConfig(), new IPermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        if (stationReasons == null) {
                            getController().loadStationReasons();
                        } else {
                            String data = JSON.toJSONString(stationReasons);
                            showStationDialog(data, 1, issueType);
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        signHelper.checkSignLocation(getController(), HomeSearchActivity.this, () -> showStationsOnGranted(issueType));
                    }

                    private void showStationsOnGranted(String issueType) {
                        if (stationReasons == null) {
                            getController().loadStationReasons();
                        } else {
                            String data = JSON.toJSONString(stationReasons);
                            showStationDialog(data, 1, issueType);
                        }
                    }
                });
    }


    @Override
    public void showStationReasons(List<StationReasonModel> reasons) {
        // Caches the reasons for later sign attempts. An already created dialog gets the new list
        // through changeAct, for example after the settings button triggers a reload in onResume.
        // Otherwise a new dialog opens with the pending interceptType.
        this.stationReasons = reasons;
        if (stationDialog != null) {
            stationDialog.changeAct(reasons);
        } else {
            showStationDialog(JSON.toJSONString(stationReasons), 1, interceptType);
        }
    }

    @Override
    public void showHomeBill(HomeBillModel homeModel) {
        if (listAdapter == null) {
            return;
        }
        // Redraws only the row at the model's stored position; the model itself was already
        // changed in place.
        listAdapter.notifyItemChanged(homeModel.getPosition());
    }

    /**
     * The reasons arrive as JSON text and are parsed back into a list. An existing fragment with
     * the same tag is reused, so at most one dialog is added. commitAllowingStateLoss keeps the
     * commit from throwing if the activity state was already saved.
     */
    public void showStationDialog(String reasons, int signStatus, String returnType) {
        if (TextUtils.isEmpty(reasons)) {
            XNToast.show("查无信息");
        } else {
            List<StationReasonModel> stationReasons = JSON.parseArray(reasons, StationReasonModel.class);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            stationDialog = (StationDialog) fm.findFragmentByTag(StationDialog.TAG);
            if (stationDialog == null) {
                stationDialog = StationDialog.newInstance(signStatus, stationReasons);
                stationDialog.setSettingButtonListener(() -> markNeedReload());
                ft.add(stationDialog, StationDialog.TAG);
                ft.commitAllowingStateLoss();
            }

            // The submit listener is set again on every call, so the dialog always submits with
            // the latest return type, even when the dialog was reused.
            stationDialog.setOnListener((code, reason, description) -> submitProblem(returnType, code, reason, description));
        }
    }

    private void markNeedReload() {
        needReload = true;
    }

    /**
     * A replace-sign flow (signStep 2) submits with mode 2 and resets the step. Otherwise code "0"
     * is only logged and nothing is submitted, and any other code submits with mode 1.
     */
    private void submitProblem(String returnType, String code, String reason, String description) {
        if (signStep == 2) {
            signStep = 0;
            getController().submitSign(currentWaybillNo, code, description, returnType, 2);
        } else if ("0".equalsIgnoreCase(code)) {
            XNLog.e(logTag, "暂不支持问题件功能");
        } else {
            getController().submitSign(currentWaybillNo, code, description, returnType, 1);
        }
    }

    @Override
    public void showBaseList(List<BaseModel> models) {
        setVoiceViewsVisibility(View.GONE);
        // A type change made by the controller is synced back to the tabs. For example, a search
        // started in auto mode (-1) was not recorded by saveSearchHistory. Once the controller
        // reports type 3, the waybill tab is selected and the search is saved under that type.
        if (searchType != getController().getSearchType()) {
            switch (getController().getSearchType()) {
                case 1:
                    onFilterSelected(filterViews.get(0));
                    break;
                case 2:
                    onFilterSelected(filterViews.get(1));
                    break;
                case 3:
                    onFilterSelected(filterViews.get(2));
                    break;
                case 4:
                    onFilterSelected(filterViews.get(3));
                    break;
            }

            saveSearchHistory();
        }
        listAdapter.setItems(models);
    }

    @Override
    public void showBaseModels(List<BaseModel> models, boolean hasMore) {
        // Phone searches (type 1) append the new page. Every other type uses setMoreItemsLast,
        // both with the hasMore flag.
        if (getController().getSearchType() == 1) {
            listAdapter.addMoreItems(models, hasMore);
        } else {
            listAdapter.setMoreItemsLast(models, hasMore);
        }
    }

    @Override
    public void applySearchConfig(SearchConfigModel configModel) {
        // With name search enabled, the name tab is shown and each of the five tabs gets the
        // screen width divided by 5.8; otherwise the tab is hidden and the divisor is 5. On a 1080
        // px screen that gives 186 px or 216 px.
        if (configModel != null && configModel.isSupportSearchName()) {
            takePeopleRl.setVisibility(View.VISIBLE);
            int width = (int) (XNSizeUtil.getScreenWidth() / 5.8);
            setViewWidth(filterPhoneTv, width);
            setViewWidth(filterTakeCodeTv, width);
            setViewWidth(filterWaybillsTv, width);
            setViewWidth(filterTakePeopleTv, width);
            setViewWidth(filterCustomTv, width);
        } else {
            takePeopleRl.setVisibility(View.GONE);
            int width = XNSizeUtil.getScreenWidth() / 5;
            setViewWidth(filterPhoneTv, width);
            setViewWidth(filterTakeCodeTv, width);
            setViewWidth(filterWaybillsTv, width);
            setViewWidth(filterTakePeopleTv, width);
            setViewWidth(filterCustomTv, width);
        }

        // Runs only while the controller is still at -1 and no touch has shown the cursor; setting
        // the cursor visible at the end keeps it from running twice. With auto search supported
        // the screen stays in auto mode; without it, the phone tab is selected.
        if (getController().getSearchType() == -1 && !searchInput.isCursorVisible()) {
            if (configModel != null && configModel.isSupportAutoSearchType()) {
                searchType = -1;
                searchInput.setHint("请输入并点击搜索");
                getController().setSearchType(-1);
                // The 100 ms delay lets the input settle before a keyboard is shown. A scan that
                // already filled the input leaves the keyboard closed and hides the voice views.
                searchInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!scanJustHappened) {
                            if (onlyUseSystemKeyboard) {
                                searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
                                DeviceUtils.showKeyboard(HomeSearchActivity.this, searchInput);
                            } else {
                                keyboardManager.showKeyboard(searchInput, 9);
                            }
                            setVoiceViewsVisibility(View.VISIBLE);
                        } else {
                            setVoiceViewsVisibility(View.GONE);
                        }

                    }
                }, 100L);
            } else {
                onFilterSelected(filterViews.get(0));
                searchInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!scanJustHappened) {
                            keyboardManager.showKeyboard(searchInput, 9);
                        } else {
                            setVoiceViewsVisibility(View.GONE);
                        }

                    }
                }, 100L);
            }

            searchInput.setCursorVisible(true);
        }

        // Runs after the name tab's visibility has been set, because loadSearchHistory filters
        // name entries based on that visibility.
        loadSearchHistory();
    }

    public void setViewWidth(View view, int viewWidth) {
        // Assumes the tabs sit in a RelativeLayout; with any other parent this cast throws
        // ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width = viewWidth;
        view.setLayoutParams(lp);
    }

    @Override
    public void showNoResult(String message) {
        listAdapter.notifyDataSetChanged();
        // The tip and the quick multi-package entry appear only when the adapter holds no rows;
        // otherwise the quick entry is hidden.
        if (listAdapter.getItemCount() == 0) {
            showSearchTip(message);
            if (GrayUserUtils.isQuickSearchMultiPkgEnabled()) {
                quickLayout.setVisibility(View.VISIBLE);
            }
        } else {
            quickLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is raised by the photo-sign, scan-sign and customer-detail flows before they
        // leave this screen; it is consumed here with a single reset.
        if (SharedPrefUtil.instance().getBoolean("refreshHomeSearchOnResume", false)) {
            resetSearch();
            SharedPrefUtil.instance().putBoolean("refreshHomeSearchOnResume", false);
        }

        // Set by the station dialog's settings button. The reload reaches the open dialog through
        // showStationReasons.
        if (needReload) {
            needReload = false;
            getController().loadStationReasons();
        }

    }

    @Override
    public void showLogisticDetail(String waybillNo, LogisticDetailModel detailModel) {
        if (!TextUtils.isEmpty(waybillNo) && detailModel != null) {
            // The detail model goes to the shared helper as well as the router call; onDestroy
            // clears that helper.
            HomeSearchDataHelper.getInstance().setLogisticDetailModel(detailModel);
            OperateRouter.launchHomeOrderDetailActivity(this, OrderDetailIntentParams.DetailRouterParamsBuilder.createBuilder()
                            .withWayBillNo(waybillNo).withCustomerCode(detailModel.getCustomerCode())
                            .withPageComeFrom(getPageName()).build(),
                    detailModel);
        }
    }

    @Override
    public void setSearchLoading(boolean loading) {
        ((ScrollableLinearLayoutManager) recyclerView.getLayoutManager()).setScrollEnabled(loading);
    }

    @Override
    public void showSearchError(String status, String msg) {
        OperateDialogHelper.showDialogFailed(this, status, msg);
    }

    @Override
    public void resetSearch() {
        getController().refresh();
    }

    @Override
    public void showSearchTip(String msg) {
        XNToast.show(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PdaScanResultEvent event) {
        if (event != null && !isFinishing()) {
            String barcode = event.barcode;
            if (searchInput != null && !TextUtils.isEmpty(barcode)) {
                searchInput.setText(barcode);
                searchInput.setSelection(barcode.length());
                // A scan fills the input in every case, but searches automatically only on the
                // waybill tab (type 3) and only when the barcode passes
                // PatternUtils.isSimpleBarcodeRule.
                boolean scanCode = PatternUtils.isSimpleBarcodeRule(barcode, barcode.length()) && getController().getSearchType() == 3;
                if (scanCode) {
                    doSearch();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HomeSearchDataHelper.getInstance().clear();
        // History is written back only here, so changes made during a session reach storage when
        // the activity is destroyed. A cleared list is stored as an empty JSON array.
        if (historyList!=null){
            Gson gson = new Gson();
            String jsonStr = gson.toJson(historyList);
            SharedPrefUtil.instance().putString(SEARCH_HISTORY_KEY,jsonStr);
        }

        EventBus.getDefault().unregister(this);
        // Cancels restore tasks started by launchPhotoDetail while this activity was alive.
        if (imageRestoreHelper != null) {
            imageRestoreHelper.cancelPendingTasks();
        }
    }

    @Override
    public void showLightView(boolean success, BaseResponse<LightModel> response,View view) {
        // Handles three cases. Partition data produces one HTML line per partition (for example
        // "A,2," followed by the red font tag) and a multi-colour button label. A positive light
        // count produces a single coloured sentence and recolours the button. Otherwise the title
        // says the package cannot be lit. A failed response only shows its error message.
        if (success && response != null) {
            if (response.isSuccess()) {
                String color = response.getData().getColor();
                String lightingHtml = lightingHtml(color);
                int lightPackageNum = response.getData().getLightPackageNum();
                int totalPackageNum = response.getData().getTotalPackageNum();
                List<LightModel.LightPartitionInfoDTO> lightPartitionInfo = response.getData().getLightPartitionInfo();
                CharSequence content;
                String title = "灯条包裹亮灯中";
                if (lightPartitionInfo != null && lightPartitionInfo.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("该用户有" + totalPackageNum + "个未取包裹，其中灯条包裹有" + lightPackageNum + "个");
                    for (LightModel.LightPartitionInfoDTO bean : lightPartitionInfo) {
                        String colorName = lightColorHtmlTag(bean.getColor());
                        builder.append("<br>");
                        builder.append(bean.getPartition());
                        builder.append(",");
                        builder.append(bean.getNum());
                        builder.append(",");
                        builder.append(colorName);
                    }
                    content = Html.fromHtml(builder.toString());
                    // The view is null when showLightResult calls this, so only the dialog is
                    // shown and no button is relabeled.
                    if (view != null && view instanceof TextView) {
                        ((TextView)view).setText("多灯色");
                    }
                } else if (lightPackageNum > 0) {
                    content = Html.fromHtml("该用户有" + totalPackageNum + "个未取包裹，其中灯条包裹有" + lightPackageNum + "个" + lightingHtml + "亮灯后可放到一起，方便用户找件！");
                    if(view != null && view instanceof TextView){
                        TextView textView = (TextView) view;
                        textView.setText(lightColorText(color));
                        textView.setTextColor(lightColorInt(color));
                    }
                } else {
                    title = "无法亮灯";
                    content = "该用户有" + totalPackageNum + "个未取包裹，但是都没有绑定灯条，无法亮灯！";
                }

                XNSelectAlertDialog build = XNSelectAlertDialog.Builder.createDialog()
                        .setTitle2(title)
                        .setContent(content)
                        .setRightText("我知道了").build();
                build.show(getSupportFragmentManager(), "RFID_LIGHT");
            } else {
                XNToast.show(response.getErrorMsg());
            }
        }
    }

    /**
     * Restores the literal label that onPhoneClick checks, so the next tap on this button lights
     * the package again.
     */
    @Override
    public void onInvokeLightOff(View view) {
        if(view instanceof TextView){
            TextView textView = (TextView) view;
            textView.setText("亮灯");
            textView.setTextColor(getResources().getColor(R.color.text_main_color));
            XNToast.show("已灭灯");
        }
    }

    @Override
    public void showLightResult(boolean lightSuccess, BaseResponse<LightModel> response, int position) {
        // Marks the row at this position as lit and redraws it. The result dialog then opens
        // without a view to relabel.
        BaseModel remove = listAdapter.getItems().get(position);
        if (remove instanceof HomeBillMoreModel.ListDTO) {
            HomeBillMoreModel.ListDTO listDTO = (HomeBillMoreModel.ListDTO) remove;
            listDTO.setLightFlag(true);
            listAdapter.notifyItemChanged(position);
        }
        showLightView(lightSuccess, response,null);
    }

    @Override
    public void showPage(int position) {
        // The counterpart of showLightResult: clears the row's light flag and redraws the row.
        BaseModel remove = listAdapter.getItems().get(position);
        if (remove instanceof HomeBillMoreModel.ListDTO) {
            HomeBillMoreModel.ListDTO listDTO = (HomeBillMoreModel.ListDTO) remove;
            listDTO.setLightFlag(false);
            listAdapter.notifyItemChanged(position);
        }
        XNToast.show("已灭灯");
    }


    @Override
    public void showSearchWarning(String msg) {
        XNToast.show(msg);
        // Only this exact success message re-runs the search, after 1000 ms, so the signed row
        // refreshes once the toast has been shown.
        if ("签收成功".equals(msg)) {
            searchInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doSearch();
                }
            }, 1000L);
        }

    }

    @Override
    public void showSearchCount(String stockAreaCode, String phoneNumber, int count) {
        // Only the right "view" button acts: it opens the suspected same-person packages page for
        // this area and phone number.
        OperateDialogHelper.showSelectAlertDialog(this, "还有" + count + "个疑似同一人包裹", "", "取消", "去查看",
                0, 0, true, false, new XNSelectAlertDialog.SelectListener() {
                    @Override
                    public void onRightSelect() {
                        showSearchDetail(stockAreaCode, phoneNumber);
                    }
                });
    }

    @Override
    public void showSearchDetail(String stockAreaCode, String phoneNumber) {
        WindvaneRouter.launchWebActivity(this, Constants.getSuspectPackageUrl(stockAreaCode, phoneNumber));
    }

    @Override
    public void showSearchModel(HomeSearchModel model, String cpCode, int searchType) {
        // cullRemind chooses both the button label and the batch mode: "FILTER" to leave out
        // flagged packages, "CONFIRM" to sign all.
        String sureString = model.cullRemind ? getResources().getString(R.string.eliminate_sign) : getResources().getString(R.string.all_sign);
        OperateDialogHelper.showSelectAlertDialog(this, model.message, "", "取消", sureString,
                0, 0, true, false, new XNSelectAlertDialog.SelectListener() {
                    @Override
                    public void onRightSelect() {
                        if (model.cullRemind) {
                            getController().batchSign(cpCode, model.list, "FILTER", searchType);
                        } else {
                            getController().batchSign(cpCode, model.list, "CONFIRM", searchType);
                        }
                    }
                });
    }

    @Override
    public void showSearchToast(boolean showLightAlert, String lightColor) {
        // With the light alert on, a dialog names the colour through lightColorName. Without it,
        // any non-empty colour text is shown raw as a toast.
        if (showLightAlert) {
            showSelectAlert("", "我知道了", lightColorName(lightColor), "亮灯成功", null, "RFID_OPEN_LIGHT", getSupportFragmentManager());
        } else if (!TextUtils.isEmpty(lightColor)) {
            XNToast.show(lightColor);
        }
    }

    @Override
    public void showSearchFailure(String failReason) {
        konwDialog = new CommonKonwDialog(this);
        konwDialog.show();
        konwDialog.setTitleText("全部客户标签");
        konwDialog.setContentText(failReason);
        konwDialog.setKnowText("好的");
    }


    @Override
    public void showMoreBill(HomeBillMoreModel.ListDTO model) {
        listAdapter.notifyItemChanged(model.getPosition());
    }

    @Override
    public void showCustomerDetail(CustomerDetailModel model, String cpCode) {
        SharedPrefUtil.instance().putBoolean("refreshHomeSearchOnResume", true);
        // A missing model or an id of zero or less opens the add-customer page for cpCode;
        // otherwise the existing customer's page opens. Both set the refresh flag for onResume.
        if (model == null || model.getId() <= 0) {
            WindvaneRouter.launchWebActivity(this, Constants.getAddCustomDetailUrl(cpCode));
        } else {
            WindvaneRouter.launchWebActivity(this, Constants.getCustomDetailUrl(model.getId()));
        }

    }

    /**
     * Maps English colour names, ignoring case, to display names; any other value, including null,
     * is returned unchanged.
     */
    private String lightColorName(String lightColor) {
        if ("red".equalsIgnoreCase(lightColor)) {
            return "红色";
        } else if ("green".equalsIgnoreCase(lightColor)) {
            return "绿色";
        } else if ("blue".equalsIgnoreCase(lightColor)) {
            return "蓝色";
        } else if ("yellow".equalsIgnoreCase(lightColor)) {
            return "黄色";
        } else if ("purple".equalsIgnoreCase(lightColor)) {
            return "紫色";
        } else if ("cyan".equalsIgnoreCase(lightColor)) {
            return "浅蓝色";
        } else if ("white".equalsIgnoreCase(lightColor)) {
            return "白色";
        } else {
            return lightColor;
        }
    }

    public void showSelectAlert(String leftText, String rightText, String content,
                                String title, XNSelectAlertDialog.SelectListener listener, String tag, FragmentManager manager) {
        XNSelectAlertDialog alertDialog = XNSelectAlertDialog.Builder.createDialog()
                .setLeftText(leftText)
                .setRightText(rightText)
                .setContent(content)
                .setTitle2(title)
                .build();
        // A null listener leaves the dialog with its default button handling.
        if (listener != null) {
            alertDialog.setSelectListener(listener);
        }
        alertDialog.show(manager, tag);
    }

    /**
     * The four colour helpers below accept the Chinese or English name, matched exactly and
     * case-sensitively. Any other value, including null, falls through to white.
     */
    private String lightingHtml(String color) {
        if ("蓝色".equals(color) || "blue".equals(color)) {
            return "正在亮<font color='#1C89F6'>【蓝灯】</font>";
        } else if ("绿色".equals(color) || "green".equals(color)) {
            return "正在亮<font color='#00CC44'>【绿灯】</font>";
        } else if ("黄色".equals(color) || "yellow".equals(color)) {
            return "正在亮<font color='#FFFF00'>【黄灯】</font>";
        } else if ("紫色".equals(color) || "purple".equals(color)) {
            return "正在亮<font color='#F095FF'>【紫灯】</font>";
        } else if ("浅蓝色".equals(color) || "cyan".equals(color)) {
            return "正在亮<font color='#7AE5FF'>【浅蓝灯】</font>";
        } else if ("红色".equals(color) || "red".equals(color)) {
            return "正在亮<font color='#FF4D4D'>【红灯】</font>";
        } else {
            return "正在亮<font color='#EAF3EC'>【白灯】</font>";
        }
    }

    private String lightColorHtmlTag(String color) {
        if ("蓝色".equals(color) || "blue".equals(color)) {
            return "<font color='#1C89F6'>蓝灯</font>";
        } else if ("绿色".equals(color) || "green".equals(color)) {
            return "<font color='#00CC44'>绿灯</font>";
        } else if ("黄色".equals(color) || "yellow".equals(color)) {
            return "<font color='#FFEE48'>黄灯</font>";
        } else if ("紫色".equals(color) || "purple".equals(color)) {
            return "<font color='#F095FF'>紫灯</font>";
        } else if ("浅蓝色".equals(color) || "cyan".equals(color)) {
            return "<font color='#7AE5FF'>浅蓝灯</font>";
        } else if ("红色".equals(color) || "red".equals(color)) {
            return "<font color='#FF4D4D'>红灯</font>";
        } else {
            return "<font color='#EAF3EC'>白灯</font>";
        }
    }

    private int lightColorInt(String color) {
        if ("蓝色".equals(color) || "blue".equals(color)) {
            return Color.parseColor("#32c5ff");
        } else if ("绿色".equals(color) || "green".equals(color)) {
            return Color.parseColor("#00CC44");
        } else if ("黄色".equals(color) || "yellow".equals(color)) {
            return Color.parseColor("#FFEE48");
        } else if ("紫色".equals(color) || "purple".equals(color)) {
            return Color.parseColor("#A020F0");
        } else if ("浅蓝色".equals(color) || "cyan".equals(color)) {
            return Color.parseColor("#E0FFFF");
        } else if ("红色".equals(color) || "red".equals(color)) {
            return Color.parseColor("#FF4D4D");
        } else {
            return Color.parseColor("#EAF3EC");
        }
    }


    private String lightColorText(String color) {
        if ("蓝色".equals(color) || "blue".equals(color)) {
            return "蓝灯";
        } else if ("绿色".equals(color) || "green".equals(color)) {
            return "绿灯";
        } else if ("黄色".equals(color) || "yellow".equals(color)) {
            return "黄灯";
        } else if ("紫色".equals(color) || "purple".equals(color)) {
            return "紫灯";
        } else if ("浅蓝色".equals(color) || "cyan".equals(color)) {
            return "浅蓝灯";
        } else if ("红色".equals(color) || "red".equals(color)) {
            return "红灯";
        } else {
            return "白灯";
        }
    }

    @Override
    public void showWaybillResult(BaseResponse<WaybillResultModel> response) {
        // Error code "40" and an XNP-5042 after the choice was remembered both show the success
        // toast and refresh. Any other code shows its error message. The first XNP-5042 opens the
        // second reject dialog; choosing intercept remembers the choice in "reject_second", so
        // later XNP-5042 results skip the dialog.
        if (!("40".equalsIgnoreCase(response.getErrorCode()))){
            if (!"XNP-5042".equals(response.getErrorCode())) {
                CustomToast.show(response.getErrorMsg());
            } else if (!OperateSharePerf.getInstance().getBoolean("reject_second",false)){
                    // The dialog is created once and reused, and its listener is replaced each
                    // time it is shown.
                    if (rejectDialog==null){
                        rejectDialog = new ReturnRejectSecondDialog(this);
                    }
                    rejectDialog.setTypeText(response.getErrorMsg());
                    rejectDialog.show();
                    rejectDialog.setClickListener(new ReturnRejectSecondDialog.IScanErrorClickListener(){

                    @Override
                    public void onPass() {
                        getController().refresh();
                    }

                    @Override
                    public void onIntercept() {
                        OperateSharePerf.getInstance().putBoolean("reject_second",true);
                        getController().refresh();
                    }
                });
            }else {
                CustomToast.show("退件成功");
                getController().refresh();
            }
        } else {
            CustomToast.show("退件成功");
            getController().refresh();
        }
    }

    @Override
    public Activity getSearchActivity() {
        // Exposes this activity to the controller as the context for dialogs and navigation.
        return this;
    }
}
