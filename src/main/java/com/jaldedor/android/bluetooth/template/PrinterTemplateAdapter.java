/*
 * Section list adapter for label templates. Header rows show a title, and item rows show a
 * template's cover, title, checked state and an optional corner flag. Selection state lives both
 * in each model's checked flag and in selectedPosition. setSelectedPosition clears the old row,
 * checks the new one and refreshes just those two rows. selectTemplate turns a PrinterTemplate
 * into a list index with findPosition before selecting it, and selectDefault checks the stored
 * position again.
 */
package com.jaldedor.android.bluetooth.template;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.jaldedor.android.bluetooth.R;
import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

/**
 * 标签模板Adapter
 */
public class PrinterTemplateAdapter extends BaseSectionQuickAdapter<TemplateModelSection, XNBaseViewHolder> {

    /**
     * Index into mData of the checked row; -1 means nothing is selected yet.
     */
    private int selectedPosition = -1;

    @Override
    public void convert(@NonNull XNBaseViewHolder helper, TemplateModelSection item) {
        convertItem(helper, item);
    }

    @Override
    public void convertHead(XNBaseViewHolder helper, TemplateModelSection item) {
        setHeaderTitle(helper, item);
    }

    public PrinterTemplateAdapter() {
        // Passes the item layout, then the header layout, then null as the starting data, so rows
        // arrive later through the adapter's data methods.
        super(R.layout.bt_printer_template_item_layout, R.layout.bt_printer_template_item_title_layout, null);
    }

    public void setHeaderTitle(XNBaseViewHolder name, TemplateModelSection item) {
        name.setText(R.id.tv_header_title, item.header);
    }

    public void convertItem(@NonNull XNBaseViewHolder helper, TemplateModelSection item) {

        PrinterTemplateModel printerTemplate = item.t;
        View rootView = helper.getView(R.id.root);
        ImageView coverView = helper.getView(R.id.iv_cover);
        TextView titleView = helper.getView(R.id.tv_title);
        CheckBox checkBox = helper.getView(R.id.checkbox);
        RelativeLayout protocolFlag = helper.getView(R.id.layout_protocol_flag);
        TextView protocolFlagText = helper.getView(R.id.tv_protocol_flag);
        PrinterTemplate template = printerTemplate.getTemplate();
        // Disabled templates are hidden and skip every other binding. Later bound rows set VISIBLE
        // again, so a reused hidden view comes back.
        if (!printerTemplate.isEnable()) {
            rootView.setVisibility(View.GONE);
            return;
        }

        rootView.setVisibility(View.VISIBLE);
        // A zero image id or an empty title leaves the current cover or text unchanged.
        if (template.getSimpleImage() != 0) {
            coverView.setImageResource(template.getSimpleImage());
        }
        if (!TextUtils.isEmpty(printerTemplate.getTitle())) titleView.setText(printerTemplate.getTitle());
        checkBox.setChecked(printerTemplate.isChecked());
        rootView.setSelected(printerTemplate.isChecked());
        int adType = printerTemplate.getAdType();
        // Promote templates with adType 2 show "给拉新用" and those with adType 1 show "广告版". A
        // promote template with any other adType, for example 0, fails this test and the next two
        // as well, so its flag is hidden.
        if ((template == PrinterTemplate.PROMOTE60x40 || template == PrinterTemplate.PROMOTE_ENLARGE_60x40) && (adType == 1 || adType == 2)) {
            protocolFlag.setVisibility(View.VISIBLE);
            boolean normal = adType == 2;
            protocolFlagText.setText(normal ? "给拉新用" : "广告版");
            protocolFlagText.setTextColor(rootView.getResources().getColor(R.color.bt_template_flag_text_color));
        } else if (template == PrinterTemplate.ENLARGE_PLUS_40X30) {
            protocolFlag.setVisibility(View.VISIBLE);
            protocolFlagText.setText("New");
            protocolFlagText.setTextColor(rootView.getResources().getColor(R.color.red_0));
        } else if (template == PrinterTemplate.ENLARGE_PLUS_60x40) {
            protocolFlag.setVisibility(View.VISIBLE);
            protocolFlagText.setText("推荐");
            protocolFlagText.setTextColor(rootView.getResources().getColor(R.color.red_0));
        } else {
            protocolFlag.setVisibility(View.GONE);
        }
    }

    public void selectTemplate(PrinterTemplate lastSelect) {
        if (lastSelect == null) return;
        // When no row holds the template, the position is -1, setSelectedPosition rejects it, and
        // the earlier selection stays.
        int position = findPosition(lastSelect);
        setSelectedPosition(position);
    }

    public int findPosition(PrinterTemplate template) {
        int position = -1;
        // Returns the first index whose model holds this exact template, compared by reference.
        // Header rows and rows without a model are skipped.
        for (int i = 0; i < mData.size(); i++) {
            TemplateModelSection printerTemplate = mData.get(i);
            if (printerTemplate == null || printerTemplate.t == null) continue;
            if (printerTemplate.t.getTemplate() == template) {
                position = i;
                break;
            }
        }
        return position;
    }


    public void setSelectedPosition(int position) {
        // Out-of-range positions and re-selecting the current row do nothing, so no row is
        // refreshed without need.
        if (position < 0 || position >= mData.size()) return;
        if (position == selectedPosition) return;
        // This clears the old row. When selectedPosition is still -1, no previous row is
        // unchecked. Example: moving from 3 to 5 unchecks row 3, checks row 5, refreshes both, and
        // stores 5.
        TemplateModelSection last = getItem(selectedPosition);
        if (last != null && !last.isHeader) {
            if (last.t != null) {
                last.t.setChecked(false);
                notifyItemChanged(selectedPosition);
            }
        }
        TemplateModelSection current = getItem(position);
        if (current != null && !current.isHeader) {
            if (current.t != null) {
                current.t.setChecked(true);
                notifyItemChanged(position);
            }
        }
        // The position is stored even when it points at a header row that could not be checked.
        selectedPosition = position;
    }


    public void selectDefault() {
        // Checks the model at the stored position again and refreshes that row without unchecking
        // any other row; a header or the -1 start value changes nothing.
        TemplateModelSection current = getItem(selectedPosition);
        if (current != null && !current.isHeader) {
            if (current.t != null) {
                current.t.setChecked(true);
                notifyItemChanged(selectedPosition);
            }
        }
    }
}
