/*
 * Builds a tab bar with one custom-view tab per entry of titles and reports whether the photo mode
 * tab is chosen. The constructor calls init, which adds the tabs with only the first selected and
 * then registers a listener. On selection the listener sets isPhotoSignModel by comparing the
 * tab's position with PHOTO_MODEL_INDEX, restyles the title and passes the flag to the ITabSelect
 * given through setTabSelect. Selected and unselected titles differ in colour, size and weight;
 * showSelectTabUI applies this on changes and getTabView for the initial tab. When the static
 * $ipChange hook is set, each method forwards to ipc$dispatch instead.
 */
package com.jaldedor.android.operate.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.operate.R;

/**
 * 扫一扫和拍照存单切换的自定义view
 */
public class ScanAndPhotoTablayout extends TabLayout {

    public static transient volatile IpChange $ipChange;
    /**
     * Field initialisers run after super() returns and before init is called, so init sees this
     * array; its order sets the tab positions compared with PHOTO_MODEL_INDEX.
     */
    public String[] titles = {"签收扫描"};

    /**
     * 是否为拍照存单模式（默认为拍照存单模式）
     */
    private boolean isPhotoSignModel = true;

    /**
     * Optional; onTabSelected skips the callback while it is null.
     */
    private ITabSelect mTabSelect;

    /**
     * 拍照存单模式在数组中的index（默认为0）
     */
    public static int PHOTO_MODEL_INDEX = 0 ;


    public ScanAndPhotoTablayout(Context context) {
        this(context, null);
    }

    public ScanAndPhotoTablayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanAndPhotoTablayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }
        for (int i = 0; i < titles.length; i ++) {
            // Tab 0 starts selected; the listener is added afterwards, so this first selection
            // reaches neither showSelectTabUI nor the callback.
            addTab(context, titles[i], i == 0);
        }

        addOnTabSelectedListener(new OnTabSelectedListener() {

            private transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onTabSelected(Tab tab) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("fc8991f3", new Object[]{this, tab});
                    return;
                }
                int index = tab.getPosition();
                // With PHOTO_MODEL_INDEX 0, selecting position 0 gives true and any other position
                // gives false.
                isPhotoSignModel = (index == PHOTO_MODEL_INDEX);
                showSelectTabUI(tab,true);
                if (mTabSelect != null){
                    mTabSelect.onModelSelected(isPhotoSignModel);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("2f03e2fa", new Object[]{this, tab});
                    return;
                }
                // Unselecting only restyles; the callback fires once, from the newly selected tab.
                showSelectTabUI(tab,false);
            }

            @Override
            public void onTabReselected(Tab tab) {
                // Tapping the current tab again changes nothing.
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("88caca0", new Object[]{this, tab});
                    return;
                }
            }
        });
    }

    /**
     * 设置tab切换的监听器
     */
    public void setTabSelect(ITabSelect tabSelect){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23186b27", new Object[]{this, tabSelect});
            return;
        }
        this.mTabSelect = tabSelect;
    }

    /**
     * 添加tab子项
     */
    public void addTab(Context context, String title, boolean isSelect){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("877d2ebd", new Object[]{this, context, title, Boolean.valueOf(isSelect)});
            return;
        }
        View view = getTabView(context, title, isSelect);
        // Calls TabLayout's own addTab(Tab, boolean), which appends the tab and selects it when
        // isSelect is true.
        addTab(newTab().setCustomView(view), isSelect);
    }

    private void showSelectTabUI(Tab tab,boolean isSelect){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dd0a8da0", new Object[]{this, tab, Boolean.valueOf(isSelect)});
            return;
        }
        // Tabs without a custom view, or whose view lacks the title text, are left unstyled.
        if (tab == null){
            return;
        }
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView title = customView.findViewById(R.id.tab_item_text);
        if (title != null) {
            if (isSelect) {
                title.setTextColor(getResources().getColor(R.color.take_photo_tab_select_color));
                // setTextSize(float) uses sp, so selected titles are 17sp and unselected ones
                // 15sp.
                title.setTextSize(17);
                title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                title.setTextColor(
                        getResources().getColor(R.color.take_photo_tab_unselect_color));
                title.setTextSize(15);
                title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

        }
    }

    public View getTabView(Context context, String title, boolean isSelect) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("46e46e2f", new Object[]{this, context, title, Boolean.valueOf(isSelect)});
        }
        View view = LayoutInflater.from(context)
                .inflate(R.layout.custom_photo_sign_tab_view, null);
        TextView txt_title = (TextView) view.findViewById(R.id.tab_item_text);
        txt_title.setText(title);
        // The initial selected style sets colour, size and bold, matching showSelectTabUI.
        if (isSelect) {
            txt_title.setTextColor(getResources().getColor(R.color.take_photo_tab_select_color));
            txt_title.setTextSize(17);
            txt_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // A tab created unselected keeps the layout's default text style until it is selected and
        // later unselected.
        return view;
    }

    public void setPhotoSignModel(boolean photoSignModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b4ffae51", new Object[]{this, Boolean.valueOf(photoSignModel)});
            return;
        }
        // Stores the flag only; it selects no tab and does not call ITabSelect.
        isPhotoSignModel = photoSignModel;
    }

    /**
     * No superclass method is routed here, so every call throws InstantReloadException.
     */
    public static Object ipc$super(ScanAndPhotoTablayout tablayout, String s, Object... args)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/widget/ScanAndPhotoTablayout"));
    }

    /**
     * 回调
     */
    public interface ITabSelect {
        /**
         * Receives true when the selected position equals PHOTO_MODEL_INDEX.
         */
        void onModelSelected(boolean isCurrentPhotoSignModel);
    }

}
