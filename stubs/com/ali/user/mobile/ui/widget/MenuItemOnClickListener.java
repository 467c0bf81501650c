/* Stand-in for the Ali user login SDK (outside code): plain widgets its account pages use. */
package com.ali.user.mobile.ui.widget;

import android.view.View;

/** A click on a menu entry closes the menu, then runs onClickMenuItem. */
public abstract class MenuItemOnClickListener implements View.OnClickListener {
    private final BottomMenuFragment fragment;
    private final MenuItem item;

    public MenuItemOnClickListener(BottomMenuFragment fragment, MenuItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (fragment != null && fragment.isAdded()) {
            fragment.dismissAllowingStateLoss();
        }
        onClickMenuItem(view, item);
    }

    public abstract void onClickMenuItem(View view, MenuItem item);
}
