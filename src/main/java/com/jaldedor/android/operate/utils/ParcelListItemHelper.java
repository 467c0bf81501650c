package com.jaldedor.android.operate.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.uikit.util.Utils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.BillModel;
import com.jaldedor.android.operate.model.TagsModel;
import com.jaldedor.android.operate.widget.LimitLengthTagLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for rendering parcel list items.
 */
public class ParcelListItemHelper {

    public static transient volatile IpChange $ipChange;

    /**
     * Used for colors, dp conversion and inflating the SMS status view. bindStatusBadge does
     * nothing while it is null.
     */
    private Context context;

    public ParcelListItemHelper(Context context) {
        this.context = context;
    }

    /**
     * Bind the customer logo image to the image view.
     *
     * @param imageView The ImageView to load the logo into.
     * @param logoUrl   The URL or resource identifier of the logo.
     */
    public void bindCustomerLogo(ImageView imageView, String logoUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("af386b6c", new Object[]{this, imageView, logoUrl});
            return;
        }

        if (imageView != null) {
            ViewUtils.setCustomerLogo(imageView, logoUrl);
        }
    }

    /**
     * Bind the waybill number to the text view.
     * Shows the view only when the number is not empty.
     *
     * @param waybillNoView The TextView to show the waybill number.
     * @param waybillNo    The waybill number string.
     */
    public void bindWaybillNo(TextView waybillNoView, String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1ccae9a6", new Object[]{this, waybillNoView, waybillNo});
            return;
        }

        if (waybillNoView == null) {
            return;
        }

        // The number is shown with a fixed prefix, e.g. "123" becomes "单号 123".
        if (!TextUtils.isEmpty(waybillNo)) {
            ViewUtils.showHideView(waybillNoView, true);
            waybillNoView.setText(String.format("单号 %s", waybillNo));
        } else {
            ViewUtils.showHideView(waybillNoView, false);
        }
    }

    /**
     * Bind text to a TextView and show it only when the text is not empty.
     *
     * @param textView The TextView to bind text to.
     * @param text    The text to display.
     */
    public void bindTextOrHide(TextView textView, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56958b85", new Object[]{this, textView, text});
            return;
        }

        if (textView == null) {
            return;
        }

        // The view is made visible before its text changes.
        if (!TextUtils.isEmpty(text)) {
            ViewUtils.showHideView(textView, true);
            textView.setText(text);
        } else {
            ViewUtils.showHideView(textView, false);
        }
    }

    /**
     * Set the text first, then show the TextView; hide it when the text is empty.
     *
     * @param textView The TextView to bind text to.
     * @param text    The text to display.
     */
    public void bindTextThenShow(TextView textView, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("90602d64", new Object[]{this, textView, text});
            return;
        }

        if (textView == null) {
            return;
        }

        // The text is set while the view may still be hidden, and then the view is shown.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            ViewUtils.showHideView(textView, true);
        } else {
            ViewUtils.showHideView(textView, false);
        }
    }

    /**
     * Bind plain text to a TextView and show it only when the text is not empty.
     *
     * @param textView The TextView to bind text to.
     * @param text    The plain text to display.
     */
    public void bindPlainText(TextView textView, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ca2acf43", new Object[]{this, textView, text});
            return;
        }

        if (textView == null) {
            return;
        }

        if (!TextUtils.isEmpty(text)) {
            ViewUtils.showHideView(textView, true);
            textView.setText(text);
        } else {
            ViewUtils.showHideView(textView, false);
        }
    }

    /**
     * Fill ReceiverName + ReceiverPhone + CornetNum for display.
     *
     * @param textView The TextView to bind receiver info to.
     * @param billModel The bill model containing receiver information.
     */
    public void bindReceiverInfo(TextView textView, BillModel billModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dfc78741", new Object[]{this, textView, billModel});
            return;
        }

        if (textView == null || billModel == null) {
            return;
        }

        String receiverName = billModel.getReceiverName();
        String receiverPhone = billModel.getReceiverPhone();
        // The cornet number is wrapped in brackets, or left out when it is empty.
        String cornetNumStr = !TextUtils.isEmpty(billModel.getCornetNum())
                ? String.format("[%s]", billModel.getCornetNum())
                : "";

        // Without a name, the output is phone then cornet, e.g. "P[7]". With a name, a space
        // follows the name, e.g. "N P[7]".
        if (TextUtils.isEmpty(receiverName)) {
            textView.setText(String.format(("%s%s"),
                    StringUtils.getEmptyParams(receiverPhone),
                    cornetNumStr));
        } else {
            textView.setText(String.format(("%s %s%s"),
                    StringUtils.getEmptyParams(receiverName),
                    StringUtils.getEmptyParams(receiverPhone),
                    cornetNumStr));
        }
    }

    /**
     * Bind status badge with appropriate styling.
     * Handles different status types with different colors.
     *
     * @param textView The TextView for status display.
     * @param billModel The bill model containing status information.
     */
    public void bindStatusBadge(TextView textView, BillModel billModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fa388060", new Object[]{this, textView, billModel});
            return;
        }

        if (context == null || billModel == null || textView == null) {
            return;
        }

        String status = billModel.getStatus();
        String statusDesc = billModel.getStatusDesc();

        // An empty description hides the badge and returns before any styling, so the previous
        // background and color stay on the view.
        if (TextUtils.isEmpty(statusDesc)) {
            ViewUtils.showHideView(textView, false);
            return;
        }

        ViewUtils.showHideView(textView, true);
        // A match on either status code or on the description text alone selects the action-color
        // style. "2400" gets red, and every other value gets grey.
        boolean isSelfTake = "2100".equals(status)
                || "2200".equals(status)
                || "签收未出库".equals(statusDesc);

        if (isSelfTake) {
            textView.setBackgroundResource(R.drawable.shape_waybill_status);
            textView.setTextColor(ContextCompat.getColor(context, R.color.app_action_color));
        } else {
            if ("2400".equals(status)) {
                textView.setBackgroundResource(R.drawable.shape_waybill_status_red);
                textView.setTextColor(ContextCompat.getColor(context, R.color.text_red_warning_color));
            } else {
                textView.setBackgroundResource(R.drawable.shape_waybill_status_grey);
                textView.setTextColor(ContextCompat.getColor(context, R.color.text_second_color));
            }
        }
        textView.setText(statusDesc);
    }

    /**
     * Bind tag layout for express/post tags.
     * Handles SMS status separately from other normal tags.
     *
     * @param tagLayout The LimitLengthTagLayout to bind tags to.
     * @param billModel The bill model containing tag information.
     * @param fromType  The fromType parameter for tag rendering.
     */
    public void bindTagLayout(LimitLengthTagLayout tagLayout, BillModel billModel, int fromType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7486be23", new Object[]{this, tagLayout, billModel, new Integer(fromType)});
            return;
        }

        if (tagLayout == null || billModel == null) {
            return;
        }

        // Tags of type "4" or "7" become one SMS status view. Only the last such tag's name is
        // kept. All other tags pass to the layout in their original order.
        List<TagsModel> tagsList = billModel.getTags();
        List<LimitLengthTagLayout.Tag> normalTagList = new ArrayList<>();
        String smsStatusName = "";
        boolean isContainSms = false;

        // Separate SMS status (type 4, 7) from normal tags
        for (int i = 0; i < tagsList.size(); i++) {
            if ("4".equals(tagsList.get(i).getType()) || "7".equals(tagsList.get(i).getType())) {
                smsStatusName = tagsList.get(i).getName();
                isContainSms = true;
            } else {
                LimitLengthTagLayout.Tag tag = new LimitLengthTagLayout.Tag();
                tag.setName(tagsList.get(i).getName());
                tag.setBgColor(tagsList.get(i).getBgColor());
                tag.setFontColor(tagsList.get(i).getFontColor());
                tag.setType(tagsList.get(i).getType());
                normalTagList.add(tag);
            }
        }

        // Old views are cleared first, so binding the same layout again does not stack tags.
        tagLayout.removeAllViews();

        // Visibility depends on the full tag list, so a list holding only SMS tags still shows the
        // layout, with just the SMS view in it.
        if (tagsList.size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);

            if (isContainSms) {
                View smsStatusView = createSmsStatusView(smsStatusName, tagLayout.getContext(), billModel);
                LinearLayout.LayoutParams smsLl = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                smsLl.rightMargin = Utils.dp2px(context, 6f);
                // The SMS view is added before addViewData, so it always comes first in the row.
                tagLayout.addView(smsStatusView, smsLl);
            }

            tagLayout.addViewData(normalTagList, fromType);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Create SMS status view with appropriate styling.
     * Different colors for different SMS status types.
     *
     * @param name      The status name to display.
     * @param context   The context for resource access.
     * @param billModel The bill model containing SMS status.
     * @return The inflated SMS status view.
     */
    private View createSmsStatusView(String name, Context context, BillModel billModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("79d614bd", new Object[]{this, name, context, billModel});
        }
        // The layout is inflated with the helper's context, while the drawables come from the
        // context passed in.
        View view = View.inflate(this.context, R.layout.layout_textview, null);
        TextView tvStatus = (TextView) view.findViewById(R.id.tv_status);
        tvStatus.setText(name);
        tvStatus.setCompoundDrawablePadding(Utils.dp2px(this.context, 4f));

        // smsStatus 1 gets the green icon. 2 or 7 get the red icon with orange text. Any other
        // value, including 0, gets the blue icon.
        if (billModel.smsStatus == 1) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.sms_status_success_green_circle);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvStatus.setTextColor(this.context.getResources().getColor(R.color.text_main_color));
        } else if (billModel.smsStatus == 2 ||
                billModel.smsStatus == 7) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.sms_status_failed_red_circle);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvStatus.setTextColor(this.context.getResources().getColor(R.color.status_tags_orange_color));
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.sms_status_sending_blue_circle);
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvStatus.setTextColor(this.context.getResources().getColor(R.color.text_main_color));
        }

        return view;
    }
}
