/*
 * Shows a card that reports taps on its whole area to one CardListener and fills a horizontal
 * container with one inflated item per FansModel. The click handler reads the listener field when
 * the tap happens, so setListener can be called at any time after construction. setFansData
 * rebuilds the container from scratch on each non-empty call.
 */
package com.jaldedor.android.business.widget.card;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.business.R;
import com.jaldedor.android.business.data.model.FansModel;

import java.util.List;

public class BusinessFansCard extends ConstraintLayout {

    public TextView mCardTitle;
    public TextView mCardDetail;
    public LinearLayout mContainer;

    private CardListener mListener;

    public BusinessFansCard(Context context) {
        this(context, null);
    }

    public BusinessFansCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessFansCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.business_fans_card_layout, this, true);
        mCardTitle = findViewById(R.id.tv_card_title);
        mCardDetail = findViewById(R.id.tv_card_detail);
        mContainer = findViewById(R.id.container);

        // The click is bound to the card itself, not to the detail text; with no listener set a
        // tap does nothing.
        RxViewUtil.setOnClickListener(v -> {
            CardListener listener = mListener;
            if (listener != null) {
                listener.onCardDetailClick();
            }
        }, this);
    }

    public void setListener(CardListener listener) {
        mListener = listener;
    }

    public void setFansData(List<FansModel> modelList) {
        // Null or empty input returns before removeAllViews, so items from an earlier call stay
        // shown.
        if (modelList == null || modelList.isEmpty()) {
            return;
        }
        mContainer.removeAllViews();
        // Zero width with weight 1 shares the row equally, e.g. three models give each item a
        // third of the container's width; this one params object is passed to every addView.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        for (FansModel model : modelList) {
            // Inflating against this card with attachToRoot false only resolves the XML layout
            // attributes; the item is attached to mContainer below, with the shared params.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.business_fans_item_layout, this, false);
            TextView itemValue = view.findViewById(R.id.item_value);
            TextView itemDesc = view.findViewById(R.id.item_desc);
            // An empty value or description keeps the item layout's default text.
            if (!TextUtils.isEmpty(model.getValue())) {
                itemValue.setText(model.getValue());
            }
            if (!TextUtils.isEmpty(model.getDesc())) {
                itemDesc.setText(model.getDesc());
            }
            mContainer.addView(view, layoutParams);
        }
    }

    public interface CardListener {
        void onCardDetailClick();
    }
}
