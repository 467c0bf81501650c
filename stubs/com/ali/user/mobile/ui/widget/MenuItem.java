/* Stand-in for the Ali user login SDK (outside code): plain widgets its account pages use. */
package com.ali.user.mobile.ui.widget;

/** One entry of a BottomMenuFragment. */
public class MenuItem {
    private String text;
    private MenuItemOnClickListener menuItemOnClickListener;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public MenuItemOnClickListener getMenuItemOnClickListener() { return menuItemOnClickListener; }
    public void setMenuItemOnClickListener(MenuItemOnClickListener listener) { this.menuItemOnClickListener = listener; }
}
