/*
 * Adds a back icon, a centered title, right-hand text and a search box to the base toolbar
 * wrapper, all found by id under the toolbar content view while the base constructor runs
 * onInitVariables. A back click pops the fragment back stack when the wrapper was built for a
 * fragment. setSearchState swaps which of the search box and title is visible, and isSearchState
 * reads that back from the search box. setViewState keeps the base background colors and then sets
 * the back icon and the text colors for the state.
 */
package com.milavan.android.cnwhapp.base.wrap;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.android.cnwhapp.base.R;
import com.milavan.android.cnwhapp.base.business.BusinessFragment;
import com.milavan.android.cnwhapp.base.view.EnumViewState;
import com.milavan.android.cnwhapp.base.view.ScanEditText;

/**
 * 默认处理menu,大部分Activity均具备 ，（返回键 标题 右边） 的目的
 * 约定：菜单的返回，搜索，标题名称 必须是
 * 1.menu_main_center_title：标题
 * 2.menu_main_left_image：菜单返回按钮（白色或黑色图标）
 * 3.menu_main_right_title：右侧按钮
 * 4.menu_main_search 字段
 *
 * 1.对返回进行默认处理
 * 2.根据状态切换返回图标和文字颜色
 */
public class MenuDefaultWrap extends BaseMenuWrap {

    //返回按钮图
    private ImageView mBackView;

    //居中标题
    private TextView mTitleView;

    //最右边的Text
    private TextView mRightView;

    //搜索框
    private ScanEditText mSearchView;



    public  MenuDefaultWrap(AppCompatActivity activity){
        super(activity);
    }

    public MenuDefaultWrap(BusinessFragment fragment, View rootView) {
        super(fragment, rootView);
    }

    @Override
    protected void onInitVariables() {
        // The layout is expected to place all four ids under toolbar_content; findViewById returns
        // null for any that is absent.
        super.onInitVariables();
        //1.从 Toolbar 的 Content 根节点中获取控件

        mTitleView = (TextView) getToolbarContent().findViewById(R.id.menu_main_center_title);
        mBackView = (ImageView) getToolbarContent().findViewById(R.id.menu_main_left_image);

        mRightView = (TextView) getToolbarContent().findViewById(R.id.menu_main_right_title);
        mSearchView = (ScanEditText) getToolbarContent().findViewById(R.id.menu_main_search);

        //2.默认设置
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A wrapper built from an activity has no fragment, so this listener ignores the
                // click; the activity needs to set its own listener through getBackView.
                if (mFragment != null) {
                    mFragment.popBackStack();
                }
            }
        });

    }

    public ImageView getBackView() {
        return mBackView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    public ScanEditText getSearchView() {
        return mSearchView;
    }

    public boolean isSearchState() {

        // The search state is not stored; it is derived from the search box, so INVISIBLE counts
        // the same as GONE, meaning not searching.
        return mSearchView.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置 搜索与标题状态
     *
     * @param isSearch true 变为搜索，否则 变为标题
     */
    public void setSearchState(boolean isSearch) {

        // Afterwards only one of the two views is VISIBLE, and the other is GONE so it takes no
        // layout space.
        if (isSearch) {
            mSearchView.setVisibility(View.VISIBLE);
            mTitleView.setVisibility(View.GONE);

        } else {
            mSearchView.setVisibility(View.GONE);
            mTitleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setViewState(EnumViewState viewState) {
        super.setViewState(viewState);

        mViewState = viewState;

        // Success and Error both use the white back icon and white text over their colored
        // background, while Warn uses the black icon and app_colortext2 text.
        switch (viewState) {

            case Success:
                getBackView().setImageResource(R.drawable.app_icon_menu_back_white);
                getTitleView().setTextColor(getTitleView().getResources().getColor(R.color.white));

                // The right view's color is resolved through the title view's Resources, which
                // gives the same color value.
                getRightView().setTextColor(getTitleView().getResources().getColor(R.color.white));
                break;
            case Warn:
                getBackView().setImageResource(R.drawable.app_icon_menu_back_black);
                getTitleView().setTextColor(getTitleView().getResources().getColor(R.color.app_colortext2));

                getRightView().setTextColor(getTitleView().getResources().getColor(R.color.app_colortext2));

                break;
            case Error:
                getBackView().setImageResource(R.drawable.app_icon_menu_back_white);
                getTitleView().setTextColor(getTitleView().getResources().getColor(R.color.white));

                getRightView().setTextColor(getTitleView().getResources().getColor(R.color.white));

                break;
        }


    }


}
