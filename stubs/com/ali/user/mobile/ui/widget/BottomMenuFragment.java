/* Stand-in for the Ali user login SDK (outside code): plain widgets its account pages use. */
package com.ali.user.mobile.ui.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A menu of text entries shown as a dialog, plus a cancel entry. */
public class BottomMenuFragment extends DialogFragment {
    private List<MenuItem> menuItems = new ArrayList<>();

    public void setMenuItems(List<MenuItem> menuItems) {
        this.menuItems = menuItems == null ? new ArrayList<MenuItem>() : menuItems;
    }

    public List<MenuItem> getMenuItems() {
        return menuItems;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        for (MenuItem item : menuItems) {
            layout.addView(entry(item.getText(), item.getMenuItemOnClickListener(), padding));
        }
        layout.addView(entry("取消", v -> dismissAllowingStateLoss(), padding));
        return layout;
    }

    private TextView entry(String text, View.OnClickListener listener, int padding) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(listener);
        return view;
    }
}
