/*
 * Shows one tab by inflating its own layout and taking a title and type from a HomeTabCardModel.
 * It switches the text color, indicator and red dot on request. setData stores the model's type as
 * the view tag, which HomeTabCard reads back to match items to types.
 */
package com.jaldedor.android.app.widget.hometab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldedor.android.app.R;

public class HomeTabCardItemView extends RelativeLayout {
    private HomeTabCardModel mHomeTabCardModel;
    private TextView mTitle;
    private View mIndicator;
    private View mRedDot;

    public HomeTabCardItemView(Context context) {
        this(context, null);
    }

    public HomeTabCardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTabCardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View pContentView = LayoutInflater.from(context).inflate(R.layout.layout_home_tab_card_item, this);
        mTitle = pContentView.findViewById(R.id.home_tab_card_tv);
        mIndicator = pContentView.findViewById(R.id.home_tab_card_indicator);
        mRedDot = pContentView.findViewById(R.id.home_tab_card_reddot);
    }

    public void setData(HomeTabCardModel model) {
        this.mHomeTabCardModel = model;
        mTitle.setText(model.title);
        // setData must run before HomeTabCard compares tags. Its (int) cast unboxes this Integer,
        // and a missing tag would be null.
        setTag(model.type);
    }

    public HomeTabCardModel getModel(){
        return  mHomeTabCardModel;
    }

    public void onSelect(boolean selected) {
        if (selected) {
            mTitle.setTextColor(getContext().getResources().getColor(R.color.app_action_color));
            mIndicator.setVisibility(View.VISIBLE);
        } else {
            mTitle.setTextColor(getContext().getResources().getColor(R.color.text_main_color));
            // GONE rather than INVISIBLE, so the indicator takes no room when the tab is
            // unselected.
            mIndicator.setVisibility(View.GONE);
        }
    }

    public void controlRedDot(boolean visible) {
        mRedDot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
