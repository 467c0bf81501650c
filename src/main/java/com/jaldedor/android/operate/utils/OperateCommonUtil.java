/*
 * Static helpers shared by operation scan screens: many classify an operation-type string into
 * page groups, and the rest map it to a union code or numeric code, build batch numbers, create
 * tag TextViews, set music volume, list picker dates and swap a flash icon. The page matchers
 * compose: isCollectionPage calls isSecondCollectionPage, and the union-code, decoder, permission
 * and operation-code helpers are built from several matchers. Shared state is the static $ipChange
 * hook, which diverts every method when set, and the flashLightOn flag, which setFlashLightOn
 * writes and changeFlashLightBg reads, so set it before refreshing the icon. User-dependent
 * answers read the XNUser and XNLogin singletons at call time.
 */
package com.jaldedor.android.operate.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.uikit.util.ScreenUtils;
import com.milavan.wireless.sdk.uikit.util.Utils;
import com.jaldedor.android.base.util.DateTransformUtil;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.widget.picker.CollectionTimePickerItem;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.widget.LimitLengthTagLayout;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * All members are static; no instance state exists, and the dispatch hook and flash flag are
 * shared across the whole process.
 */
public class OperateCommonUtil {
    /**
     * When non-null, every method forwards its arguments, boxed in an Object array, to
     * ipc$dispatch with a fixed key and returns that result cast to its own return type, skipping
     * its own body. When null, the bodies below run. Being volatile, a value set on one thread is
     * seen by others.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "OperateCommonUtil";
    /**
     * Last value passed to setFlashLightOn, false until first set; read only by
     * changeFlashLightBg.
     */
    private static boolean flashLightOn;

