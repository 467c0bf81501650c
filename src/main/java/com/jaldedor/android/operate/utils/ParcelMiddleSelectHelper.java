/*
 * Builds and shows the filter popups of a parcel list: a single-choice list for customer,
 * notification status and time conditions, a full-screen multi-choice "more search" panel and a
 * reason panel. Each selection is turned into a ParcelRefreshEvent posted on the default EventBus,
 * so the list screen learns of it without holding a reference to this class. Popups are built
 * lazily, cached in fields and reused on later shows. The time popup also holds two three-part
 * lists (startTimeParts, endTimeParts) that seed the date pickers and decide whether a date range
 * is shown. Every method first checks the static $ipChange field; when it is set, the call is
 * forwarded to ipc$dispatch and the body below does not run.
 */
package com.jaldedor.android.operate.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jaldedor.android.base.util.DateTransformUtil;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.event.ParcelRefreshEvent;
import com.jaldedor.android.common.model.ParcelSearchConditionModel;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.OperateTopTipsView;
import com.jaldedor.android.common.widget.adapter.ExpressExpandTabAdapter;
import com.jaldedor.android.common.widget.adapter.MessageStatusConditionAdapter;
import com.jaldedor.android.common.widget.datapicker.DateTimePickerDailog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.ExpandMoreTabsAdapter;
import com.jaldedor.android.operate.helper.ParcelManagerCustomTimeSearchHelper;
import com.jaldedor.android.operate.model.StationReasonModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the cached popups, the arrow being animated and the time-range state for one Context; keep
 * one instance per screen so cached popups and selection state stay consistent.
 */
public class ParcelMiddleSelectHelper {
    /**
     * When non-null, each method forwards its arguments to ipc$dispatch instead of running its own
     * body; while null, instanceof fails and the normal body runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * These four values are the type arguments understood by showChoosePopup; createChoosePopup
     * branches on the same numbers 1, 3 and 4.
     */
    public static final int SEARCH_DIALOG_TYPE_CUSTOMER = 1;
    public static final int SEARCH_DIALOG_TYPE_MORE_SEARCH = 2;
    public static final int SEARCH_DIALOG_TYPE_NOTIFICATION_STATUS = 3;
    public static final int SEARCH_DIALOG_TYPE_TIME = 4;
    private static final int SPAN_COUNT = 3;
    private static final String TAG = "ParcelMiddleSelectHelper";
    private static final int ANIM_DURATION_MS = 200;
    private LayoutInflater inflater;
    /**
     * Three strings each: after applyTimeRange they hold the date plus "00","00" (start) or the
     * date plus hour and minute (end); after a custom pick they hold year, month and day. They are
     * passed to the date pickers as initial values.
     */
    private List<String> startTimeParts = new ArrayList<>();
    private List<String> endTimeParts = new ArrayList<>();
    /**
     * Each popup is created once, then reused, so items passed to later show calls are ignored
     * while the field is non-null.
     */
    private PopupWindow customerPopup;
    private PopupWindow timePopup;
    private PopupWindow notificationPopup;
    /**
     * Shared by the more-search path (type 2) and showReasonPopup, so whichever builder runs first
     * fills it for both.
     */
    private PopupWindow moreOrReasonPopup;
    private Context context;
    /**
     * Read only when the type 4 popup is built, so it must be set before that popup is created.
     */
    private boolean showDeliverHint;
    private ParcelManagerCustomTimeSearchHelper customTimeHelper = new ParcelManagerCustomTimeSearchHelper();
    private ImageView arrowView;
    /**
     * Starts from the stored "message_hiht" preference and becomes true when the notification tip
     * is closed, which keeps the tip hidden in later builds of the type 3 popup.
     */
    private boolean messageHintShown;
    private List<ParcelSearchConditionModel.ItemBean> conditionItems;
    /**
     * Overwritten by every popup builder, so it always refers to the manager of the most recently
     * built popup.
     */
    private GridLayoutManager gridLayoutManager;

    public ParcelMiddleSelectHelper(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The preference is read once here; later changes are tracked in memory by the tip-close
        // listener.
        messageHintShown = OperateSharePerf.getInstance().getBoolean("message_hiht", false);
    }

