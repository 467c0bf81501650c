/*
 * Toolbar wrapper whose onInitVariables, run from the base constructor, looks up a left image, a
 * right scan image and a title text under the toolbar content view and exposes them through
 * getters. No click handling is attached, so the left image stays inert until a caller gives it a
 * listener; view-state changes only recolor the background through the base class.
 */
package com.milavan.android.cnwhapp.base.wrap;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.android.cnwhapp.base.R;
import com.milavan.android.cnwhapp.base.business.BusinessFragment;

/**
 * Mine 模块才有的 MENU，将会有几个按钮
 * 1.menu_main_left_image 返回
 * 2.menu_main_right_scan 扫描
 * 3.menu_main_fake_title 假的标题
 */
public class MenuMineActionWarp extends BaseMenuWrap {


    private ImageView leftImageView;  //返回
    private ImageView rightScanView;  //扫码

    private TextView fakeTitleView;//假的标题

    public MenuMineActionWarp(AppCompatActivity activity) {
        super(activity);
    }

    public MenuMineActionWarp(BusinessFragment fragment, View rootView) {
        super(fragment, rootView);
    }

    @Override
    protected void onInitVariables() {
        super.onInitVariables();

        // findViewById returns null for an id absent from this layout, so each getter may return
        // null.
        leftImageView = (ImageView) getToolbarContent().findViewById(R.id.menu_main_left_image);
        rightScanView = (ImageView) getToolbarContent().findViewById(R.id.menu_main_right_scan);
        fakeTitleView = (TextView) getToolbarContent().findViewById(R.id.menu_main_fake_title);
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public ImageView getRightScanView() {
        return rightScanView;
    }

    public TextView getFakeTitleView() {
        return fakeTitleView;
    }

}
