/*
 * Shows one row per courier company, each with a logo, a name and a list of postman views built at
 * bind time, and tracks which postmen are chosen. Binding runs convert, then bindCpInfo, then
 * bindPostmanList, which attaches a listener to every postman view. A tap goes through
 * dispatchItemSelected and toggleSelection, which either rejects it through isCpLocked or passes
 * it on to applySelection. The selected state lives on the postman models themselves, and
 * getSelectedPostmen reads it back. setConfig should run before any taps, because locking and the
 * dialog depend on the values it stores.
 */
package com.jaldedor.android.operate.collection.postman;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.common.model.ExpressInfoModel;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.model.CooperateCpListModel;
import com.jaldedor.android.operate.collection.model.CooperatePostmanModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CollectionPostmanAdapter extends XNBaseAdapter {
    /**
     * Postmen chosen before this list was shown. In multi-select mode, any postman whose cp code
     * matches one of them is locked. Null or empty locks nothing.
     */
    private List<CooperatePostmanModel> selectedPostmen;

    private Activity activity;

    /**
     * This value is handed to each postman view and also switches the lock check on. When it is
     * false, no postman is ever locked.
     */
    private boolean multiSelect;

    /**
     * When non-empty, this text replaces the default message of the locked dialog.
     */
    private String tipMessage;

    /**
     * Item listeners call this static method so that every tap passes through the locking rule
     * before the selection changes.
     */
    public static void dispatchItemSelected(CollectionPostmanAdapter adapter, CooperatePostmanModel postmanModel,
            boolean isSelected, int position) {
        adapter.toggleSelection(postmanModel, isSelected, position);
    }

    public CollectionPostmanAdapter() {
        super(R.layout.layout_collection_postman_item_selector);
    }

    /**
     * Until this is called, activity is null so no dialog can appear, multiSelect is false, and
     * nothing is locked.
     */
    public void setConfig(Activity activity, List<CooperatePostmanModel> selectedPostmen,
            boolean multiSelect, String tipMessage) {
        this.activity = activity;
        this.selectedPostmen = selectedPostmen;
        this.multiSelect = multiSelect;
        this.tipMessage = tipMessage;
    }

    /**
     * Builds the result anew from each model's own selected flag, not from selectedPostmen. It
     * skips null or empty postman lists and null entries, and empty data gives an empty list.
     */
    public List<CooperatePostmanModel> getSelectedPostmen() {
        List<CooperateCpListModel> data = getData();
        List<CooperatePostmanModel> list = new ArrayList<>();
        if (data.size() == 0) {
            return list;
        }
        for (CooperateCpListModel cpListModel : data) {
            List<CooperatePostmanModel> cpRuleItemDetailVOS = cpListModel.getCpRuleItemDetailVOS();
            if (cpRuleItemDetailVOS == null || cpRuleItemDetailVOS.size() == 0) {
                continue;
            }
            for (CooperatePostmanModel postman : cpRuleItemDetailVOS) {
                if (postman == null) {
                    continue;
                }
                if (postman.isSelected()) {
                    list.add(postman);
                }
            }
        }
        return list;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object item) {
        bindCpInfo((XNBaseViewHolder) helper, (CooperateCpListModel) item);
    }

    public void bindCpInfo(@NonNull XNBaseViewHolder holder, CooperateCpListModel cpListModel) {
        final ImageView ivLogo = (ImageView) holder.getView(R.id.iv_cp_code);
        TextView tvCustomerName = (TextView) holder.getView(R.id.tv_cp_name);
        // The lookup result is used without a null check, so every cp code must resolve to express
        // info.
        ExpressInfoModel expressInfoModel = ViewUtils.getExpressInfoModel(
                cpListModel.getCpCode());
        ivLogo.setImageResource(expressInfoModel.getCustomerLogoRes());
        tvCustomerName.setText(expressInfoModel.getCustomerName());
        //绑定快递员列表
        bindPostmanList(holder, cpListModel);
    }


    private void bindPostmanList(@NonNull XNBaseViewHolder holder, CooperateCpListModel cpListModel) {
        LinearLayout llCustomerLayout = (LinearLayout) holder.getView(
                R.id.ll_customer_layout);
        List<CooperatePostmanModel> cpRuleItemDetailVOS = cpListModel.getCpRuleItemDetailVOS();
        if (cpRuleItemDetailVOS != null && cpRuleItemDetailVOS.size() > 0) {
            // Rows are recycled, so views from an earlier bind are removed first. Without this,
            // postman views would pile up each time a row is rebound.
            llCustomerLayout.removeAllViews();
            //动态加载快递员信息item
            ViewUtils.showHideView(llCustomerLayout, true);
            LinearLayout.LayoutParams customMargin = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int j = 0, size = cpRuleItemDetailVOS.size(); j < size; j++) {
                CooperatePostmanModel postmanModel = cpRuleItemDetailVOS.get(j);
                CooperateCpInfoView item = new CooperateCpInfoView(mContext);
                item.updatePostmanInfo(postmanModel, multiSelect);
                item.setListener(new CooperateCpInfoView.IRadioSelectedListener() {
                    @Override
                    public void onRadioSelected(CooperatePostmanModel postmanModel,
                            boolean isSelected) {
                        // The position is read at tap time rather than bind time so it still
                        // matches after rows move. It includes header rows, which applySelection
                        // subtracts.
                        int adapterPosition = holder.getAdapterPosition();
                        dispatchItemSelected(CollectionPostmanAdapter.this, postmanModel,
                                isSelected, adapterPosition);
                    }
                });
                llCustomerLayout.addView(item, customMargin);
            }
        } else {
            // A company with no postmen gets its list container hidden, so a recycled row shows no
            // stale views.
            ViewUtils.showHideView(llCustomerLayout, false);
        }
    }

    private void toggleSelection(CooperatePostmanModel postmanModel, boolean isSelected,
            int position) {
        // The view has already flipped the flag by the time this runs. A locked tap is undone by
        // setting the opposite value and redrawing the row, and then a dialog explains why, unless
        // no activity was configured.
        if (isCpLocked(postmanModel)) {
            //站点配置了指定快递员，不能取消选中，撤回选择
            postmanModel.setSelected(!isSelected);
            notifyItemChanged(position);
            if (activity != null) {
                String message = "站点已配置为无法去除快递员，如需去除请联系蓝鲸小二";
                if (!TextUtils.isEmpty(tipMessage)) {
                    message = tipMessage;
                }
                OperateDialogHelper.showSelectAlertDialog(activity,
                        "修改失败",
                        message,
                        "", "我知道了", 0, 0,
                        true,
                        true, null, "CannotChangeCpDialog");
            }
            return;
        }
        applySelection(postmanModel, isSelected, position);
    }

    /**
     * Returns true only in multi-select mode when some non-null preselected postman shares this
     * postman's cp code. The direction of the tap is not checked, so both checking and unchecking
     * are refused.
     */
    private boolean isCpLocked(CooperatePostmanModel postmanModel) {
        if (postmanModel == null) {
            return false;
        }
        if (!multiSelect) {
            return false;
        }
        if (selectedPostmen == null || selectedPostmen.size() == 0) {
            return false;
        }
        String currentCpCode = postmanModel.getCpCode();
        boolean findCurrent = false;
        for (CooperatePostmanModel selected : selectedPostmen) {
            if (selected == null) {
                continue;
            }
            if (TextUtils.equals(selected.getCpCode(), currentCpCode)) {
                findCurrent = true;
                break;
            }
        }
        return findCurrent;
    }

    private void applySelection(CooperatePostmanModel postmanModel, boolean isSelected,
            int position) {
        if (postmanModel == null) {
            return;
        }
        postmanModel.setSelected(isSelected);
        // Clearing a choice only resets this model's flag. No sibling changes and the row is not
        // redrawn.
        if (!isSelected) {
            return;
        }
        List<CooperateCpListModel> data = getData();
        // The adapter position counts header rows. For example, position 3 with one header gives
        // data index 2. An index outside the data, such as one from position -1, ends the method
        // before any redraw.
        int dataIndex = position - getHeaderLayoutCount();
        if (dataIndex < 0 || dataIndex >= data.size()) {
            return;
        }
        CooperateCpListModel cooperateCpListModel = data.get(dataIndex);
        // Siblings are cleared only when the row at that index belongs to the same company as the
        // tapped postman, which guards against a stale position.
        if (TextUtils.equals(cooperateCpListModel.getCpCode(), postmanModel.getCpCode())) {
            List<CooperatePostmanModel> cpRuleItemDetailVOS = cooperateCpListModel.getCpRuleItemDetailVOS();
            if (cpRuleItemDetailVOS == null||cpRuleItemDetailVOS.size() ==0) {
                return;
            }
            for (CooperatePostmanModel postman : cpRuleItemDetailVOS) {
                if (postman == null) {
                    continue;
                }
                //同一快递公司下只保留当前选中的快递员
                if (!TextUtils.equals(postman.getAcceptCode(), postmanModel.getAcceptCode())) {
                    postman.setSelected(false);
                }
            }
        }
        // The row is redrawn so that siblings that were just cleared show as unselected.
        notifyItemChanged(position);
    }
}
