/*
 * Plain holder pairing a tab's display title with its integer type code.
 */
package com.jaldedor.android.app.widget.hometab;

public class HomeTabCardModel {
    public String title;
    public int type;

    public HomeTabCardModel(String title, int type) {
        this.title = title;
        this.type = type;
    }
}