    public static boolean isStationSiteCode() {
        IpChange ipChange = $ipChange;
        boolean isStation = false;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("966c6e29", new Object[0])).booleanValue();
        }
        // The site type is read from the XNUser singleton on each call; only the exact value 6
        // gives true.
        if (XNUser.getInstance().getSiteType() == 6) {
            isStation = true;
        }
        return isStation;
    }

    public static boolean isBoundSiteCode() {
        IpChange ipChange = $ipChange;
        boolean isBound = false;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("1cf0acf3", new Object[0])).booleanValue();
        }
        // Same check as isStationSiteCode but against 15, so for one user at most one of the two
        // can be true.
        if (XNUser.getInstance().getSiteType() == 15) {
            isBound = true;
        }
        return isBound;
    }

    public static String getOperateRealUnionCode(String operationType) {
        IpChange ipChange = $ipChange;
        int deliveryPage = 0;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("1aebbd7f", new Object[]{operationType});
        }
        // Order matters: pieBound, deliveryOrSender, deliverMixScan and villagePieScan win first.
        // "pieScan", though a delivery page in isDeliveryPage, is not listed, so it falls through
        // to the default union code. Example: "SecondCollectionScan" skips this branch and gets
        // the second-collection code, while "collectScan" gets the default.
        if (isBoundDeliveryPage(operationType) || isDeliverySenderPage(operationType) || isDeliveryMixScanPage(operationType) || isVillageDeliveryPage(operationType)) {
            deliveryPage = 1;
        }
        if (deliveryPage != 0) {
            return XNUser.getInstance().getDeliveryUnionCode();
        } else if (isSecondCollectionPage(operationType)) {
            return XNUser.getInstance().getSecCollectionUnionCode();
        }
        return XNUser.getInstance().getUnionCode();
    }

    public static boolean isSupportPdaCnDecoder(String operationType) {
        IpChange ipChange = $ipChange;
        boolean supported = false;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("aee8d6a6", new Object[]{operationType})).booleanValue();
        }
        // Together these accept pieBound, pieScan, deliveryOrSender, deliverMixScan, transitScan,
        // collectScan and SecondCollectionScan; null or empty gives false because each matcher
        // rejects it.
        if (isDeliveryPage(operationType) || isTransitScanPage(operationType) || isCollectionPage(operationType)) {
            supported = true;
        }
        return supported;
    }

    public static boolean isSupportSiteDeliveryPage(String operationType) {
        IpChange ipChange = $ipChange;
        boolean supported = false;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("fe0a0844", new Object[]{operationType})).booleanValue();
        }
        // Accepts pieBound, deliveryOrSender, transitScan, outBound and deliverMixScan; unlike
        // isSupportPdaCnDecoder, plain pieScan and both collection scans are excluded.
        if (isBoundDeliveryPage(operationType) || isDeliverySenderPage(operationType) || isTransitScanPage(operationType) || isBoundCollectionPage(operationType) || isDeliveryMixScanPage(operationType)) {
            supported = true;
        }
        return supported;
    }

    public static boolean isBoundDeliveryPage(String operationType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("f6e86c8c", new Object[]{operationType})).booleanValue();
        } else if (TextUtils.isEmpty(operationType)) {
            return false;
        } else {
            return "pieBound".equals(operationType);
        }
    }

    public static boolean isVillageDeliveryPage(String operationType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("5986ba", new Object[]{operationType})).booleanValue();
        } else if (TextUtils.isEmpty(operationType)) {
            return false;
        } else {
            return "villagePieScan".equals(operationType);
        }
    }

    public static boolean isDeliverySenderPage(String operationType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("28f8b557", new Object[]{operationType})).booleanValue();
        } else if (TextUtils.isEmpty(operationType)) {
            return false;
        } else {
            return "deliveryOrSender".equals(operationType);
        }
    }

    public static boolean isDeliveryPage(String operationType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("e77565c2", new Object[]{operationType})).booleanValue();
        } else if (TextUtils.isEmpty(operationType)) {
            return false;
        } else {
            // A superset of isBoundDeliveryPage, isDeliverySenderPage and isDeliveryMixScanPage
            // plus "pieScan"; "villagePieScan" is not included.
            return "pieBound".equals(operationType) || "pieScan".equals(operationType) || "deliveryOrSender".equals(operationType) || "deliverMixScan".equals(operationType);
        }
    }

    public static boolean isDeliveryMixScanPage(String operationType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("27c30e1f", new Object[]{operationType})).booleanValue();
        } else if (TextUtils.isEmpty(operationType)) {
            return false;
        } else {
            return "deliverMixScan".equals(operationType);
        }
    }

    public static boolean isCollectionPage(String operationType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("ec040d6c", new Object[]{operationType})).booleanValue();
        } else if (TextUtils.isEmpty(operationType)) {
            return false;
        } else {
            // Counts both first and second collection, so any second-collection type is also a
            // collection page for every caller of this method.
            return "collectScan".equals(operationType) || isSecondCollectionPage(operationType);
        }
    }

    public static boolean isSecondCollectionPage(String operationType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("54283c80", new Object[]{operationType})).booleanValue();
        } else if (TextUtils.isEmpty(operationType)) {
            return false;
        } else {
            return "SecondCollectionScan".equals(operationType);
        }
    }

    public static boolean isSignScanPage(String operationType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("54b30828", new Object[]{operationType})).booleanValue();
        } else if (TextUtils.isEmpty(operationType)) {
            return false;
        } else {
            // Three sign-scan types qualify; matching is exact and case-sensitive.
            return "autoPhotoSignScan".equals(operationType) || "photoSignScan".equals(operationType) || "stationPdaSignScan".equals(operationType);
        }
    }

    public static boolean isTransitScanPage(String operationType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("b6ddebea", new Object[]{operationType})).booleanValue();
        } else if (TextUtils.isEmpty(operationType)) {
            return false;
        } else {
            return "transitScan".equals(operationType);
        }
    }

    public static boolean isBoundCollectionPage(String operationType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("ead089b6", new Object[]{operationType})).booleanValue();
        } else if (TextUtils.isEmpty(operationType)) {
            return false;
        } else {
            // Only the exact string "outBound" qualifies, as used by isSupportSiteDeliveryPage.
            return "outBound".equals(operationType);
        }
    }

    public static String getOperationType(String operationType) {
        IpChange ipChange = $ipChange;
        int deliveryType = 0;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("67892e44", new Object[]{operationType});
        } else if (TextUtils.isEmpty(operationType)) {
            return "";
        } else {
            // Only pieBound and pieScan map to "2100"; deliveryOrSender and deliverMixScan match
            // none of the later cases and return "". Either collection type gives "2200",
            // "inBound" gives "1100" and "returnScan" gives "3500".
            if ("pieBound".equals(operationType) || "pieScan".equals(operationType)) {
                deliveryType = 1;
            }
            if (deliveryType != 0) {
                return "2100";
            } else if (isCollectionPage(operationType)) {
                return "2200";
            } else {
                if ("inBound".equals(operationType)) {
                    return "1100";
                }
                if ("returnScan".equals(operationType)) {
                    return "3500";
                }
                return "";
            }
        }
    }

    public static boolean isCheckKwCodePage(String operationType) {
        IpChange ipChange = $ipChange;
        boolean checkKwCode = false;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("e728b65b", new Object[]{operationType})).booleanValue();
        }
        // Unlike the is*Page matchers, these use equalsIgnoreCase, so "collectscan" also matches.
        // Null is not rejected up front, but equalsIgnoreCase(null) is false for every entry, so
        // the result is false.
        if ("collectScan".equalsIgnoreCase(operationType) || "SecondCollectionScan".equalsIgnoreCase(operationType) || "warehouseMove".equalsIgnoreCase(operationType) || "Inventory".equalsIgnoreCase(operationType) || "deliverMixScan".equalsIgnoreCase(operationType)) {
            checkKwCode = true;
        }
        return checkKwCode;
    }

    public static boolean isCheckRfidCodePage(String operationType) {
        IpChange ipChange = $ipChange;
        boolean checkRfidCode = false;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("56cc887e", new Object[]{operationType})).booleanValue();
        }
        // Same case-insensitive matching as isCheckKwCodePage but narrower: Inventory and
        // deliverMixScan pass that check and fail this one.
        if ("collectScan".equalsIgnoreCase(operationType) || "SecondCollectionScan".equalsIgnoreCase(operationType) || "warehouseMove".equalsIgnoreCase(operationType)) {
            checkRfidCode = true;
        }
        return checkRfidCode;
    }

    public static boolean isNeedMorePermissions(String mToOperation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("2c1dae44", new Object[]{mToOperation})).booleanValue();
        } else if (TextUtils.isEmpty(mToOperation)) {
            return false;
        } else {
            // Covers every delivery type, both collection types, the three sign-scan types and
            // "bounceScan"; anything else, null or empty gives false.
            return isDeliveryPage(mToOperation) || isDeliveryMixScanPage(mToOperation) || isCollectionPage(mToOperation) || isSignScanPage(mToOperation) || "bounceScan".equals(mToOperation);
        }
    }

    public static boolean isMatchDesensitizedPhone(String originalPhone, String desensitizedPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("5a5eeff", new Object[]{originalPhone, desensitizedPhone})).booleanValue();
        } else if (TextUtils.isEmpty(desensitizedPhone) || TextUtils.isEmpty(originalPhone)) {
            return false;
        } else {
            // The original number is passed through StringUtils.mobileEncrypt and that result is
            // compared with the given masked string, ignoring case.
            return StringUtils.mobileEncrypt(originalPhone).equalsIgnoreCase(desensitizedPhone);
        }
    }

    // Batch number: middle 16 hex chars of the MD5 of the inputs, the login user id and the current time
    public static String doBatchNno(String userId, String batchType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("ae9ad525", new Object[]{userId, batchType});
        }
        // The millisecond timestamp makes repeat calls with the same arguments produce different
        // inputs unless they land in the same millisecond. A null userId or batchType is formatted
        // as the text "null".
        String strBatchUnique = String.format(Locale.CHINA, "%s%s%s%d", new Object[]{userId, XNLogin.getUserId(), batchType, Long.valueOf(System.currentTimeMillis())});
        String strBatchNo = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(strBatchUnique.getBytes("utf-8"));
            byte[] digest = messageDigest.digest();
            StringBuffer stringBuffer = new StringBuffer();
            // Each signed byte is mapped to 0..255 and written as two lowercase hex digits, so the
            // 16-byte digest yields 32 characters. Example: byte -1 becomes 255, "ff"; byte 10
            // becomes "0a" through the zero padding.
            for (byte b : digest) {
                int unsignedByte = b;
                if (b < 0) {
                    unsignedByte += 256;
                }
                if (unsignedByte < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(unsignedByte));
            }
            // substring(8, 24) keeps characters 8 to 23, the hex of digest bytes 4 to 11, giving
            // 16 characters.
            strBatchNo = new String(stringBuffer.toString().substring(8, 24).getBytes("utf-8"), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.d("doBatchNno", "build batch success: " + strBatchNo);
        return strBatchNo;
    }

    public static int getListPosition(List<WaybillResultModel> dataList, String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("1b6773d2", new Object[]{dataList, waybillNo})).intValue();
        }
        int position = -1;
        // Returns -1 for an empty waybill number, a null or empty list, or no match; null entries
        // are skipped. The loop stops at the first match, so later duplicates are never reported.
        if (!TextUtils.isEmpty(waybillNo) && dataList != null && dataList.size() != 0) {
            int dataSize = dataList.size();
            int i = 0;
            while (true) {
                if (i >= dataSize) {
                    break;
                }
                WaybillResultModel model = dataList.get(i);
                if (model != null && waybillNo.equals(model.getWaybillNo())) {
                    position = i;
                    break;
                }
                i++;
            }
        }
        return position;
    }

    public static TextView getTagTextView(Context context, String textColor, String bgColor, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TextView) ipChange.ipc$dispatch("5a7403fd", new Object[]{context, textColor, bgColor, text});
        }
        TextView textView = new TextView(context);
        // A color is parsed only after PatternUtils.isColor accepts it; otherwise the TextView
        // keeps its default text color or no background.
        if (!TextUtils.isEmpty(textColor) && PatternUtils.isColor(textColor)) {
            textView.setTextColor(Color.parseColor(textColor));
        }
        textView.setText(text);
        textView.setTextSize(12.0f);
        textView.setSingleLine();
        if (!TextUtils.isEmpty(bgColor) && PatternUtils.isColor(bgColor)) {
            GradientDrawable roundRect = new GradientDrawable();
            // Shape 0 is GradientDrawable.RECTANGLE; with the 9 dp corner radius it draws a
            // rounded pill behind the 12 sp text.
            roundRect.setShape(0);
            roundRect.setCornerRadius((float) Utils.dp2px(context, 9.0f));
            roundRect.setColor(Color.parseColor(bgColor));
            textView.setBackground(roundRect);
        }
        // Padding is 5 dp left and right and 1 dp top and bottom, converted to pixels for this
        // context.
        textView.setPadding(Utils.dp2px(context, 5.0f), Utils.dp2px(context, 1.0f), Utils.dp2px(context, 5.0f), Utils.dp2px(context, 1.0f));
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for width and height; MarginLayoutParams let
        // margins be set on the view afterwards.
        textView.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return textView;
    }

    public static TextView getListTagTextView(Context context, LimitLengthTagLayout.Tag tag, View.OnClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TextView) ipChange.ipc$dispatch("614fd647", new Object[]{context, tag, listener});
        }
        TextView textView = new TextView(context);
        // tag is dereferenced with no null check, so it must be non-null. Font and background
        // colors apply only when PatternUtils.isColor accepts them.
        if (!TextUtils.isEmpty(tag.getFontColor()) && PatternUtils.isColor(tag.getFontColor())) {
            textView.setTextColor(Color.parseColor(tag.getFontColor()));
        }
        textView.setText(tag.getName());
        textView.setTextSize(13.0f);
        textView.setSingleLine();
        if (!TextUtils.isEmpty(tag.getBgColor()) && PatternUtils.isColor(tag.getBgColor())) {
            GradientDrawable roundRect = new GradientDrawable();
            roundRect.setShape(0);
            roundRect.setCornerRadius((float) Utils.dp2px(context, 4.0f));
            roundRect.setColor(Color.parseColor(tag.getBgColor()));
            textView.setBackground(roundRect);
        }
        if (!TextUtils.isEmpty(tag.getType())) {
            // The type is matched by substring, and addLabels or updateLabels is checked first, so
            // a type also containing customerCenter still gets the add icon. Other types get no
            // icon. The icon sits left of the text with 4 dp between.
            if (tag.getType().contains("addLabels") || tag.getType().contains("updateLabels")) {
                textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_customer_lables_add), null, null, null);
                textView.setCompoundDrawablePadding(ScreenUtils.dpToPxInt(context, 4.0f));
            } else if (tag.getType().contains("customerCenter")) {
                textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_customer_lables), null, null, null);
                textView.setCompoundDrawablePadding(ScreenUtils.dpToPxInt(context, 4.0f));
            }
        }
        textView.setPadding(Utils.dp2px(context, 5.0f), Utils.dp2px(context, 1.0f), Utils.dp2px(context, 5.0f), Utils.dp2px(context, 1.0f));
        // The tag object is stored on the view only when a listener is given, so the click handler
        // can read it back through getTag.
        if (listener != null) {
            textView.setTag(tag);
            textView.setOnClickListener(listener);
        }
        return textView;
    }

    public static TextView getCommonTextView(Context context, String text, int textColor, int textSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TextView) ipChange.ipc$dispatch("63dfadac", new Object[]{context, text, new Integer(textColor), new Integer(textSize)});
        }
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(textColor);
        // The int is widened to float and setTextSize(float) uses scaled-pixel units, so textSize
        // is in sp.
        view.setTextSize(textSize);
        return view;
    }

    // Mutes on 0, otherwise only raises the music volume to the given percentage
    public static void setAppAudioVolume(Context context, int progress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ec27d8f3", new Object[]{context, new Integer(progress)});
        } else if (context != null) {
            // "audio" is Context.AUDIO_SERVICE; a null context or a null service leaves the volume
            // untouched.
            AudioManager audioManager = (AudioManager) context.getSystemService("audio");
            if (audioManager != null) {
                // Stream 3 is AudioManager.STREAM_MUSIC; the flags argument 0 shows no volume UI
                // and plays no sound.
                int maxStreamVolume = audioManager.getStreamMaxVolume(3);
                int currentStreamVolume = audioManager.getStreamVolume(3);
                if (progress == 0) {
                    audioManager.setStreamVolume(3, 0, 0);
                    return;
                }
                // progress is taken as a percentage of the stream maximum and rounded up. Example:
                // max 15 and progress 50 give ceil(7.5) = 8; with current volume 10 nothing
                // changes, with current 5 the volume becomes 8.
                double ceil = Math.ceil(progress * maxStreamVolume * 0.01d);
                if (((int) ceil) >= currentStreamVolume) {
                    audioManager.setStreamVolume(3, (int) ceil, 0);
                }
            }
        }
    }

    public static Long[] getIpcOperateTimeRange(String operateTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Long[]) ipChange.ipc$dispatch("9346bd67", new Object[]{operateTime});
        } else if (TextUtils.isEmpty(operateTime)) {
            return null;
        } else {
            try {
                // Parsed in the device's default time zone; text not matching the pattern throws
                // ParseException and null is returned.
                long opt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(operateTime).getTime();
                // Returns epoch seconds from 5 s before to 10 s after the operate time, using
                // integer division. Example: a parsed time of 1,000,000 ms gives [995, 1010].
                return new Long[]{Long.valueOf((opt - 5000) / 1000), Long.valueOf((10000 + opt) / 1000)};
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static List<CollectionTimePickerItem> getDataPickerSelectedTimes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("f268bc83", new Object[0]);
        }
        List<CollectionTimePickerItem> pickerTimes = new ArrayList<>();
        Date selectedDate = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Builds 11 entries: five past days oldest first, today, then five future days, each using
        // its yyyy-MM-dd text as both label and value. The int product is at most 5 × 86,400,000 =
        // 432,000,000, within int range.
        for (int i = 5; i > 0; i--) {
            String pastDate = formatter.format(new Date(selectedDate.getTime() - ((long) (((i * 24) * 60) * 60 * 1000))));
            pickerTimes.add(new CollectionTimePickerItem(pastDate, pastDate));
        }
        // Today's value comes from getPickerYYYYMMDD, which drops a leading zero from the month,
        // so it can differ in form from the other entries (month "07" becomes "7"); its label is
        // the fixed text 今天.
        pickerTimes.add(new CollectionTimePickerItem("今天", getPickerYYYYMMDD(System.currentTimeMillis())));
        for (int i = 1; i <= 5; i++) {
            String futureDate = formatter.format(new Date(selectedDate.getTime() + ((long) (((i * 24) * 60) * 60 * 1000))));
            pickerTimes.add(new CollectionTimePickerItem(futureDate, futureDate));
        }
        return pickerTimes;
    }

    public static List<CollectionTimePickerItem> getPickerSelectedTimes(int selectedBeforeDays, int selectedAfterDays) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("89f93a59", new Object[]{new Integer(selectedBeforeDays), new Integer(selectedAfterDays)});
        }
        // Like getDataPickerSelectedTimes but with caller-chosen counts: past days, then today,
        // then future days, in date order. A zero or negative count adds nothing on that side, so
        // the list always holds at least today.
        List<CollectionTimePickerItem> pickerTimes = new ArrayList<>();
        Date selectedDate = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = selectedBeforeDays; i > 0; i--) {
            // The day offset is multiplied in long. One day is 86,400,000 ms, so large day
            // counts stay exact.
            String pastDate = formatter.format(new Date(selectedDate.getTime() - (((long) i) * 24 * 60 * 60 * 1000)));
            pickerTimes.add(new CollectionTimePickerItem(pastDate, pastDate));
        }
        pickerTimes.add(new CollectionTimePickerItem("今天", getPickerYYYYMMDD(System.currentTimeMillis())));
        for (int i = 1; i <= selectedAfterDays; i++) {
            String futureDate = formatter.format(new Date(selectedDate.getTime() + (((long) i) * 24 * 60 * 60 * 1000)));
            pickerTimes.add(new CollectionTimePickerItem(futureDate, futureDate));
        }
        return pickerTimes;
    }

    public static String getPickerYYYYMMDD(long selectedTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("8735ec07", new Object[]{new Long(selectedTime)});
        }
        // Splits on "-" and strips a single leading zero from the month only; year and day keep
        // their form, so month "07" with day "05" yields "7" and "05".
        String formattedDate = DateTransformUtil.formatDate(selectedTime, "yyyy-MM-dd");
        String[] timeArr = formattedDate.split("-");
        if (timeArr[1].startsWith("0")) {
            timeArr[1] = timeArr[1].substring(1);
        }
        return timeArr[0] + "-" + timeArr[1] + "-" + timeArr[2];
    }

    public static String handleNodeName(String nodeName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("37fafe9a", new Object[]{nodeName});
        } else if (TextUtils.isEmpty(nodeName)) {
            return "";
        } else {
            // Every occurrence of the literal is removed, then outer whitespace is trimmed; names
            // without it come back unchanged, and null or empty gives "".
            if (nodeName.contains("公共服务站")) {
                return nodeName.replace("公共服务站", "").trim();
            }
            return nodeName;
        }
    }

    public static void changeFlashLightBg(ImageView imageView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b85cf5fc", new Object[]{imageView});
        } else if (imageView != null) {
            // Reads the shared flag, so setFlashLightOn must run first for the icon to show a new
            // state; a null view is ignored.
            imageView.setImageResource(flashLightOn ? R.drawable.flash_light_on_icon : R.drawable.flash_light_icon);
        }
    }

    public static void setFlashLightOn(boolean mFlashLightOn) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e74b9286", new Object[]{new Boolean(mFlashLightOn)});
        } else {
            // Only stores the flag; no icon changes until changeFlashLightBg is called.
            flashLightOn = mFlashLightOn;
        }
    }
}
