/*
 * A banner view that starts hidden, asks the announcement service for a given page's notice, and
 * shows the returned text. An arrow appears when the notice also has a link. Tapping the banner
 * opens the stored link, if there is one, in a web page and counts the click. Each time the
 * service answers, the optional fetch listener learns whether the banner is now shown. When no
 * service is found, the listener is told false at once.
 */
package com.jaldedor.android.common.widget.announcement;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldedor.android.common.R;
import com.jaldedor.android.common.monitor.page.PagePerformance;
import com.jaldedor.android.common.service.IAnnouncementService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.xone.nrm.newwork.NetWorkReportUtil;
import com.jaldedor.android.router.WindvaneRouter;

public class AnnouncementComponent extends FrameLayout {

    public static final String HOME_PAGE = "home";

    public static final String COLLECTION_PAGE = "collection";

    public static final String DELIVERY_PAGE = "delivery";

    public static final String SIGN_PAGE = "sign";

    //装库
    public static final String MOVE_PACKAGE = "movePackage";
    //拣货
    public static final String MULTI_PACKAGE = "multiPackage";

    public static final String PK_LIST = "packageList";

    public static final String INVENTORY = "inventory";

    public static final String SYSTEM_SETTINGS = "systemSettings";

    private RelativeLayout mRlNoticeLayout;
    private TextView mTvNotice;
    private ImageView mIvArrow;
    /**
     * Link of the last shown announcement. A later announcement with text but no link resets it to
     * null, so taps then open nothing.
     */
    private String mCurrentLink;

    private OnAnnouncementFetchListener mOnAnnouncementFetchListener;

    public void setOnAnnouncementFetchedListener(OnAnnouncementFetchListener onAnnouncementFetchedListener) {
        this.mOnAnnouncementFetchListener = onAnnouncementFetchedListener;
    }

    public AnnouncementComponent(Context context) {
        this(context, null);
    }

    public AnnouncementComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Every constructor ends here. The layout must be inflated before the click listener is
     * attached, because the listener goes on a child view found after inflation. The view stays
     * GONE until a fetch brings text.
     */
    public AnnouncementComponent(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        registerListener();
        setComponentVisibility(false);
    }

    private void initView(Context context) {
        // Inflates the layout straight into this FrameLayout, so the findViewById calls below
        // search the new children.
        inflate(getContext(), R.layout.layout_announcement, this);
        mRlNoticeLayout = findViewById(R.id.rl_notice_container);
        mTvNotice = findViewById(R.id.tv_notice_content);
        mIvArrow = findViewById(R.id.iv_notice_arrow);
    }

    private void registerListener() {
        // The web page opens only when a link is set, but the click is counted either way. Any
        // exception in either step is printed and swallowed, so a tap cannot crash the page.
        mRlNoticeLayout.setOnClickListener(view -> {
            try {
                if (!TextUtils.isEmpty(mCurrentLink)) {
                    WindvaneRouter.launchWebActivity(getContext(), mCurrentLink);
                }
                PagePerformance.countViewClick("\u6eaa\u9e1f\u9996\u9875", "\u5f3a\u63d0\u9192\u516c\u544a");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void setComponentVisibility(boolean isVisible) {
        setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The banner becomes visible only for a non-null model with non-empty text. A null model,
     * empty text, or a missing service hides it.
     */
    public void requestAnnouncement(String pageName) {
        IAnnouncementService announcementService = ServiceFactory.getService(IAnnouncementService.class);
        if (announcementService != null) {
            // Example: text "Closed today" with an empty link hides the arrow, sets mCurrentLink
            // to null, shows the banner and reports true. Empty text hides the banner and reports
            // false.
            announcementService.requestAnnouncement(pageName, (model) -> {
                boolean hasAnnouncement = false;
                if (model != null) {
                    if (!TextUtils.isEmpty(model.text)) {
                        mTvNotice.setText(model.text);
                        if (!TextUtils.isEmpty(model.link)) {
                            mIvArrow.setVisibility(View.VISIBLE);
                            mCurrentLink = model.link;
                        } else {
                            mIvArrow.setVisibility(View.GONE);
                            mCurrentLink = null;
                        }
                        setComponentVisibility(true);
                        hasAnnouncement = true;
                    } else {
                        setComponentVisibility(false);
                    }
                    // The success report runs for any non-null model, even one whose text is
                    // empty, but never for a null model.
                    if (NetWorkReportUtil.getInstance().isNeedReportSuccess()) {
                        NetWorkReportUtil.getInstance().reportNetWorkSuccess();
                    }
                } else {
                    setComponentVisibility(false);
                }
                // hasAnnouncement turns true only on the branch that showed text, so the value
                // passed always matches the banner's visibility.
                if (mOnAnnouncementFetchListener != null) {
                    mOnAnnouncementFetchListener.onFetched(hasAnnouncement);
                }
            });
        } else {
            // With no service there is no asynchronous answer, so the view is hidden and the
            // listener is told false right away, before this method returns.
            setComponentVisibility(false);
            if (mOnAnnouncementFetchListener != null) {
                mOnAnnouncementFetchListener.onFetched(false);
            }
        }
    }
}
