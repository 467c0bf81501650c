/*
 * Screen for searching by sorter package number, either typed and submitted with the button or
 * received as a PDA infrared scan over EventBus. Both paths run the text through
 * PatternUtils.extractSorterPackageNo. An empty result shows a format-error toast and plays a
 * voice prompt. Otherwise the adapter is cleared and the controller searches, answering through
 * onSearchResult, which fills the adapter. The EventBus subscription is made in initView and
 * released in onDestroy.
 */
package com.jaldedor.android.operate.sorter.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.event.PdaScanResultEvent;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.sorter.adapter.DepartureAdapter;
import com.jaldedor.android.operate.sorter.controller.DepartureSearchController;
import com.jaldedor.android.operate.sorter.controller.view.IDepartureSearchView;
import com.jaldedor.android.operate.sorter.fragment.DepartureResponse;
import com.jaldedor.android.operate.utils.VoiceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

@CreateController(DepartureSearchController.class)
public class DepartureSearchActivity extends AbstractMvpActivity<IDepartureSearchView, DepartureSearchController> implements IDepartureSearchView {

    private RecyclerView recyclerView;
    private DepartureAdapter adapter;
    private EditText searchInput;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_departure_search;
    }

    @Override
    public void initView() {
        // The scan button only shows a hint; actual scans arrive through onEventMainThread.
        findViewById(R.id.departure_search_scan).setOnClickListener(v -> showScanHint(v));
        findViewById(R.id.iv_left_title_back).setOnClickListener(this::onBackClick);
        searchInput = findViewById(R.id.departure_search_input);
        findViewById(R.id.departure_search_btn).setOnClickListener(this::onSearchClick);
        // Must be balanced by the unregister in onDestroy, or the bus keeps delivering events to
        // this destroyed activity.
        EventBus.getDefault().register(this);

        recyclerView = findViewById(R.id.departure_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DepartureAdapter(this, "红外扫描包牌号，可直接搜索");
        recyclerView.setAdapter(adapter);
    }

    private static void showScanHint(View view) {
        XNToast.show("红外扫描包牌号即可搜索");
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSearchClick(View view) {
        String packageNo = PatternUtils.extractSorterPackageNo(searchInput.getText().toString());
        if (TextUtils.isEmpty(packageNo)) {
            CustomToast.showSignTopToast("包牌格式错误");
            new VoiceManager().playSorterScanPackingTag();
        } else {
            search(packageNo);
        }
    }

    private void search(String packageNo) {
        // The list is cleared before the request, so an empty or null response leaves it empty and
        // only shows a toast.
        adapter.clearData();
        getController().search(packageNo);
    }

    @Override
    public void onSearchResult(@Nullable DepartureResponse response) {
        // A null response, a null list or an empty list all end here without touching the adapter.
        if (response == null || response.getList() == null || response.getList().size() <= 0) {
            XNToast.show("搜索结果为空");
            return;
        }
        // The first flag is true only when the response reports page 1.
        adapter.setData(1 == response.getPageNum(), true, response.getList());
    }

    /**
     * PDA红外扫描事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PdaScanResultEvent event) {
        // Events that arrive while the activity is finishing are ignored.
        if (event == null || isFinishing()) {
            return;
        }
        String barcode = event.barcode;
        if (TextUtils.isEmpty(barcode)) {
            return;
        }
        // The raw barcode is shown even when it is not a valid package number, so pressing search
        // re-extracts from the same text.
        searchInput.setText(barcode);
        String packageNo = PatternUtils.extractSorterPackageNo(barcode);
        if (TextUtils.isEmpty(packageNo)) {
            CustomToast.showSignTopToast("包牌格式错误");
            new VoiceManager().playSorterScanPackingTag();
        } else {
            search(packageNo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

}
