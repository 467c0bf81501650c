/*
 * Shows one employee name per row and highlights the row whose name matches the stored selected
 * name. The base adapter hands each item to convert, which casts it and delegates to bindEmployee.
 * Changing the selected name only updates the field, so rows show the new highlight once they are
 * bound again.
 */
package com.jaldedor.android.operate.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.EmployeeItemModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class PersonAdapter extends XNBaseAdapter {

    private int selectedPosition;
    private String selectedName;

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object o) {
        bindEmployee((XNBaseViewHolder) holder, (EmployeeItemModel) o);
    }

    public PersonAdapter() {
        super(R.layout.item_site_person);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public String getSelectedName() {
        return selectedName;
    }


    /**
     * The highlight uses a case-insensitive match, so a selected name of "alice" marks a row named
     * "Alice". A null or empty selected name clears the highlight on every row, and a row with a
     * null name never matches.
     */
    public void bindEmployee(@NonNull XNBaseViewHolder helper, EmployeeItemModel item) {
        TextView textView = helper.getView(R.id.tv_name);
        textView.setText(item.getEmployeeName());
        boolean isSelectItem = false;
        if (!TextUtils.isEmpty(selectedName) && selectedName.equalsIgnoreCase(item.getEmployeeName())) {
            isSelectItem = true;
        }
        if (isSelectItem) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
    }
}