    public ParcelManagerCustomTimeSearchHelper getCustomTimeHelper() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ParcelManagerCustomTimeSearchHelper) ipChange.ipc$dispatch("9b7fd6b0", new Object[]{this});
        }
        return customTimeHelper;
    }

    /**
     * Stored list is handed to createMoreSearchPopup as the pre-selected items, so it must be set
     * before the first type 2 show to take effect.
     */
    public void setConditionItems(List<ParcelSearchConditionModel.ItemBean> conditionItems) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c7052959", new Object[]{this, conditionItems});
        } else {
            this.conditionItems = conditionItems;
        }
    }

    /**
     * A typeTime of 0 means no preset range and leaves both lists untouched; otherwise the helper
     * computes the range ending now.
     */
    public void applyTimeRange(int typeTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(typeTime)});
            return;
        }
        if (typeTime == 0) {
            return;
        }
        long timeCurrent = System.currentTimeMillis();
        customTimeHelper.setRangeByDays(typeTime, timeCurrent);
        // The start always begins at midnight, so hour and minute are fixed to "00".
        startTimeParts.add(customTimeHelper.formatShortDate(customTimeHelper.getStartTime()));
        startTimeParts.add("00");
        startTimeParts.add("00");
        // The end time's hour and minute come from splitting its "HH:mm:ss" form; for example
        // "18:30:45" splits into ["18","30","45"] and endTimeParts receives "18" and "30",
        // dropping seconds.
        String[] endTimeArr = DateTransformUtil.formatDate(customTimeHelper.getEndTime(), "HH:mm:ss").split(":");
        endTimeParts.add(customTimeHelper.formatShortDate(customTimeHelper.getEndTime()));
        endTimeParts.add(endTimeArr[0]);
        endTimeParts.add(endTimeArr[1]);
    }

    /**
     * Builds the single-choice popup for types 1, 3 and 4; any other type gets a popup whose list
     * has no layout manager or adapter.
     */
    private PopupWindow createChoosePopup(List<ParcelSearchConditionModel.ItemBean> data, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PopupWindow) ipChange.ipc$dispatch("346a81aa", new Object[]{this, data, new Integer(type)});
        }
        View override = inflater.inflate(R.layout.layout_express_choose_pop, null);
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the panel spans the screen
        // width and is as tall as its content.
        final PopupWindow popupWindow = new PopupWindow(override, -1, -2);
        popupWindow.setAnimationStyle(R.style.TabPopAnimTranslate);
        View bgView = override.findViewById(R.id.view_bg_expanding);
        // Alpha 215 of 255 leaves the dimming background mostly opaque; this mutates the drawable
        // taken from the inflated layout.
        bgView.getBackground().setAlpha(215);
        OperateTopTipsView topTipsView = override.findViewById(R.id.operate_top_tips_layout);
        // Closing the tip behaves per popup type: type 3 hides the tip at once and persists the
        // flag, type 4 only persists its own preference key and leaves showDeliverHint as it is.
        topTipsView.setListener(new OperateTopTipsView.ITopTipsListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onTipsClosed(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("9501e36a", new Object[]{this, view});
                    return;
                }
                if (type == 3) {
                    messageHintShown = true;
                    topTipsView.setVisibility(View.GONE);
                    OperateSharePerf.getInstance().putBoolean("message_hiht", true);
                } else if (type == 4) {
                    OperateSharePerf.getInstance().putBoolean("parcelDeliverySignTips", true);
                }
            }
        });
        // The notification tip shows only while messageHintShown is false; the type 4 tip follows
        // showDeliverHint; all other types hide the tip.
        if (type == 3 && !messageHintShown) {
            topTipsView.updateTopTips(context.getResources().getString(R.string.parcel_message_status_top_hint_text));
            topTipsView.setVisibility(View.VISIBLE);
        } else if (type == 4) {
            topTipsView.updateTopTips(context.getResources().getString(R.string.parcel_deliver_sign_top_hint_text));
            ViewUtils.showHideView(topTipsView, showDeliverHint);
        } else {
            ViewUtils.showHideView(topTipsView, false);
        }
        RecyclerView recyclerView = override.findViewById(R.id.pop_recyclerView);
        if (type == 3) {
            // Flexbox values 0, 1 and 0 are FlexDirection.ROW, FlexWrap.WRAP and
            // JustifyContent.FLEX_START, so status chips flow left to right and wrap onto new
            // rows.
            FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
            manager.setFlexDirection(0);
            manager.setFlexWrap(1);
            manager.setJustifyContent(0);
            recyclerView.setLayoutManager(manager);
            MessageStatusConditionAdapter adapter = new MessageStatusConditionAdapter(context, data);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((clickedAdapter, itemView, position) -> onMessageStatusItemClick(data, adapter, popupWindow, clickedAdapter, itemView, position));
        } else if (type == 1) {
            // Customer and time options are laid out in a three-column grid.
            gridLayoutManager = new GridLayoutManager(context, SPAN_COUNT);
            recyclerView.setLayoutManager(gridLayoutManager);
            ExpressExpandTabAdapter adapter = new ExpressExpandTabAdapter(context, data);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((clickedAdapter, itemView, position) -> onExpressItemClick(data, adapter, popupWindow, clickedAdapter, itemView, position));
        } else if (type == 4) {
            gridLayoutManager = new GridLayoutManager(context, SPAN_COUNT);
            recyclerView.setLayoutManager(gridLayoutManager);
            ExpressExpandTabAdapter adapter = new ExpressExpandTabAdapter(context, data);
            // The preset range label is shown only when both part lists are non-empty, which is
            // true after applyTimeRange with a non-zero type and false after clearTimeSelection.
            if (!(endTimeParts.size() == 0 || startTimeParts.size() == 0)) {
                adapter.setDateText(customTimeHelper.getRangeDisplay());
            }
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((clickedAdapter, itemView, position) -> onChooseTabItemClick(data, adapter, popupWindow, clickedAdapter, itemView, position));
        }
        // A non-null background drawable lets PopupWindow handle outside touches; together with
        // outside-touchable and focusable, a tap outside or the back key dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        TextView cancelBtn = override.findViewById(R.id.tv_cancel);
        TextView confirmBtn = override.findViewById(R.id.tv_confirm);
        // The dim background, cancel and confirm all just dismiss; the selection itself is posted
        // from the item click handlers.
        bgView.setOnClickListener(v -> onBackgroundClick(popupWindow, v));
        cancelBtn.setOnClickListener(v -> onCancelClick(popupWindow, v));
        confirmBtn.setOnClickListener(v -> onConfirmClick(popupWindow, v));
        // Every dismissal path turns the arrow back, since the show methods rotated it open.
        popupWindow.setOnDismissListener(this::onChoosePopupDismissed);
        return popupWindow;
    }

    /**
     * Toggles one status item: model and adapter are updated together, the single item is posted
     * as a refresh event and the popup closes.
     */
    private static void onMessageStatusItemClick(List data, MessageStatusConditionAdapter adapter, PopupWindow popupWindow, BaseQuickAdapter clickedAdapter, View itemView, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("41b43563", new Object[]{data, adapter, popupWindow, clickedAdapter, itemView, new Integer(position)});
        } else if (!ViewUtils.updateInterval(itemView, R.id.item_click_tag)) {
            ParcelSearchConditionModel.ItemBean model = (ParcelSearchConditionModel.ItemBean) data.get(position);
            LogUtils.d("ParcelMiddleSelectHelper", " " + model.getText() + model.getValue());
            if (model.isSelected()) {
                model.setSelected(false);
                adapter.setItemSelected(position, false);
            } else {
                model.setSelected(true);
                adapter.selectItem(position);
            }
            EventBus.getDefault().post(new ParcelRefreshEvent(model));
            popupWindow.dismiss();
        }
    }

    /**
     * Same toggle, post and dismiss sequence as the status handler, but for the grid adapter used
     * by customer items.
     */
    private static void onExpressItemClick(List data, ExpressExpandTabAdapter adapter, PopupWindow popupWindow, BaseQuickAdapter clickedAdapter, View itemView, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b8f00cad", new Object[]{data, adapter, popupWindow, clickedAdapter, itemView, new Integer(position)});
        } else if (!ViewUtils.updateInterval(itemView, R.id.item_click_tag)) {
            ParcelSearchConditionModel.ItemBean model = (ParcelSearchConditionModel.ItemBean) data.get(position);
            LogUtils.d("ParcelMiddleSelectHelper", " " + model.getText() + model.getValue());
            if (model.isSelected()) {
                model.setSelected(false);
                adapter.setItemSelected(position, false);
            } else {
                model.setSelected(true);
                adapter.selectItem(position);
            }
            EventBus.getDefault().post(new ParcelRefreshEvent(model));
            popupWindow.dismiss();
        }
    }

    /**
     * Time-tab click: item type 1 opens the custom range pickers; other items choose a preset and
     * clear any custom range first.
     */
    private void onChooseTabItemClick(List data, ExpressExpandTabAdapter adapter, PopupWindow popupWindow, BaseQuickAdapter clickedAdapter, View itemView, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9670c76c", new Object[]{this, data, adapter, popupWindow, clickedAdapter, itemView, new Integer(position)});
        } else if (!ViewUtils.updateInterval(itemView, R.id.item_click_tag)) {
            ParcelSearchConditionModel.ItemBean model = (ParcelSearchConditionModel.ItemBean) data.get(position);
            LogUtils.d("ParcelMiddleSelectHelper", " " + model.getText() + model.getValue());
            // Returns without dismissing, because the popup stays open until the second picker
            // confirms in applyCustomTime.
            if (model.getItemType() == 1) {
                showCustomTimePicker(model, adapter);
                return;
            }
            // Emptying both lists drops the custom or preset range, so the pickers open without
            // prior values and a rebuilt type 4 popup shows no range label.
            clearTimeSelection();
            // When the item last held a custom range, its date label is removed from the adapter.
            if ("TIME".equals(model.getCurrentType())) {
                adapter.setDateText(null);
            }
            if (model.isSelected()) {
                model.setSelected(false);
                adapter.setItemSelected(position, false);
            } else {
                model.setSelected(true);
                adapter.selectItem(position);
            }
            EventBus.getDefault().post(new ParcelRefreshEvent(model));
            popupWindow.dismiss();
        }
    }

    /**
     * Each of these three handlers only dismisses; the dismiss listener then restores the arrow.
     */
    private static void onBackgroundClick(PopupWindow popupWindow, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e22f4846", new Object[]{popupWindow, view});
        } else {
            popupWindow.dismiss();
        }
    }

    private static void onCancelClick(PopupWindow popupWindow, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b456ade7", new Object[]{popupWindow, view});
        } else {
            popupWindow.dismiss();
        }
    }

    private static void onConfirmClick(PopupWindow popupWindow, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("867e1388", new Object[]{popupWindow, view});
        } else {
            popupWindow.dismiss();
        }
    }

    private void onChoosePopupDismissed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
        } else {
            rotateArrow(arrowView, false);
        }
    }

    /**
     * Builds the full-screen multi-choice panel; selections are posted as they change and the
     * panel stays open until confirm or a background tap.
     */
    private PopupWindow createMoreSearchPopup(List<ParcelSearchConditionModel.ItemBean> data, List<ParcelSearchConditionModel.ItemBean> selected) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PopupWindow) ipChange.ipc$dispatch("13d1622a", new Object[]{this, data, selected});
        }
        View view = inflater.inflate(R.layout.layout_express_more_choose_pop, null);
        // Both sizes -1 (MATCH_PARENT), so the panel covers the screen and slides in with the
        // right-translate animation.
        PopupWindow popupWindow = new PopupWindow(view, -1, -1);
        popupWindow.setAnimationStyle(R.style.TabPopAnimRightTranslate);
        View bgView = view.findViewById(R.id.view_bg_expanding);
        RecyclerView recyclerView = view.findViewById(R.id.pop_recyclerView);
        gridLayoutManager = new GridLayoutManager(context, SPAN_COUNT);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Mode 2 of ExpandMoreTabsAdapter, with the stored conditionItems as the initial
        // selection.
        ExpandMoreTabsAdapter adapter = new ExpandMoreTabsAdapter(context, data, 2);
        adapter.setMoreItems(selected);
        recyclerView.setAdapter(adapter);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        TextView cancelBtn = view.findViewById(R.id.tv_cancel);
        TextView confirmBtn = view.findViewById(R.id.tv_confirm);
        adapter.setOnItemClickListener((clickedAdapter, itemView, position) -> onMoreSearchItemClick(data, adapter, clickedAdapter, itemView, position));
        // Tab and input callbacks from the adapter post the adapter's whole current selection
        // rather than the single changed item.
        adapter.setOperateListener(new ExpandMoreTabsAdapter.CustomDataOperateListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onTabSelected(ParcelSearchConditionModel.ItemBean model) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("165026b4", new Object[]{this, model});
                    return;
                }
                // Toggles the tapped tab, lets the adapter clear conflicting selections, then
                // redraws all rows before posting.
                model.setSelected(!model.isSelected());
                adapter.clearOtherSelections(model);
                adapter.notifyDataSetChanged();
                ParcelMiddleSelectHelper.this.postRefreshEvent(adapter.getSelectedItems());
            }

            @Override
            public void onInputChanged() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }
                ParcelMiddleSelectHelper.this.postRefreshEvent(adapter.getSelectedItems());
            }
        });
        // Unlike the single-choice popup, cancel clears the selection and posts the empty result
        // without closing the panel.
        bgView.setOnClickListener(v -> onMoreBackgroundClick(popupWindow, v));
        cancelBtn.setOnClickListener(v -> onMoreCancelClick(adapter, v));
        confirmBtn.setOnClickListener(v -> onMoreConfirmClick(popupWindow, v));
        // The dismiss handler's body is only the dispatch check, so no arrow is turned back;
        // showChoosePopup never rotates an arrow for this panel either.
        popupWindow.setOnDismissListener(() -> onMoreSearchPopupDismissed());
        return popupWindow;
    }

    /**
     * Toggles an item and, when selecting, lets the adapter choose by item type which other tabs
     * to clear; every click posts the full selection and the panel stays open.
     */
    private void onMoreSearchItemClick(List data, ExpandMoreTabsAdapter adapter, BaseQuickAdapter clickedAdapter, View itemView, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a0a9fed5", new Object[]{this, data, adapter, clickedAdapter, itemView, new Integer(position)});
            return;
        }
        ParcelSearchConditionModel.ItemBean model = (ParcelSearchConditionModel.ItemBean) data.get(position);
        LogUtils.d("ParcelMiddleSelectHelper", " " + model.getText() + model.getValue());
        if (model.isSelected()) {
            model.setSelected(false);
            adapter.setItemSelected(position, false);
        } else {
            model.setSelected(true);
            adapter.selectTabByType(position, model.getItemType());
        }
        postRefreshEvent(adapter.getSelectedItems());
    }

    private static void onMoreBackgroundClick(PopupWindow popupWindow, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("58a57929", new Object[]{popupWindow, view});
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * Clears every selection and posts the resulting list so the list screen drops these filters
     * too.
     */
    private void onMoreCancelClick(ExpandMoreTabsAdapter adapter, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7fd0a2ea", new Object[]{this, adapter, view});
            return;
        }
        adapter.clearSelection();
        postRefreshEvent(adapter.getSelectedItems());
    }

    private static void onMoreConfirmClick(PopupWindow popupWindow, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2accdeca", new Object[]{popupWindow, view});
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * Builds the reason panel: condition tabs plus station reasons, in mode 1 of
     * ExpandMoreTabsAdapter, shown as a drop-down of content height.
     */
    private PopupWindow createReasonPopup(List<ParcelSearchConditionModel.ItemBean> data, List<StationReasonModel> reasons) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PopupWindow) ipChange.ipc$dispatch("92326609", new Object[]{this, data, reasons});
        }
        View view = inflater.inflate(R.layout.layout_pie_special_pop, null);
        PopupWindow popupWindow = new PopupWindow(view, -1, -2);
        popupWindow.setAnimationStyle(R.style.TabPopAnimTranslate);
        View bgView = view.findViewById(R.id.view_bg_expanding);
        RecyclerView recyclerView = view.findViewById(R.id.pop_recyclerView);
        gridLayoutManager = new GridLayoutManager(context, SPAN_COUNT);
        recyclerView.setLayoutManager(gridLayoutManager);
        ExpandMoreTabsAdapter adapter = new ExpandMoreTabsAdapter(context, data, 1);
        adapter.setStationReasons(reasons);
        recyclerView.setAdapter(adapter);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        TextView cancelBtn = view.findViewById(R.id.tv_cancel);
        TextView confirmBtn = view.findViewById(R.id.tv_confirm);
        adapter.setOnItemClickListener((clickedAdapter, itemView, position) -> onReasonItemClick(data, adapter, clickedAdapter, itemView, position));
        // Tapping a reason toggles it, lets the adapter update the reason selection and redraws
        // before posting the full selection.
        adapter.setOperateListener(new ExpandMoreTabsAdapter.CustomDataOperateListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onReasonSelected(StationReasonModel reason) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("dd48f4f0", new Object[]{this, reason});
                    return;
                }
                reason.setSelected(!reason.isSelected());
                adapter.selectReason(reason);
                adapter.notifyDataSetChanged();
                ParcelMiddleSelectHelper.this.postRefreshEvent(adapter.getSelectedItems());
            }
        });
        cancelBtn.setOnClickListener(v -> onReasonCancelClick(adapter, v));
        bgView.setOnClickListener(v -> onReasonBackgroundClick(popupWindow, v));
        confirmBtn.setOnClickListener(v -> onReasonConfirmClick(popupWindow, v));
        popupWindow.setOnDismissListener(this::onReasonPopupDismissed);
        return popupWindow;
    }

    /**
     * Same toggle and post flow as the more-search panel, except that selecting an item of type 9
     * also goes through selectTabAndClearReasons.
     */
    private void onReasonItemClick(List data, ExpandMoreTabsAdapter adapter, BaseQuickAdapter clickedAdapter, View itemView, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("671cad14", new Object[]{this, data, adapter, clickedAdapter, itemView, new Integer(position)});
            return;
        }
        ParcelSearchConditionModel.ItemBean model = (ParcelSearchConditionModel.ItemBean) data.get(position);
        LogUtils.d("ParcelMiddleSelectHelper", " " + model.getText() + model.getValue());
        if (model.isSelected()) {
            model.setSelected(false);
            adapter.setItemSelected(position, false);
        } else {
            model.setSelected(true);
            if (model.getItemType() == 9) {
                adapter.selectTabAndClearReasons(position, model.getItemType());
            } else {
                adapter.selectTabByType(position, model.getItemType());
            }
        }
        postRefreshEvent(adapter.getSelectedItems());
    }

    /**
     * Clears all selections and posts the empty state while leaving the panel open.
     */
    private void onReasonCancelClick(ExpandMoreTabsAdapter adapter, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("511f38cb", new Object[]{this, adapter, view});
            return;
        }
        adapter.clearSelection();
        postRefreshEvent(adapter.getSelectedItems());
    }

    private static void onReasonBackgroundClick(PopupWindow popupWindow, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fcf4446b", new Object[]{popupWindow, view});
        } else {
            popupWindow.dismiss();
        }
    }

    private static void onReasonConfirmClick(PopupWindow popupWindow, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cf1baa0c", new Object[]{popupWindow, view});
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * Turns the arrow back when the reason panel closes, matching the rotation done in
     * showReasonPopup.
     */
    private void onReasonPopupDismissed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
        } else {
            rotateArrow(arrowView, false);
        }
    }

    private static void onMoreSearchPopupDismissed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("596b2eb", new Object[0]);
        }
    }

    /**
     * Builds a multi-select refresh event carrying the full item list, in contrast to the
     * single-item ParcelRefreshEvent(model) posted by the single-choice popups.
     */
    private void postRefreshEvent(List<ParcelSearchConditionModel.ItemBean> items) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e037145b", new Object[]{this, items});
            return;
        }
        ParcelRefreshEvent event = new ParcelRefreshEvent();
        event.setMultiSelect(true);
        event.setItems(items);
        EventBus.getDefault().post(event);
    }

    /**
     * Step one of two: the first picker (mode 0, seeded from startTimeParts) chooses the range
     * start, and its confirm opens the second picker.
     */
    private void showCustomTimePicker(final ParcelSearchConditionModel.ItemBean model, final ExpressExpandTabAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9d9511ad", new Object[]{this, model, adapter});
            return;
        }
        OperateDialogHelper.showDateTimePickerDialog(this.context, 0L, 0, this.startTimeParts, new DateTimePickerDailog.PickerViewConfirmCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void confirm(long startTime, long endTime, String year, String month, String day) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("6d82c4a5", new Object[]{this, new Long(startTime), new Long(endTime), year, month, day});
                } else {
                    // The confirmed endTime value and the picked year, month and day are forwarded
                    // to applyCustomTime.
                    ParcelMiddleSelectHelper.this.applyCustomTime(model, adapter, endTime, year, month, day);
                }
            }
        });
    }

    /**
     * Step two: opens the picker in mode 1 seeded from endTimeParts, with timeStart as its time
     * argument; the start year, month and day are kept for its confirm callback.
     */
    private void applyCustomTime(final ParcelSearchConditionModel.ItemBean model, final ExpressExpandTabAdapter adapter, long timeStart, final String startYear, final String startMonth, final String startDay) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e7d3cd55", new Object[]{this, model, adapter, new Long(timeStart), startYear, startMonth, startDay});
            return;
        }
        OperateDialogHelper.showDateTimePickerDialog(this.context, timeStart, 1, this.endTimeParts, new DateTimePickerDailog.PickerViewConfirmCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void confirm(long startTime, long endTime, String year, String month, String day) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("6d82c4a5", new Object[]{this, new Long(startTime), new Long(endTime), year, month, day});
                    return;
                }
                // Both lists are replaced only on this final confirm, so cancelling either picker
                // keeps the previous range.
                ParcelMiddleSelectHelper.this.startTimeParts.clear();
                ParcelMiddleSelectHelper.this.startTimeParts.add(startYear);
                ParcelMiddleSelectHelper.this.startTimeParts.add(startMonth);
                ParcelMiddleSelectHelper.this.startTimeParts.add(startDay);
                ParcelMiddleSelectHelper.this.endTimeParts.clear();
                ParcelMiddleSelectHelper.this.endTimeParts.add(year);
                ParcelMiddleSelectHelper.this.endTimeParts.add(month);
                ParcelMiddleSelectHelper.this.endTimeParts.add(day);
                // The model becomes a custom time condition; the "TIME" type is what
                // onChooseTabItemClick checks later to clear the label.
                model.setSelected(true);
                model.setCurrentType("TIME");
                model.setText("自定义");
                String start = DateTransformUtil.formatDate(startTime, "yyyy-MM-dd HH:mm:ss");
                String end = DateTransformUtil.formatDate(endTime, "yyyy-MM-dd HH:mm:ss");
                // The value sent in the event is "yyyy-MM-dd HH:mm:ss~yyyy-MM-dd HH:mm:ss", built
                // from the times given to this second callback.
                model.setValue(start + "~" + end);
                String startTemp = DateTransformUtil.formatDate(startTime, "MM.dd HH:mm");
                String endTemp = DateTransformUtil.formatDate(endTime, "MM.dd HH:mm");
                // The tab label uses the shorter "MM.dd HH:mm - MM.dd HH:mm" form.
                adapter.setDateText(startTemp + " - " + endTemp);
                EventBus.getDefault().post(new ParcelRefreshEvent(model));
                // This flow only starts from the type 4 popup, which is the one stored in
                // timePopup, so closing it ends the selection.
                ParcelMiddleSelectHelper.this.timePopup.dismiss();
            }
        });
    }

    /** The return list's name for the condition popup. */
    public void showConditionWindow(View anchor, ImageView arrowView, List<ParcelSearchConditionModel.ItemBean> items, int type) {
        // Has no dispatch check of its own; showChoosePopup performs it.
        showChoosePopup(anchor, arrowView, items, type);
    }

    /**
     * Does nothing when the anchor is null or items is null or empty; otherwise it records the
     * arrow, creates the popup for the type if needed, shows it and opens the arrow. Unknown types
     * show nothing.
     */
    public void showChoosePopup(View anchor, ImageView arrowView, List<ParcelSearchConditionModel.ItemBean> items, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7c2f820e", new Object[]{this, anchor, arrowView, items, new Integer(type)});
            return;
        }
        if (!(anchor == null || items == null || items.size() == 0)) {
            this.arrowView = arrowView;
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type == 4) {
                            // Built here only when prepareTimePopup has not already created the
                            // time popup.
                            if (timePopup == null) {
                                timePopup = createChoosePopup(items, 4);
                            }
                            showPopupAt(anchor, timePopup);
                            rotateArrow(this.arrowView, true);
                        }
                    } else {
                        if (notificationPopup == null) {
                            notificationPopup = createChoosePopup(items, 3);
                        }
                        showPopupAt(anchor, notificationPopup);
                        rotateArrow(this.arrowView, true);
                    }
                } else {
                    // The more-search panel reads conditionItems only at this first build.
                    if (moreOrReasonPopup == null) {
                        moreOrReasonPopup = createMoreSearchPopup(items, this.conditionItems);
                    }
                    // Gravity 3 is Gravity.LEFT, with an x offset of 0 and a y offset of 500
                    // pixels; no arrow rotation is done for this panel.
                    moreOrReasonPopup.showAtLocation(anchor, 3, 0, 500);
                }
            } else {
                if (customerPopup == null) {
                    customerPopup = createChoosePopup(items, 1);
                }
                showPopupAt(anchor, customerPopup);
                rotateArrow(this.arrowView, true);
            }
        }
    }

    /**
     * Same guards as showChoosePopup; the reasons list is used only when the shared panel field is
     * still null.
     */
    public void showReasonPopup(View anchor, ImageView arrowView, List<ParcelSearchConditionModel.ItemBean> items, List<StationReasonModel> reasons) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a8242686", new Object[]{this, anchor, arrowView, items, reasons});
        } else if (anchor != null && items != null && items.size() != 0) {
            this.arrowView = arrowView;
            if (moreOrReasonPopup == null) {
                moreOrReasonPopup = createReasonPopup(items, reasons);
            }
            showPopupAt(anchor, moreOrReasonPopup);
            rotateArrow(this.arrowView, true);
        }
    }

    /**
     * Silently ignores a null anchor or popup.
     */
    private void showPopupAt(View anchor, PopupWindow popup) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5d24b508", new Object[]{this, anchor, popup});
        } else if (anchor != null && popup != null) {
            // On API 24 the popup is placed below the anchor by screen coordinates
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int x = location[0];
                // The top edge sits one pixel above the anchor's bottom; for an anchor at screen y
                // 300 with height 120 this gives y = 300 + 120 - 1 = 419.
                int y = location[1] + anchor.getHeight() + (-1);
                LogUtils.d("ParcelMiddleSelectHelper", " x = " + x + " y的值 = " + y);
                popup.showAtLocation(anchor, 0, x, y);
                return;
            }
            // On other API levels the same one-pixel overlap is made by a drop-down offset of -1.
            popup.showAsDropDown(anchor, 0, -1);
        }
    }

    /**
     * Animates over 200 ms to 180 degrees when a popup opens and back to 0 when it closes; the
     * view must not be null.
     */
    private void rotateArrow(@NonNull ImageView arrowView, boolean isExpanded) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fb01b0f2", new Object[]{this, arrowView, new Boolean(isExpanded)});
        } else if (isExpanded) {
            arrowView.animate().setDuration(200).rotation(180.0f).start();
        } else {
            arrowView.animate().setDuration(200).rotation(0.0f).start();
        }
    }

    /**
     * Unlike showChoosePopup, this always replaces timePopup, so call it after applyTimeRange and
     * setShowDeliverHint for the range label and tip state to be built in.
     */
    public void prepareTimePopup(List<ParcelSearchConditionModel.ItemBean> items) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d39e1eda", new Object[]{this, items});
        } else if (items != null && items.size() != 0) {
            timePopup = createChoosePopup(items, 4);
        }
    }

    /**
     * Only affects the type 4 popup built after this call, since the value is read at build time.
     */
    public void setShowDeliverHint(boolean show) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(show)});
        } else {
            showDeliverHint = show;
        }
    }

    /**
     * Empties both part lists, which removes the range label check and the picker seeds.
     */
    private void clearTimeSelection() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        startTimeParts.clear();
        endTimeParts.clear();
    }
}
