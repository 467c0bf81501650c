/*
 * Maps carrier customer codes to logo drawables and display names, and also holds small view
 * helpers: showing or hiding a view without redundant visibility changes, enabling a radio button
 * together with its text color, and a per-view time gate kept in view tags. Every public method
 * first checks the static $ipChange hook and, when one is installed, forwards its arguments to it
 * and returns its result instead of running the body. Each of the three code-mapping methods works
 * in two steps: a string switch turns the code into a local type number, then a second switch
 * turns that number into resources. The numbering differs between methods, so a new code has to be
 * added to both switches of each one.
 */
package com.jaldedor.android.common.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.uikit.util.ScreenUtils;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.model.ExpressInfoModel;

public class ViewUtils {
    // Hot-patch hook; when set, calls are redirected to the patch.
    public static transient volatile IpChange $ipChange;

    /**
     * Sets the image of imageView from customerCode and does nothing if either argument is null.
     * Unknown codes fall to the default branch and get R.drawable.wzkd. Several codes share one
     * drawable; for example, POSTB (8) and EYB (9) both give chinapost.
     */
    public static void setCustomerLogo(ImageView imageView, String customerCode) {
        IpChange $ipChange = ViewUtils.$ipChange;
        // The initial 1 is the ZTO value: the ZTO case leaves it untouched, so it must stay 1 or
        // ZTO will show a different logo.
        int type = 1;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("9241736", new Object[]{imageView, customerCode});
            return;
        }
        if (imageView != null && customerCode != null) {
            switch (customerCode) {
                case "TTKDEX":
                    type = 5;
                    break;
                // An empty code is the all-carriers entry and maps to 0, which gives
                // R.drawable.all_express.
                case "":
                    type = 0;
                    break;
                case "FW":
                    type = 18;
                    break;
                case "JD":
                    type = 16;
                    break;
                case "JT":
                    type = 15;
                    break;
                case "SF":
                    type = 14;
                    break;
                case "CHG":
                    type = 19;
                    break;
                case "EMS":
                    type = 7;
                    break;
                case "EYB":
                    type = 9;
                    break;
                case "STO":
                    type = 3;
                    break;
                case "YTO":
                    type = 2;
                    break;
                case "ZTO":
                    break;
                case "BNSY":
                    type = 20;
                    break;
                case "DBKD":
                    type = 10;
                    break;
                case "HTKY":
                    type = 6;
                    break;
                case "WZKD":
                    type = 12;
                    break;
                case "ZMKM":
                    type = 17;
                    break;
                case "auto":
                    type = 13;
                    break;
                case "POSTB":
                    type = 8;
                    break;
                case "YUNDA":
                    type = 4;
                    break;
                case "BESTQJT":
                    type = 11;
                    break;
                // No case in the second switch matches -1, so it reaches that switch's default.
                default:
                    type = -1;
                    break;
            }
            // Example: "STO" sets type 3 above, and case 3 here loads R.drawable.sto, while "XYZ"
            // sets -1 and lands on the default.
            switch (type) {
                case 0:
                    imageView.setImageResource(R.drawable.all_express);
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.zto);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.yto);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.sto);
                    break;
                case 4:
                    imageView.setImageResource(R.drawable.yunda);
                    break;
                case 5:
                    imageView.setImageResource(R.drawable.ttkdex);
                    break;
                case 6:
                    imageView.setImageResource(R.drawable.htky);
                    break;
                case 7:
                    imageView.setImageResource(R.drawable.ems);
                    break;
                case 8:
                    imageView.setImageResource(R.drawable.chinapost);
                    break;
                case 9:
                    imageView.setImageResource(R.drawable.chinapost);
                    break;
                case 10:
                    imageView.setImageResource(R.drawable.deppon);
                    break;
                case 11:
                    imageView.setImageResource(R.drawable.wzkd);
                    break;
                case 12:
                    imageView.setImageResource(R.drawable.wzkd);
                    break;
                case 13:
                    imageView.setImageResource(R.drawable.auto);
                    break;
                case 14:
                    imageView.setImageResource(R.drawable.shunfeng);
                    break;
                case 15:
                    imageView.setImageResource(R.drawable.jitu);
                    break;
                case 16:
                    imageView.setImageResource(R.drawable.jingdong);
                    break;
                case 17:
                    imageView.setImageResource(R.drawable.cnsd_round);
                    break;
                case 18:
                    imageView.setImageResource(R.drawable.fengwang);
                    break;
                case 19:
                    imageView.setImageResource(R.drawable.icon_chg);
                    break;
                case 20:
                    imageView.setImageResource(R.drawable.bnsy);
                    break;
                default:
                    imageView.setImageResource(R.drawable.wzkd);
                    break;
            }
        }
    }

    /**
     * Writes the carrier name as text and puts the carrier logo to its left as a 16dp square
     * compound drawable. Does nothing if textView or customerCode is null. customerName may be
     * null or empty, which clears the text.
     */
    public static void setCustomerLogo(TextView textView, String customerCode, String customerName) {
        IpChange $ipChange = ViewUtils.$ipChange;
        // Here the initial 2 stands for YTO, whose case leaves it unchanged, while ZTO is set to 1
        // explicitly; the numbering matches the ImageView overload.
        int type = 2;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("171f5766", new Object[]{textView, customerCode, customerName});
            return;
        }
        if (textView != null && customerCode != null) {
            // Long names are shortened to four characters plus an ellipsis
            if (!TextUtils.isEmpty(customerName)) {
                // The cut-off is five characters: a five-character name is shown whole, while a
                // six-character one such as "abcdef" is shown as "abcd...".
                if (customerName.length() <= 5) {
                    textView.setText(customerName);
                } else {
                    textView.setText(customerName.substring(0, 4) + "...");
                }
            } else {
                textView.setText("");
            }
            // Same code-to-number table as the ImageView overload, so both show the same logo for
            // a given code.
            switch (customerCode) {
                case "TTKDEX":
                    type = 5;
                    break;
                case "":
                    type = 0;
                    break;
                case "FW":
                    type = 18;
                    break;
                case "JD":
                    type = 16;
                    break;
                case "JT":
                    type = 15;
                    break;
                case "SF":
                    type = 14;
                    break;
                case "CHG":
                    type = 19;
                    break;
                case "EMS":
                    type = 7;
                    break;
                case "EYB":
                    type = 9;
                    break;
                case "STO":
                    type = 3;
                    break;
                case "YTO":
                    break;
                case "ZTO":
                    type = 1;
                    break;
                case "BNSY":
                    type = 20;
                    break;
                case "DBKD":
                    type = 10;
                    break;
                case "HTKY":
                    type = 6;
                    break;
                case "WZKD":
                    type = 12;
                    break;
                case "ZMKM":
                    type = 17;
                    break;
                case "auto":
                    type = 13;
                    break;
                case "POSTB":
                    type = 8;
                    break;
                case "YUNDA":
                    type = 4;
                    break;
                case "BESTQJT":
                    type = 11;
                    break;
                default:
                    type = -1;
                    break;
            }
            Drawable drawable;
            // Each drawable is resolved against the TextView's own context.
            switch (type) {
                case 0:
                    drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.all_express);
                    break;
                case 1:
                    drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.zto);
                    break;
                case 2:
                    drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.yto);
                    break;
                case 3:
                    drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.sto);
                    break;
                case 4:
                    drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.yunda);
                    break;
                case 5:
                    drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.ttkdex);
                    break;
                case 6:
                    drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.htky);
                    break;
                case 7:
                    drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.ems);
                    break;
                case 8:
                    drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.chinapost);
                    break;
                case 9:
                    drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.chinapost);
                    break;
                case 10:
                    drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.deppon);
                    break;
                case 11:
                    drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.wzkd);
                    break;
                case 12:
                    drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.wzkd);
                    break;
                case 13:
                    drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.auto);
                    break;
                case 14:
                    drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.shunfeng);
                    break;
                case 15:
                    drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.jitu);
                    break;
                case 16:
                    drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.jingdong);
                    break;
                case 17:
                    drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.cnsd_round);
                    break;
                case 18:
                    drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.fengwang);
                    break;
                case 19:
                    drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.icon_chg);
                    break;
                case 20:
                    drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.bnsy);
                    break;
                default:
                    drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.wzkd);
                    break;
            }
            // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing unless
            // the drawable has bounds, so the 16dp size is converted to pixels and set as bounds
            // before attaching.
            int size = ScreenUtils.dpToPxInt(textView.getContext(), 16.0F);
            drawable.setBounds(0, 0, size, size);
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Toggles between VISIBLE and GONE, so a hidden view also gives up its layout space, and an
     * INVISIBLE view passed with show false becomes GONE. A null view is ignored.
     */
    public static void showHideView(View view, boolean show) {
        IpChange $ipChange = ViewUtils.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("fc1ef06d", new Object[]{view, new Boolean(show)});
            return;
        }
        if (view == null) {
            return;
        }
        if (show) {
            // Visibility is only written when it actually changes, so a view already in the wanted
            // state is left alone.
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        } else if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps enabled state and text color in step: disabled buttons get text color #8A9299 and
     * enabled ones #0E254D. A null button is ignored.
     */
    public static void disableRadioButton(RadioButton radioButton, boolean disableView) {
        IpChange $ipChange = ViewUtils.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d184073b", new Object[]{radioButton, new Boolean(disableView)});
            return;
        }
        if (radioButton == null) {
            return;
        }
        if (disableView) {
            radioButton.setEnabled(false);
            radioButton.setTextColor(Color.parseColor("#8A9299"));
            return;
        }
        radioButton.setEnabled(true);
        radioButton.setTextColor(Color.parseColor("#0E254D"));
    }

    /**
     * Shorthand for the time gate below with a fixed threshold of 2000 ms.
     */
    public static boolean updateInterval(View view, int keyId) {
        IpChange $ipChange = ViewUtils.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("4f27ce2a", new Object[]{view, new Integer(keyId)});
        }
        return updateInterval(view, keyId, 2000L);
    }

    /**
     * Returns true if the last recorded time under keyId is within valueThreshold ms;
     * otherwise records the current time and returns false.
     */
    public static boolean updateInterval(View view, int keyId, long valueThreshold) {
        IpChange $ipChange = ViewUtils.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("95d26d62", new Object[]{view, new Integer(keyId), new Long(valueThreshold)});
        }
        // The last accepted time lives in the view's tag under keyId, so each view and key pair
        // has its own gate, and the state goes away with the view. keyId must be a resource id, as
        // View.setTag(int, Object) requires, and view must not be null.
        long curTime = System.currentTimeMillis();
        Object interValTime = view.getTag(keyId);
        // An empty tag counts as time 0, so with a normal threshold the first call records and
        // returns false. The tag is only refreshed when false is returned, so the window runs from
        // the last accepted call. With 2000, a call at 10000 ms records, 11500 returns true, and
        // 12001 records again. Math.abs also resets the gate if the clock moved back by more than
        // the threshold. A non-Long tag under keyId makes the cast throw.
        if (Math.abs(curTime - (interValTime != null ? ((Long) interValTime).longValue() : 0L)) > valueThreshold) {
            view.setTag(keyId, Long.valueOf(curTime));
            return false;
        }
        return true;
    }

    /**
     * Builds a new ExpressInfoModel holding the given code, a logo resource and a display name.
     * customerCode must not be null, since a switch on a null String throws NullPointerException.
     * This table has no entries for "", "auto" or "BESTQJT", so those codes get the default wzkd
     * logo and default name, and its numbers are shifted from the overloads' numbers.
     */
    public static ExpressInfoModel getExpressInfoModel(String customerCode) {
        IpChange $ipChange = ViewUtils.$ipChange;
        // The initial 0 is the ZTO value, which the ZTO case relies on by leaving type alone.
        int type = 0;
        if ($ipChange instanceof IpChange) {
            return (ExpressInfoModel) $ipChange.ipc$dispatch("3a8d8445", new Object[]{customerCode});
        }
        ExpressInfoModel expressInfoModel = new ExpressInfoModel();
        expressInfoModel.setCustomerCode(customerCode);
        switch (customerCode) {
            case "TTKDEX":
                type = 4;
                break;
            case "FW":
                type = 15;
                break;
            case "JD":
                type = 13;
                break;
            case "JT":
                type = 12;
                break;
            case "SF":
                type = 11;
                break;
            case "CHG":
                type = 16;
                break;
            case "EMS":
                type = 6;
                break;
            case "EYB":
                type = 8;
                break;
            case "STO":
                type = 2;
                break;
            case "YTO":
                type = 1;
                break;
            case "ZTO":
                break;
            case "BNSY":
                type = 17;
                break;
            case "DBKD":
                type = 9;
                break;
            case "HTKY":
                type = 5;
                break;
            case "WZKD":
                type = 10;
                break;
            case "ZMKM":
                type = 14;
                break;
            case "POSTB":
                type = 7;
                break;
            case "YUNDA":
                type = 3;
                break;
            default:
                type = -1;
                break;
        }
        // Example: "SF" becomes 11 above and gets R.drawable.shunfeng here with its name. WZKD
        // (10) and the default branch produce the same logo and the same name.
        switch (type) {
            case 0:
                expressInfoModel.setCustomerLogoRes(R.drawable.zto);
                expressInfoModel.setCustomerName("中通");
                break;
            case 1:
                expressInfoModel.setCustomerLogoRes(R.drawable.yto);
                expressInfoModel.setCustomerName("圆通");
                break;
            case 2:
                expressInfoModel.setCustomerLogoRes(R.drawable.sto);
                expressInfoModel.setCustomerName("申通");
                break;
            case 3:
                expressInfoModel.setCustomerLogoRes(R.drawable.yunda);
                expressInfoModel.setCustomerName("韵达");
                break;
            case 4:
                expressInfoModel.setCustomerLogoRes(R.drawable.ttkdex);
                expressInfoModel.setCustomerName("天天");
                break;
            case 5:
                expressInfoModel.setCustomerLogoRes(R.drawable.htky);
                expressInfoModel.setCustomerName("百世");
                break;
            case 6:
                expressInfoModel.setCustomerLogoRes(R.drawable.ems);
                expressInfoModel.setCustomerName("EMS");
                break;
            case 7:
                expressInfoModel.setCustomerLogoRes(R.drawable.chinapost);
                expressInfoModel.setCustomerName("邮政");
                break;
            case 8:
                expressInfoModel.setCustomerLogoRes(R.drawable.chinapost);
                expressInfoModel.setCustomerName("邮政电商");
                break;
            case 9:
                expressInfoModel.setCustomerLogoRes(R.drawable.deppon);
                expressInfoModel.setCustomerName("德邦");
                break;
            case 10:
                expressInfoModel.setCustomerLogoRes(R.drawable.wzkd);
                expressInfoModel.setCustomerName("其它快递");
                break;
            case 11:
                expressInfoModel.setCustomerLogoRes(R.drawable.shunfeng);
                expressInfoModel.setCustomerName("顺丰");
                break;
            case 12:
                expressInfoModel.setCustomerLogoRes(R.drawable.jitu);
                expressInfoModel.setCustomerName("极兔");
                break;
            case 13:
                expressInfoModel.setCustomerLogoRes(R.drawable.jingdong);
                expressInfoModel.setCustomerName("京东");
                break;
            case 14:
                expressInfoModel.setCustomerLogoRes(R.drawable.cnsd_round);
                expressInfoModel.setCustomerName("菜鸟速递");
                break;
            case 15:
                expressInfoModel.setCustomerLogoRes(R.drawable.fengwang);
                expressInfoModel.setCustomerName("丰网");
                break;
            case 16:
                expressInfoModel.setCustomerLogoRes(R.drawable.fengwang);
                expressInfoModel.setCustomerName("超荟购");
                break;
            case 17:
                expressInfoModel.setCustomerLogoRes(R.drawable.bnsy);
                expressInfoModel.setCustomerName("笨鸟速运");
                break;
            default:
                expressInfoModel.setCustomerLogoRes(R.drawable.wzkd);
                expressInfoModel.setCustomerName("其它快递");
                break;
        }
        return expressInfoModel;
    }
}
