/*
 * Shows a drop-down popup listing operation settings, where each row is either an on/off switch or
 * a plain tappable entry. The popup inflates its layout, builds an inner RecyclerView adapter and
 * registers itself as that adapter's callback. Rows come from OperateSettingContentData items
 * passed to showAtLocation. A toggle or tap first dismisses the popup. It then goes to the
 * PopwindowItemSelect set by the caller, as the row's code plus the switch's new state. Toggles
 * are logged with operateName before being forwarded.
 */
package com.jaldedor.android.operate.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.List;

public class OperateSettingPopWindow extends PopupWindow {

    public static final int TYPE_AUTO_SIGN = 1;
    public static final int TYPE_IDENTITY = 2;
    public static final int TYPE_PHOTO_AFTER_SCAN = 3;

    private OperateSettingAdapter mAdapter;

    private PopwindowItemSelect mPopWindowItemSelect;
    /**
     * Kept only so each toggle event can be logged with the name of the operation this popup
     * belongs to.
     */
    private String operateName;

    public OperateSettingPopWindow(Context context,String operateName) {
        super(context);
        this.operateName = operateName;
        init(context);
    }

    private void init(Context context) {
        View popView = LayoutInflater.from(context).inflate(R.layout.popwindow_operate_setting_layout,null);
        initPop(popView);

        RecyclerView rv = popView.findViewById(R.id.operate_setting_rv);
        mAdapter = new OperateSettingAdapter();
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(mAdapter);
        mAdapter.setItemClickCallback(new OperateSettingAdapter.OperateSettingItemClickCallback() {
            @Override
            public void onItemToggle(int id, boolean newState) {
                // The popup closes on every toggle or tap, even when no listener is registered.
                dismiss();
                if (mPopWindowItemSelect != null) {
                    // The log call sits inside the null check, so a toggle with no registered
                    // listener is neither logged nor forwarded.
                    OperateSlsUtils.operateSettingPopItem(operateName,id,newState);
                    mPopWindowItemSelect.onItemToggle(id, newState);
                }
            }

            @Override
            public void onItemClick(int id) {
                dismiss();
                if (mPopWindowItemSelect != null) {
                    mPopWindowItemSelect.onItemClick(id);
                }
            }
        });
    }

    /**
     * Sizes the popup to its content and makes it focusable and dismissable by touching outside
     * it.
     */
    private void initPop(View contentView) {
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // 0xffffff has a zero alpha byte, so this background is a fully transparent drawable
        // rather than opaque white.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
    }

    public void setPopWindowItemSelect(PopwindowItemSelect popWindowItemSelect) {
        mPopWindowItemSelect = popWindowItemSelect;
    }

    /**
     *
     * @param anchor        PopupWindow跟随显示的view
     * @param contents      动态传入的数据
     */
    public void showAtLocation(View anchor, List<OperateSettingContentData> contents) {
        // The popup is shown first and filled afterwards, so each call replaces the rows of any
        // earlier showing with the given list.
        showAsDropDown(anchor);

        mAdapter.setNewData(contents);
    }

    public interface PopwindowItemSelect {
        /**
         * @param id            被操作项的编号
         * @param isChecked     开关的新状态
         */
        void onItemToggle(int id, boolean isChecked);

        void onItemClick(int id);
    }

    /**
     * Holds one row: the title, an optional subtitle, the code reported back to listeners, whether
     * the row shows a switch and that switch's initial state. Its accessors are static and take
     * the instance as an argument.
     */
    public static class OperateSettingContentData {
        private String title;
        private String subtitle;
        private int code;
        private boolean toggleable;
        private boolean checked;

        public static String getTitle(OperateSettingContentData data) {
            return data.title;
        }

        public static String getSubtitle(OperateSettingContentData data) {
            return data.subtitle;
        }

        public static boolean isToggleable(OperateSettingContentData data) {
            return data.toggleable;
        }

