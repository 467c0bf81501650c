/*
 * Draws one node of a vertical order-progress line, with a connector above and below a status
 * marker. After inflation, hideLine chooses which connectors show. The setNodeStyle methods switch
 * the marker between a text label and one of three icons.
 */
package com.jaldedor.android.operate.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldedor.android.operate.R;

public class OrderDetailLineView extends RelativeLayout{

    /**
     * These are selectors for an exact match in hideLine, not flags. ALL_LINE equals TOP_LINE |
     * BOTTOM_LINE, but hideLine never combines values bitwise.
     */
    public final static int TOP_LINE = 0x0001;
    public final static int BOTTOM_LINE = 0x0002;
    public final static int ALL_LINE = 0x0003;
    public final static int NONE_LINE = 0x0004;
    private View mTop_line,mBottom_line;
    private ImageView mIv_status;
    private TextView mTv_status;

    public OrderDetailLineView(Context context) {
        this(context,null);
    }

    public OrderDetailLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public OrderDetailLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Inflating with this view as root attaches the layout's children directly to this
        // RelativeLayout. The returned view is this layout, so the lookups below search its
        // children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_line,this);
        mTop_line = view.findViewById(R.id.order_line_top);
        mBottom_line = view.findViewById(R.id.order_line_bottom);
        mIv_status = (ImageView)view.findViewById(R.id.iv_order_status);
        mTv_status = (TextView) view.findViewById(R.id.tv_order_status);
    }

    /**
     * Only the four constants have an effect; any other value leaves both connectors unchanged.
     * NONE_LINE is the only case that makes connectors visible again, so it is how a reused node
     * gets back both lines.
     */
    public void hideLine(int hideLine){
        switch (hideLine){
            case TOP_LINE:
                mTop_line.setVisibility(GONE);
                break;
            case BOTTOM_LINE:
                mBottom_line.setVisibility(GONE);
                break;
            case ALL_LINE:
                mTop_line.setVisibility(GONE);
                mBottom_line.setVisibility(GONE);
                break;
            case NONE_LINE:
                mTop_line.setVisibility(VISIBLE);
                mBottom_line.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * 设置节点状态-文本状态
     */
    public void setNodeStyleWithText(@NonNull String text){
        // Only the text label is shown here. Any icon set by an earlier style call is left
        // unchanged.
        mTv_status.setVisibility(VISIBLE);
        mTv_status.setText(text);
    }

    /**
     * 设置节点状态-进行中
     */
    public void setNodeStyleGray(){
        mTv_status.setVisibility(GONE);
        mIv_status.setImageResource(R.drawable.icon_way_bill_trace_go);
    }

    /**
     * 设置节点状态-已完成
     */
    public void setNodeStyleSuccess(){
        mTv_status.setVisibility(GONE);
        mIv_status.setImageResource(R.drawable.icon_way_bill_trace_success);
    }

    /**
     * Like the gray and success styles, it hides the text label before setting the icon.
     */
    public void setNodeStyleWarning(){
        mTv_status.setVisibility(GONE);
        mIv_status.setImageResource(R.drawable.warning);
    }

}
