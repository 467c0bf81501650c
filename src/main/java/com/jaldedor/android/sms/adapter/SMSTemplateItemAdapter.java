package com.jaldedor.android.sms.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.model.XnTemplateModel;
import com.jaldedor.android.sms.utils.TemplatePlaceHolderUtils;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

/**
 * Binds SMS template rows with an optional check mark and per-row delete and edit buttons shown
 * according to the template's permissions.
 */
public class SMSTemplateItemAdapter extends XNBaseAdapter<XnTemplateModel.TemplateListDTO> {

    private String selectedTemplateId;
    private OnItemActionListener onItemActionListener;

    private boolean showCheckBox;

    public SMSTemplateItemAdapter(boolean showCheckBox) {
        super(R.layout.item_sms_template_layout);
        this.showCheckBox = showCheckBox;
    }

    public void setOnItemActionListener(OnItemActionListener onItemActionListener) {
        this.onItemActionListener = onItemActionListener;
    }

    /**
     * Only stores the id and does not rebind rows, so visible rows keep their old check state and
     * delete clickability until they are bound again.
     */
    public void setSelectedTemplateId(String selectedTemplateId) {
        this.selectedTemplateId = selectedTemplateId;
    }

    @Override
    public void convert(@NonNull XNBaseViewHolder item, XnTemplateModel.TemplateListDTO t) {
        bindCheckState(item, t);
        item.<TextView>getView(R.id.tv_template_name).setText(t.getTemplateName());
        bindTemplateContent(item, t);
        TextView deleteButton = item.getView(R.id.tv_delete_template);
        TextView editButton = item.getView(R.id.tv_edit_template);
        View middleLine = item.getView(R.id.middle_line);
        View bottomBtnLayout = item.getView(R.id.ll_bottom_btn_layout);
        boolean canDeleted = t.isCanDelete();
        boolean canUpdated = t.isCanUpdate();

        if (!canDeleted && !canUpdated) {
            bottomBtnLayout.setVisibility(View.GONE);
        } else {
            bottomBtnLayout.setVisibility(View.VISIBLE);
            // The divider is shown first and then hidden by either branch below, so it stays
            // visible only when both delete and edit are shown.
            middleLine.setVisibility(View.VISIBLE);
            if (canDeleted) {
                deleteButton.setVisibility(View.VISIBLE);
                // Every branch sets both visibility and clickability because recycled rows keep
                // the values of the template they showed before.
                if (isSelectedTemplate(t.getTemplateId())) {
                    deleteButton.setClickable(false);
                } else {
                    deleteButton.setClickable(true);
                }
            } else {
                deleteButton.setVisibility(View.GONE);
                middleLine.setVisibility(View.GONE);
            }

            if (canUpdated) {
                editButton.setVisibility(View.VISIBLE);
            } else {
                editButton.setVisibility(View.GONE);
                middleLine.setVisibility(View.GONE);
            }
        }

        // Listeners are set on every bind, so each click reports the template currently bound to
        // this row.
        RxViewUtil.setOnClickListener(view -> notifyDeleteClicked(t, view), deleteButton);
        RxViewUtil.setOnClickListener(view -> notifyEditClicked(t, view), editButton);
    }

    private void notifyDeleteClicked(XnTemplateModel.TemplateListDTO t, View view) {
        // Read once so the null check and the call use the same listener.
        OnItemActionListener listener = onItemActionListener;
        if (listener != null) {
            listener.onDeleteClick(view, t, selectedTemplateId);
        }
    }

    private void notifyEditClicked(XnTemplateModel.TemplateListDTO t, View view) {
        OnItemActionListener listener = onItemActionListener;
        if (listener != null) {
            listener.onEditClick(view, t);
        }
    }


    private void bindCheckState(XNBaseViewHolder item, XnTemplateModel.TemplateListDTO t) {
        ImageView checkView = item.getView(R.id.iv_check);
        if (showCheckBox) {
            checkView.setVisibility(View.VISIBLE);
            setCheckIcon(checkView, isSelectedTemplate(t.getTemplateId()));
        } else {
            checkView.setVisibility(View.GONE);
        }
    }

    private boolean isSelectedTemplate(String currentId) {
        // A null or empty selection matches no row, even one whose own id is empty.
        if (TextUtils.isEmpty(selectedTemplateId)) {
            return false;
        }

        return selectedTemplateId.equals(currentId);
    }

    private void setCheckIcon(ImageView checkView, boolean checked) {
        if (checked) {
            checkView.setBackgroundResource(R.drawable.icon_check_select_blue);
        } else {
            checkView.setBackgroundResource(R.drawable.icon_check_un_select_gray);
        }
    }

    private void bindTemplateContent(BaseViewHolder item, XnTemplateModel.TemplateListDTO t) {
        TextView view = item.getView(R.id.tv_template_content);
        String templateContent = t.getTemplateContent();
        // Rows with null or empty content hide the content view instead of showing a blank line.
        if (TextUtils.isEmpty(templateContent)) {
            ViewUtils.showHideView(view, false);
        } else {
            ViewUtils.showHideView(view, true);
            view.setText(TemplatePlaceHolderUtils
                    .resolvePlaceholders(mContext, TemplatePlaceHolderUtils.addTemplateTagSpace(templateContent), null));
        }
    }


    public interface OnItemActionListener {
        /**
         * delete the template item
         *
         * @param view clicked view
         * @param dto model of item
         * @param selectedTemplateId id of the currently selected template
         */
        void onDeleteClick(View view, XnTemplateModel.TemplateListDTO dto, String selectedTemplateId);

        /**
         * edit the item
         *
         * @param view clicked view
         * @param dto model of item
         */
        void onEditClick(View view, XnTemplateModel.TemplateListDTO dto);
    }
}
