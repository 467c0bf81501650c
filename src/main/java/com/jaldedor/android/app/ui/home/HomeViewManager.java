/*
 * Builds and refreshes two home-screen data areas from AppPracticalDataModel lists. The first is a
 * row of equal-width count cells inflated into a LinearLayout; the second is a four-column
 * RecyclerView grid backed by a reused HomePracticalAdapter. The grid drops items whose codes are
 * on a per-user hide list read from stored preferences. When the OrangeConfigHelper seal-pickup
 * switch is off, it also drops items whose redirect URL contains blockingManagerFrom. The hide
 * list loads at construction and whenever loadHiddenItems is called, but is re-parsed only when
 * its stored version changes. Clicking a count cell opens its redirect and logs the click.
 */
package com.jaldedor.android.app.ui.home;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.app.R;
import com.jaldedor.android.app.ui.home.adapter.HomePracticalAdapter;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.monitor.page.PagePerformance;
import com.jaldedor.android.common.monitor.page.PagePerformanceConstantKt;
import com.jaldedor.android.common.net.model.AppPracticalDataModel;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.util.SPUtils;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.WindvaneRouter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeViewManager {
    /**
     * When set, each method of this class hands its arguments to this hook and skips its own body.
     * The anonymous click action below has its own such field.
     */
    public static transient volatile IpChange $ipChange;

    private Activity activity;

    /**
     * Cached bold font for the count texts, created on first use by loadTypeface and reused
     * afterwards.
     */
    private Typeface typeface;

    private LayoutInflater inflater;

    /**
     * Created on the first setupPracticalGrid call that has data; later calls only refresh its
     * mode and items.
     */
    private HomePracticalAdapter practicalAdapter;

    /**
     * 隐藏项的缓存及其版本
     */
    private String dataPrefVersion = "";
    /**
     * Acts as a set of hidden item codes: every stored value is true and only the keys are
     * checked.
     */
    private Map<String, Boolean> hiddenCodes = new HashMap<>();

    /**
     * Builds the inflater from the activity and loads the hide list right away, so the first grid
     * render already filters hidden items.
     */
    public HomeViewManager(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        loadHiddenItems();
    }

    /**
     * Creates the font from the app's assets once and returns the cached instance on later calls.
     */
    private Typeface loadTypeface() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Typeface) ipChange.ipc$dispatch("8e4c429f", new Object[]{this});
        }
        if (this.typeface == null) {
            this.typeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/ALIBABAFont-Bold.otf");
        }
        return this.typeface;
    }

    /**
     * Rebuilds the count row from scratch. A null layout is ignored, and a null or empty list
     * hides the row. Otherwise every model, null ones included, gets one inflated cell; type 1
     * picks one cell layout and arrow icon, and any other value picks the other.
     */
    public void renderTodayData(LinearLayout todayDataLayout, List<AppPracticalDataModel> models, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9527fc93", new Object[]{this, todayDataLayout, models, new Integer(type)});
        } else if (todayDataLayout == null) {
        } else {
            if (models == null || models.size() == 0) {
                todayDataLayout.setVisibility(View.GONE);
                return;
            }
            // Computed once for the whole row from the largest total, so all counts share one
            // size.
            float textSize = computeTextSize(models);
            todayDataLayout.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated renders from stacking old cells.
            todayDataLayout.removeAllViews();
            for (final AppPracticalDataModel model : models) {
                View view = type == 1 ? inflater.inflate(R.layout.item_practical_today_data_layout, null)
                        : inflater.inflate(R.layout.item_practical_today_data_layout_new, null);
                TextView countText = (TextView) view.findViewById(R.id.tv_title);
                TextView nameText = (TextView) view.findViewById(R.id.tv_subTitle);
                ImageView arrivalIv = (ImageView) view.findViewById(R.id.today_data_right_iv);
                View redDot = view.findViewById(R.id.home_today_item_redDot);
                // A null model still adds a blank cell with its red dot hidden, so the cell count
                // matches the list size.
                if (model != null) {
                    nameText.setText(StringUtils.getEmptyParams(model.getTitle()));
                    long total = model.getTotal();
                    // The fixed locale keeps the digits from following the device locale; a total
                    // of 1234 shows as 1234.
                    countText.setText(String.format(Locale.CHINA, "%d", total));
                    applyTextStyle(countText, textSize);
                    // Only clickable items get an arrow image and a click handler here.
                    if (model.isCanClick()) {
                        bindClickableItem(nameText, view, arrivalIv, model, type);
                    }
                }
                redDot.setVisibility(model != null && model.isRedNotify() ? View.VISIBLE : View.GONE);
                // Width 0 with weight 1, and wrap-content height, splits the row evenly; with
                // three models each cell takes a third of the width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2);
                params.weight = 1.0f;
                view.setLayoutParams(params);
                todayDataLayout.addView(view);
            }
        }
    }

    /**
     * Does nothing for a null view. Otherwise it sets the cached font when one loaded and applies
     * the size in the TextView's default unit.
     */
    private void applyTextStyle(TextView countText, float textSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7c7b0464", new Object[]{this, countText, new Float(textSize)});
        } else if (countText == null) {
        } else {
            Typeface typeface = loadTypeface();
            if (typeface != null) {
                countText.setTypeface(typeface);
            }
            countText.setTextSize(textSize);
        }
    }

    /**
     * Picks the count text size from the largest non-null total: above 99999 gives 25, above 9999
     * gives 28, otherwise 32. Example: totals 1200 and 15000 give a max of 15000, so 28; a total
     * of 100000 gives 25. With only null models or no positive totals, the max stays 0 and the
     * size is 32.
     */
    private float computeTextSize(List<AppPracticalDataModel> models) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c7052949", new Object[]{this, models})).floatValue();
        }
        long maxNum = 0;
        for (AppPracticalDataModel model : models) {
            if (model != null) {
                long total = model.getTotal();
                if (total > maxNum) {
                    maxNum = total;
                }
            }
        }
        float textSize = 32.0f;
        if (maxNum > 99999) {
            textSize = 25.0f;
        } else if (maxNum > 9999) {
            textSize = 28.0f;
        }
        return textSize;
    }

    /**
     * Sets the arrow icon by type and attaches a click action to the whole cell. Callers only
     * reach this for clickable models, and the inner checks repeat that condition.
     */
    private void bindClickableItem(final TextView nameText, View view, ImageView arrivalIv, final AppPracticalDataModel model, final int type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1f60be8", new Object[]{this, nameText, view, arrivalIv, model, new Integer(type)});
            return;
        }
        if (model.isCanClick()) {
            if (type == 1) {
                arrivalIv.setImageResource(R.drawable.xn_arrow_right_white);
            } else {
                arrivalIv.setImageResource(R.drawable.icon_today_right);
            }
        }
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(Object v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("63da96cc", new Object[]{this, v});
                } else {
                    handleItemClick((View) v);
                }
            }

            // Opens the model's redirect through HomePracticalAdapter, then logs the click. The
            // service-order today code is logged as a practice-data service-order click; anything
            // else is logged under the cell's title, read at click time. Every click is also
            // counted for page performance with the main-menu prefix.
            public void handleItemClick(View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("9501e36a", new Object[]{this, v});
                    return;
                }
                if (model.isCanClick()) {
                    HomePracticalAdapter.dataItemJump(HomeViewManager.this.activity, model.getRedirectUrl(), model.getCode());
                }
                if ("SERVICE_ORDER_SHOW_TODAY".equals(model.getCode())) {
                    HomeViewClickCounter.serviceOrderClick("home_practice_data");
                } else {
                    HomeViewClickCounter.newHomeClick(nameText.getText().toString());
                }
                PagePerformance.countMainViewClick(PagePerformanceConstantKt.getMainMenuViewPrefix() + nameText.getText().toString());
            }
        }, view);
    }

    /**
     * Falls back to the to-do task list URL when the given URL is null or empty.
     */
    public void openWebPage(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, url});
            return;
        }
        String finalUrl = TextUtils.isEmpty(url) ? Constants.getToDoTaskListUrl() : url;
        WindvaneRouter.launchWebActivity(this.activity, finalUrl);
    }


    /**
     * Shows the practical grid and returns its layout manager. It returns null when either view is
     * null or there is no data, and in the no-data case it also hides the layout. The adapter and
     * its four-column GridLayoutManager are installed only once; later calls reuse them.
     */
    public RecyclerView.LayoutManager setupPracticalGrid(LinearLayout practicalLayout, RecyclerView practicalGrid, List<AppPracticalDataModel> models, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecyclerView.LayoutManager) ipChange.ipc$dispatch("23ea9280", new Object[]{this, practicalLayout, practicalGrid, models, new Integer(type)});
        }
        if (practicalLayout == null || practicalGrid == null) {
            return null;
        }
        if (models == null || models.size() == 0) {
            practicalLayout.setVisibility(View.GONE);
            return null;
        }
        practicalLayout.setVisibility(View.VISIBLE);
        if (this.practicalAdapter == null) {
            this.practicalAdapter = new HomePracticalAdapter();
            practicalGrid.setLayoutManager(new GridLayoutManager(this.activity, 4));
            practicalGrid.setAdapter(this.practicalAdapter);
        }
        // The mode is updated on every call, so a reused adapter follows the latest type.
        this.practicalAdapter.setMode(type);
        // filterHiddenItems removes entries from the list passed in, so the caller's list shrinks
        // too and must be modifiable.
        this.practicalAdapter.setNewData(filterHiddenItems(models));
        // Checked after filtering, so when every item is hidden the grid is hidden while the outer
        // layout stays visible.
        practicalGrid.setVisibility(models.isEmpty() ? View.GONE : View.VISIBLE);
        return practicalGrid.getLayoutManager();
    }

    /**
     * 缓存上的隐藏项
     */
    public void loadHiddenItems() {
        // Storage keys are prefixed with the current user id, so each user has their own hide list
        // and version.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        try {
            String uid = XNLogin.getUserId();

            String version = SPUtils.instance().getString(uid + "_data_pref_version", "");
            // The hide list is re-parsed only when the stored version differs from the loaded one;
            // otherwise the cached codes are kept.
            if (!TextUtils.equals(version, this.dataPrefVersion)) {
                this.hiddenCodes.clear();

                this.dataPrefVersion = version;

                String hideListJsonStr = SPUtils.instance().getString(uid + "_data_pref_hide_list", "");
                if (!TextUtils.isEmpty(hideListJsonStr)) {
                    JSONArray hideArr = (JSONArray) JSON.parse(hideListJsonStr);
                    for (int i = 0; i < hideArr.size(); i++) {
                        // Each array element's string form becomes a hidden code, and repeated
                        // codes collapse into one key.
                        String codeStr = hideArr.get(i).toString();
                        this.hiddenCodes.put(codeStr, true);
                    }
                }
            }
        } catch (Throwable t) {
            // Any read, parse or cast failure, such as stored text that is a JSON object rather
            // than an array, is only printed, so the constructor does not fail on bad stored data.
            t.printStackTrace();
        }
    }

    /**
     * Removes items in place and returns the same list. An item goes if its code is in the hide
     * set, or, when the seal-pickup switch is off, if its non-empty redirect URL contains
     * blockingManagerFrom. The switch is read once per call.
     */
    private List<AppPracticalDataModel> filterHiddenItems(List<AppPracticalDataModel> models) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("2b5ee42d", new Object[]{this, models});
        }
        boolean isSealPickupEnabled = OrangeConfigHelper.isSealPickupGeneralSwitchOpen();
        Iterator<AppPracticalDataModel> iterator = models.iterator();
        while (iterator.hasNext()) {
            AppPracticalDataModel model = iterator.next();
            if (this.hiddenCodes.containsKey(model.getCode())) {
                iterator.remove();
            } else if (!isSealPickupEnabled && !TextUtils.isEmpty(model.getRedirectUrl()) && model.getRedirectUrl().contains("blockingManagerFrom")) {
                iterator.remove();
            }
        }
        return models;
    }
}
