/*
 * Shows a list of scanned light-bar unbind records, with a user info line above it. The
 * constructors inflate the layout and connect a vertical RecyclerView to a
 * BatchUnbindLightBarAdapter, and insertData puts each new record at the top of that list.
 * setUserInfo formats the phone number, masks its middle digits when asked, and reuses the last
 * non-empty name it was given. Tapping the mask icon hides the icon and notifies the registered
 * listener.
 */
package com.jaldedor.android.operate.widget.scanpanel;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.BatchUnbindLightBarAdapter;
import com.jaldedor.android.operate.model.BatchUnbindLightBarModel;

public class BatchUnbindLightBarScanPanelLayout extends ConstraintLayout {
    private BatchUnbindLightBarAdapter mAdapter;
    private RecyclerView mScanRecycleView;

    private TextView mTvUserInfo;
    private String mOriginalPhoneNum;
    private String mOriginalName;

    private ImageView mIvAntiDesensitization;
    private TextView mTvCountDesc;
    private TextView mTvCount;

    /**
     * Called when the mask icon is tapped. It may stay null, which the click handler checks before
     * calling it.
     */
    public OnAntiDesensitizationListener mOnAntiDesensitizationListener;

    public void setListener(OnAntiDesensitizationListener onAntiDesensitizationListener) {
        mOnAntiDesensitizationListener = onAntiDesensitizationListener;
    }

    public BatchUnbindLightBarScanPanelLayout(Context context) {
        this(context, null);
    }

    public BatchUnbindLightBarScanPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so initView runs once per instance before any public
     * method can be used.
     */
    public BatchUnbindLightBarScanPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_batch_unbind_light_bar_list_content_panel, this, true);
        mTvUserInfo = findViewById(R.id.tv_user_info);
        mIvAntiDesensitization = findViewById(R.id.iv_anti_desensitization);
        mTvCountDesc = findViewById(R.id.tv_count_desc);
        mTvCount = findViewById(R.id.tv_count);
        // The count label and value start hidden, and nothing in this class shows them again.
        mTvCountDesc.setVisibility(GONE);
        mTvCount.setVisibility(GONE);

        mScanRecycleView = findViewById(R.id.rv_scan);
        initScanRecyclerView(context);
        initListener();
    }

    private void initScanRecyclerView(Context context) {
        mAdapter = new BatchUnbindLightBarAdapter();
        mScanRecycleView.setLayoutManager(new LinearLayoutManager(context));
        mScanRecycleView.setAdapter(mAdapter);
    }

    private void initListener(){
        mIvAntiDesensitization.setOnClickListener(view -> {
            // The icon is hidden before the listener runs, so a second tap cannot reach the
            // listener again.
            mIvAntiDesensitization.setVisibility(GONE);
            if (mOnAntiDesensitizationListener != null){
                mOnAntiDesensitizationListener.onAntiDesensitization();
            }
        });
    }

    public void insertData(BatchUnbindLightBarModel scanModel) {
        // Index 0 puts the newest scan at the top of the list.
        mAdapter.addData(0, scanModel);
    }

    public void setUserInfo(boolean antiDesensitization, String phoneNum, String name) {
        // An empty or null phone number returns early and leaves the shown text and stored values
        // unchanged.
        if (TextUtils.isEmpty(phoneNum)){
            return;
        }
        mOriginalPhoneNum = phoneNum;
        // 隐藏手机号中间四位
        if (antiDesensitization && phoneNum.length() >= 11){
            phoneNum = phoneNum.substring(0, 3) + "****" +
                    phoneNum.substring(7);
        }
        // A non-empty name is stored, so later calls that pass no name still show it. If no name
        // was ever given, only the phone number is shown.
        if (!TextUtils.isEmpty(name)){
            mOriginalName = name;
            mTvUserInfo.setText(phoneNum + "   " + name);
        } else if (!TextUtils.isEmpty(mOriginalName)){
            mTvUserInfo.setText(phoneNum + "   " + mOriginalName);
        } else {
            mTvUserInfo.setText(phoneNum);
        }
    }

    /**
     * Returns the number of records the adapter currently holds, or 0 when there is no adapter.
     */
    public int getListSize(){
        return mAdapter != null ? mAdapter.getData().size() : 0;
    }

    public interface OnAntiDesensitizationListener {
        void onAntiDesensitization();
    }
}
