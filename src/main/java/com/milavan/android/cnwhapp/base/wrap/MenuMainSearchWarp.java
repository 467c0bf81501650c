/*
 * Holds a left image, a center search image, a right scan image and a title text, each found by id
 * under the toolbar content view when the base constructor calls onInitVariables. No listeners or
 * state handling are added here, so callers fetch the views through the getters and wire them up;
 * a view-state change only recolors the background through the base class.
 */
package com.milavan.android.cnwhapp.base.wrap;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.android.cnwhapp.base.R;
import com.milavan.android.cnwhapp.base.business.BusinessFragment;

/**
 * Main 模块才有的 MENU，将会有几个按钮
 * 1.menu_main_left_image 消息
 * 2.menu_main_right_scan 扫描
 * 3.menu_main_center_search 搜索
 * 4.menu_main_fake_title 假的标题
 */
public class MenuMainSearchWarp extends BaseMenuWrap {


    private ImageView leftImageView;  //左侧消息
    private ImageView searchView;  //搜索
    private ImageView rightScanView;  //扫码

    private TextView fakeTitleView;//假的标题

    public MenuMainSearchWarp(AppCompatActivity activity) {
        super(activity);
    }

    public MenuMainSearchWarp(BusinessFragment fragment, View rootView) {
        super(fragment, rootView);
    }

    @Override
    protected void onInitVariables() {
        super.onInitVariables();

        // These fields are filled from the super constructor, so they must stay without
        // initializers, and any id missing from the layout leaves its field null.
        leftImageView = (ImageView) getToolbarContent().findViewById(R.id.menu_main_left_image);
        searchView = (ImageView) getToolbarContent().findViewById(R.id.menu_main_center_search);
        rightScanView = (ImageView) getToolbarContent().findViewById(R.id.menu_main_right_scan);
        fakeTitleView = (TextView) getToolbarContent().findViewById(R.id.menu_main_fake_title);
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public ImageView getSearchView() {
        return searchView;
    }

    public ImageView getRightScanView() {
        return rightScanView;
    }

    public TextView getFakeTitleView() {
        return fakeTitleView;
    }
}
