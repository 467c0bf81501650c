/*
 * Shows purchase notes fetched through SMSDataManager and keeps a shared-preference flag saying
 * whether the user has agreed to them. initView loads the flag and wires the buttons, initData
 * requests the notes under event id 0, and the manager answers through onLoading, onHandlerResult
 * and onError. The first agree sends confirmNotes under event id 1, and its reply, success or
 * failure, finishes the activity. Later agrees, disagree and back close at once, and closing with
 * no agree on record also posts CloseSMSPageEvent on the default EventBus.
 */
package com.jaldedor.android.sms.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.util.SPUtils;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.event.CloseSMSPageEvent;
import com.jaldedor.android.sms.mtop.SMSDataManager;
import com.jaldedor.android.sms.mtop.response.ShowBuyNotesResponse;

import org.greenrobot.eventbus.EventBus;

public class SMSPurchaseNotesFragment extends SMSBaseFragment {
    private static final String TAG = SMSPurchaseNotesFragment.class.getSimpleName();
    /**
     * Preference key that is set to true whenever the agree button is tapped.
     */
    public static final String HAS_REPORT_PURCHASE_NOTES = "has_report_purchase_note_V1.2";
    private TextView mTitleView;
    private TextView mContentView;
    private Button mAgreeButton;
    private Button mDisagreeButton;
    /**
     * In-memory copy of the flag, read in initView and set true on the first agree before the
     * confirm request goes out, so a second tap closes instead of sending it again.
     */
    private boolean hasReportNotes;
    /**
     * Event id of the notes request; the confirm request uses 1, and the callbacks tell the two
     * replies apart by comparing against this value.
     */
    private static final int WHAT_SHOW_NOTES = 0;

    public static SMSPurchaseNotesFragment newInstance() {
        Bundle args = new Bundle();
        SMSPurchaseNotesFragment fragment = new SMSPurchaseNotesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_sms_xn_purchase_notes;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Read before the buttons are wired, so even the first click sees the stored value.
        hasReportNotes = SPUtils.instance().getBoolean(HAS_REPORT_PURCHASE_NOTES, false);
        initTitle();
        mTitleView = (TextView) mRootView.findViewById(R.id.tv_purchase_title);
        mContentView = (TextView) mRootView.findViewById(R.id.tv_content);
        mAgreeButton = (Button) mRootView.findViewById(R.id.b_agree);
        mDisagreeButton = (Button) mRootView.findViewById(R.id.b_disagree);
        mAgreeButton.setOnClickListener(mOnClickListener);
        mDisagreeButton.setOnClickListener(mOnClickListener);
    }

    @Override
    public void initData() {
        super.initData();
        // Replies come back to this fragment's callbacks tagged with WHAT_SHOW_NOTES.
        SMSDataManager.instance().showBuyNotes(WHAT_SHOW_NOTES, this);
    }

    private void initTitle() {
        RelativeLayout titleLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_title_bar_layout);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        ImageView mLeftViewBack = (ImageView) mRootView.findViewById(R.id.iv_left_title_back);
        TextView tvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.xn_sms_buy_instructions));
        // The back arrow goes through closePurchaseFragment, so it behaves like disagree.
        mLeftViewBack.setOnClickListener(v -> closePurchaseFragment());
    }

    public void closePurchaseFragment() {
        // Only when no agree is on record is the flag stored as false and CloseSMSPageEvent
        // posted; after an agree the activity is just finished.
        if (!hasReportNotes) {
            SPUtils.instance().putBoolean(HAS_REPORT_PURCHASE_NOTES, false);
            EventBus.getDefault().post(new CloseSMSPageEvent());
        }
        // getActivity returns null once the fragment is detached, for example when a reply arrives
        // late.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onLoading(Object request, int eventId) {
        showXNLoadingDialog();
    }

    @Override
    public void onError(Object request, int eventId, String error, AsynEventException e) {
        hideXNLoadingDialog();
        // A failed notes load leaves the page open with empty text, while a failed confirm (id 1)
        // still finishes the activity just as a successful one does.
        if (eventId != WHAT_SHOW_NOTES && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onHandlerResult(Object request, int eventId, Object result) {
        hideXNLoadingDialog();
        // showBuyNotes and confirmNotes both answer a ShowBuyNotesResponse; the notes are shown, the confirm closes.
        ShowBuyNotesResponse response = (ShowBuyNotesResponse) result;
        // Both the outer data wrapper and the inner result are checked; if either is missing, the
        // text update is skipped, but the id check below still runs.
        if (response.getData() != null) {
            ShowBuyNotesResponse.Result data = response.getData().getData();
            if (data != null) {
                LogUtils.d(TAG, " content = " + data.getContent() + " title = " + data.getTitle());
                if (eventId == WHAT_SHOW_NOTES) {
                    mTitleView.setText(data.getTitle());
                    mContentView.setText(data.getContent());
                }
            }
        }
        // The notes load ends here; any other id is the confirm reply, which closes the page.
        if (eventId == WHAT_SHOW_NOTES) {
            return;
        }

        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Compares view references rather than view ids.
            if (mAgreeButton == v) {
                //点击同意展示，如果已经上报详情，直接退出，如果没有上报详情，第一次点击同意上报详情，第二次点击直接退出
                SPUtils.instance().putBoolean(HAS_REPORT_PURCHASE_NOTES, true);
                // This still holds the startup value, because the preference write just above does
                // not update the field.
                if (!hasReportNotes) {
                    //首次点击同意时上报，结果回调中退出
                    hasReportNotes = true;
                    SMSDataManager.instance().confirmNotes(1, SMSPurchaseNotesFragment.this);
                } else {
                    closePurchaseFragment();
                }
            } else if (mDisagreeButton == v) {
                closePurchaseFragment();
            }
        }
    };
}