        public static boolean isChecked(OperateSettingContentData data) {
            return data.checked;
        }

        public static int getCode(OperateSettingContentData data) {
            return data.code;
        }

        public OperateSettingContentData(String title, String subtitle, int code, boolean toggleable, boolean checked) {
            this.title = title;
            this.subtitle = subtitle;
            this.code = code;
            this.toggleable = toggleable;
            this.checked = checked;
        }

    }

    /**
     * Binds OperateSettingContentData rows to item_operate_setting_pop and sends switch changes
     * and row taps to one callback.
     */
    public static class OperateSettingAdapter extends XNBaseAdapter {

        private OperateSettingItemClickCallback itemClickCallback;

        public void setItemClickCallback(OperateSettingItemClickCallback itemClickCallback) {
            this.itemClickCallback = itemClickCallback;
        }

        public OperateSettingAdapter() {
            super(R.layout.item_operate_setting_pop);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, Object item) {
            // The item must be an OperateSettingContentData and the holder an XNBaseViewHolder, or
            // these casts throw ClassCastException.
            bindData((XNBaseViewHolder) helper, (OperateSettingContentData) item);
        }

        public void bindData(@NonNull XNBaseViewHolder helper, OperateSettingContentData data) {
            TextView tvTitle = helper.getView(R.id.item_operate_setting_text);
            TextView tvSubTitle = helper.getView(R.id.item_operate_setting_subtext);
            ToggleButton toggleButton = helper.getView(R.id.item_operate_setting_toggle);
            ImageView ivRight = helper.getView(R.id.item_operate_setting_right);
            View lineView = helper.getView(R.id.item_operate_setting_line);
            // Only the last row hides its divider. With three items, position 2 equals size minus
            // 1, so it is GONE, and positions 0 and 1 stay VISIBLE.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }

            tvTitle.setText(OperateSettingContentData.getTitle(data));
            // An empty or null subtitle collapses the view to GONE, so a title-only row takes no
            // extra height.
            if (!TextUtils.isEmpty(OperateSettingContentData.getSubtitle(data))) {
                tvSubTitle.setVisibility(View.VISIBLE);
                tvSubTitle.setText(OperateSettingContentData.getSubtitle(data));
            } else {
                tvSubTitle.setVisibility(View.GONE);
            }

            if (OperateSettingContentData.isToggleable(data)) {
                // Detaching the old listener before setChecked stops a recycled switch from firing
                // a callback with this row's stored state, or with a listener bound to a different
                // row.
                toggleButton.setOnCheckedChangeListener(null);
                toggleButton.setChecked(OperateSettingContentData.isChecked(data));
                toggleButton.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.GONE);
                // Recycled holders may carry a row-click listener from an earlier non-toggle row,
                // so it is cleared and only the switch reacts here.
                helper.itemView.setOnClickListener(null);
                toggleButton.setOnCheckedChangeListener((compoundButton, isChecked) -> onToggleChanged(data, compoundButton, isChecked));
            } else {
                toggleButton.setVisibility(View.GONE);
                ivRight.setVisibility(View.VISIBLE);
                // Non-toggle rows show an arrow image, and a tap on the whole row reports the
                // row's code.
                helper.itemView.setOnClickListener(v -> onItemClicked(data, v));
            }
        }

        private void onToggleChanged(OperateSettingContentData oData, CompoundButton compoundButton, boolean isChecked) {
            if (itemClickCallback != null) {
                itemClickCallback.onItemToggle(OperateSettingContentData.getCode(oData), isChecked);
            }
        }

        private void onItemClicked(OperateSettingContentData oData, View view) {
            if (itemClickCallback != null) {
                itemClickCallback.onItemClick(OperateSettingContentData.getCode(oData));
            }
        }

        public interface OperateSettingItemClickCallback {
            void onItemToggle(int id, boolean newState);

            void onItemClick(int id);
        }
    }

}
