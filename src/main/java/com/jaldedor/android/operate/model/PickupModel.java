/*
 * Holds one pickup-code setup (a numeric mode, a display name, a running start number and an owner
 * or shelf prefix) and sorts the modes into overlapping groups through chains of equality checks.
 * setKwCodeSuccess builds a label for a chosen mode and prefix. When that label differs from the
 * one passed in, it adopts the new settings, reloads the start number from PickupCodeManager for
 * auto-increment modes, and persists. afterScanWaybill moves the start number forward after a scan
 * and wraps it to 1 past a per-mode cap. The model and its Builder both parcel mode, name,
 * startCode and ownerCode in that same order.
 */
package com.jaldedor.android.operate.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.operate.domain.manager.PickupCodeManager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class PickupModel implements Parcelable {
    /**
     * Values 0 to 15 are stored in mode and tested by the predicates below; NONE_MODE belongs to
     * none of their groups.
     */
    public static final int NONE_MODE = 0;// 非（客户自己上报的取件码/快递单号前4位）
    public static final int DATA_START_MODE = 1;// 按日期（日-xx 月-xx），起始号，后缀
    public static final int PHONE_NUM_END_MODE = 2;// 手机号后4位（18011022255）
    public static final int WAYBILL_NUM_END_MODE = 3;// 快件单号后4位
    public static final int START_MODE = 4;// 起始号，后缀
    public static final int DIY_START_MODE = 5;//自定义 起始号，后缀 模式 H1   通过快递6位码后四位尾数自定义，自定义 66-7
    public static final int SHELVES_START_MODE = 6;//按货架+日期  H2
    public static final int SHELVES_FLOOR_WAYBILL_END_MODE = 7;// 货架号——xx 快件单号后4位
    public static final int SHELVES_FLOOR_PHONE_END_MODE = 8;// 货架号——xx 手机号后4位
    public static final int SHELVES_FLOOR_START_CODE_MODE = 9;// 货架号+起始号 非日期  H3
    public static final int WAYBILL_NUM_SIX_END_MODE = 10;// 快件单号后6位
    public static final int SHELVES_FLOOR_WAYBILL_SIX_END_MODE = 11;// 货架号——xx 快件单号后6位
    public static final int DATE_PHONE_END_MODE = 12;// 日期-xx  手机号后4位
    public static final int DATE_WAYBILL_END_MODE = 13;// 日期-xx  快件单号后4位
    public static final int SHELVES_FLOOR_WEEK_START_CODE_MODE = 14;// 货架号+星期+起始号 非日期  H4
    public static final int SHELVES_FLOOR_DATE_START_CODE_MODE = 15;// 货架号+日期（yyyyMMdd） + 起始号  H5

    /**
     * A source-retention marker with no members, so it is dropped at compile time and changes no
     * runtime behavior.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    public @interface PickupMode {

    }

    private int mode;
    private String name; // 自动取件时名字, 默认取件码, 自定义取件码等
    /**
     * Kept as a string; afterScanWaybill parses it, does the arithmetic, and writes it back with
     * String.valueOf.
     */
    private String startCode; // 起始取件号，0
    /**
     * setKwCodeSuccess compares the incoming prefix with this field to refuse choosing the same
     * prefix again in most shelf and custom modes.
     */
    private String ownerCode; //客户后缀，自定义 ({code}”+”-+“起始号)

    public static final int AUTO_SYNC = 999;// 自动同步

    /**
     * Wrap limits for afterScanWaybill: 9999 for most auto-increment modes, and 999 for the week
     * and date shelf modes, whose codes getNewStartCode pads to three digits.
     */
    public static final int MAX_PICK_CODE_VALUE = 9999;
    public static final int MAX_PICK_CODE_NEW_VALUE = 999;


    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartCode() {
        return startCode;
    }

    public void setStartCode(String startCode) {
        this.startCode = startCode;
    }

    public String getOwnerCode() {
        return ownerCode;
    }

    public void setOwnerCode(String ownerCode) {
        this.ownerCode = ownerCode;
    }

    /**
     * Left-pads to three digits: "7" becomes "007" and "42" becomes "042". Null, empty, and values
     * of three or more characters come back unchanged.
     */
    private String getNewStartCode(String startCode) {
        if (!TextUtils.isEmpty(startCode)) {
            if (startCode.length() == 1) {
                startCode = "00" + startCode;
            } else if (startCode.length() == 2) {
                startCode = "0" + startCode;
            }
        }
        return startCode;
    }

    /**
     * For auto-increment modes a space and the start code are appended, padded only for modes 14
     * and 15. With name "X" and startCode "5", mode 15 gives "X 005" and mode 4 gives "X 5".
     */
    public String getCurrentName() {
        String currentName = name;
        if (isAutoIncreaseCode()) {
            String dateStartCode = " " + startCode;
            String shelvesFloorDateStartCode = " " + getNewStartCode(startCode);
            currentName += isShelvesFloorDateStartCode() ? shelvesFloorDateStartCode : dateStartCode;
        }

        // Falls back to the please-set resource text. If no context is available, the empty or
        // null value is returned as is.
        if (TextUtils.isEmpty(currentName)) {
            Context context = ContextUtil.getContext();
            if (context != null) {
                currentName = context.getResources().getString(R.string.please_set_pickup_code);
            }
        }
        return currentName;
    }

    /**
     * 是否是自动增加测试
     * 是否是顺序取件码都是自动增加
     *
     * @return true 自动增加取件码, false 不是自动增加取件码
     */
    public boolean isAutoIncreaseCode() {
        // Delegates to the private mode-based check so that setKwCodeSuccess can test a new mode
        // before assigning it.
        return isModeAutoIncreaseCode(mode);
    }

    /**
     * 货架号+日期（yyyyMMdd）+起始号
     * 货架号+星期起始号
     *
     * @return true 是货架号+日期（yyyyMMdd）+起始号， false 不是
     */
    public boolean isShelvesFloorDateStartCode() {
        // These two modes share the three-digit display padding and the 999 wrap limit.
        return mode == PickupModel.SHELVES_FLOOR_WEEK_START_CODE_MODE
                || mode == PickupModel.SHELVES_FLOOR_DATE_START_CODE_MODE;
    }

    /**
     * 是否需要重置取件码
     *
     * @return true
     */
    public boolean isShouldResetCode() {
        // Covers modes 1, 4, 5 and 6, which is a subset of the auto-increment group that leaves
        // out the shelf-floor start-code modes 9, 14 and 15.
        return mode == DATA_START_MODE
                || mode == START_MODE
                || mode == DIY_START_MODE
                || mode == SHELVES_START_MODE;
    }

    /**
     * Covers modes 7, 8, 9, 14 and 15. isRuleOfCurrentMode accepts shelf-pattern codes only in
     * these modes or in mode 5.
     */
    public boolean isShelvesFloorCodePickModel() {
        return mode == SHELVES_FLOOR_WAYBILL_END_MODE
                || mode == SHELVES_FLOOR_PHONE_END_MODE
                || mode == SHELVES_FLOOR_START_CODE_MODE
                || mode == SHELVES_FLOOR_WEEK_START_CODE_MODE
                || mode == SHELVES_FLOOR_DATE_START_CODE_MODE;
    }

    /**
     * 是否为diy取件码模式或货架开机取件码模式
     *
     * @return true
     */
    public boolean isDiyOrShelvesStartModel() {
        // Returns true for modes 6, 5 and 11. isRuleOfCurrentMode uses it as the final fallback.
        return mode == SHELVES_START_MODE || mode == DIY_START_MODE || mode == SHELVES_FLOOR_WAYBILL_SIX_END_MODE;
    }

    /**
     * diy取件码规则
     *
     * @return true 是diy取件码规则, false 否
     */
    public boolean isRuleOfDiyStartMode(String pickCode) {
        // Null and empty codes never match.
        if (TextUtils.isEmpty(pickCode)) {
            return false;
        }
        int length = pickCode.length();
        // Codes of one or two characters count as custom only when they contain "-". For example,
        // "1-" matches and "12" does not.
        if (length <= 2 && pickCode.contains("-")) {
            return true;
        }
        // 货架取件码 兼容
        return length > 4 || (length > 2 && !PatternUtils.isShelvesFloorRule(pickCode));
    }

    /**
     * 取件码是否符合当前模式的规则
     *
     * @param pickCode 取件码
     * @return true 是
     */
    public boolean isRuleOfCurrentMode(String pickCode) {
        // The checks run in order: shelf pattern first, then the custom rule, then the mode
        // fallback. So a code that matches the shelf pattern is never judged by the custom rule.
        if (TextUtils.isEmpty(pickCode)) {
            return false;
        }
        if (PatternUtils.isShelvesFloorRule(pickCode)) {
            return isShelvesFloorCodePickModel() || mode == DIY_START_MODE;
        }
        if (isRuleOfDiyStartMode(pickCode)) {
            return mode == DIY_START_MODE;
        }
        return isDiyOrShelvesStartModel();
    }

    /**
     * Returns true only when the counter wrapped. Outside auto-increment modes nothing changes and
     * false is returned.
     */
    public boolean afterScanWaybill(int pickNum) {
        boolean isResetCode = false;
        if (isAutoIncreaseCode()) {
            int curCode = ParseUtils.parseInt(getStartCode());
            // A pickNum of 0 means no number was used, so the counter just steps forward:
            // startCode "5" becomes 6.
            if (pickNum == 0) {
                curCode++;
            }
            // A used number at or above the counter pushes it past that number: startCode "5" with
            // pickNum 8 gives 9. A lower pickNum, such as 3, leaves it at 5.
            if (pickNum >= curCode) {
                curCode = pickNum + 1; // 记录下一个取件码
            }
            // Example: mode 15 with startCode "999" and pickNum 0 gives 1000, which is above 999,
            // so the counter resets to 1 and true is returned. Only the field is updated here;
            // nothing is saved.
            if (isShelvesFloorDateStartCode() ? (curCode > MAX_PICK_CODE_NEW_VALUE) : (curCode > MAX_PICK_CODE_VALUE)) {
                curCode = 1;
                isResetCode = true;
            }
            setStartCode(String.valueOf(curCode));
        }

        return isResetCode;
    }

    /**
     * The database write happens only in auto-increment modes, but the manager's start code is
     * updated in every mode.
     */
    public void scanSuccessUpdateAndSave(String startCode) {
        this.startCode = startCode;
        savePickupToDb();
        // 更新一下取件码
        PickupCodeManager.getInstance().setStartCode(startCode);
    }

    /**
     * Returns true only when the model's name, mode and prefix were replaced and saved. entry must
     * be non-null because it is compared with equals.
     */
    public boolean setKwCodeSuccess(Context context, String ownerCode, String entry, int mode) {
        if (context == null) {
            context = ContextUtil.getContext();
        }
        // For modes without a branch below, result stays empty and is compared with entry as is.
        String result = "";
        if (mode == PickupModel.SHELVES_FLOOR_WAYBILL_END_MODE) {
            String entryStr = context.getResources().getString(R.string.bills_end_4_bit);
            result = ownerCode + entryStr;
        } else if (mode == PickupModel.SHELVES_FLOOR_PHONE_END_MODE) {
            String entryStr = context.getResources().getString(R.string.shelves_floor_phone_end_str);
            result = ownerCode + entryStr;
        } else if (mode == PickupModel.SHELVES_FLOOR_START_CODE_MODE) {
            String entryStr = context.getResources().getString(R.string.shelves_floor_start_code_str);
            entryStr = "-" + entryStr;
            result = ownerCode + entryStr;

            // A non-empty prefix equal to the current one rejects the change before any state is
            // touched. The same guard repeats in the branches below.
            if (!TextUtils.isEmpty(ownerCode)) {
                if (ownerCode.equals(this.ownerCode)) {
                    return false;
                }
            }
        } else if (mode == PickupModel.SHELVES_FLOOR_WEEK_START_CODE_MODE) {
            String entryStr = context.getResources().getString(R.string.shelves_floor_start_code_str);
            entryStr = "-星期 " + entryStr;
            result = ownerCode + entryStr;

            if (!TextUtils.isEmpty(ownerCode)) {
                if (ownerCode.equals(this.ownerCode)) {
                    return false;
                }
            }
        } else if (mode == PickupModel.SHELVES_FLOOR_DATE_START_CODE_MODE) {
            String entryStr = context.getResources().getString(R.string.shelves_floor_start_code_str);
            entryStr = "-日期 " + entryStr;
            result = ownerCode + entryStr;

            if (!TextUtils.isEmpty(ownerCode)) {
                if (ownerCode.equals(this.ownerCode)) {
                    return false;
                }
            }
        } else if (mode == PickupModel.DIY_START_MODE) {
            String entryStr = "自定义";
            // For example, ownerCode "66" yields "自定义66 -".
            result = entryStr + ownerCode + " -";

            if (!TextUtils.isEmpty(ownerCode)) {
                if (ownerCode.equals(this.ownerCode)) {
                    return false;
                }
            }
        } else if (mode == PickupModel.SHELVES_START_MODE) {
            String entryStr = "货架号";
            String dateStr = "日期";
            // For example, ownerCode "A" yields "货架号A-日期-".
            result = String.format("%s%s-%s-", entryStr, ownerCode, dateStr);

            if (!TextUtils.isEmpty(ownerCode)) {
                if (ownerCode.equals(this.ownerCode)) {
                    return false;
                }
            }
        } else if (mode == PickupModel.SHELVES_FLOOR_WAYBILL_SIX_END_MODE) {
            String entryStr = context.getResources().getString(R.string.bills_end_6_bit);
            result = String.format("%s%s", ownerCode, entryStr);

            if (!TextUtils.isEmpty(ownerCode)) {
                if (ownerCode.equals(this.ownerCode)) {
                    return false;
                }
            }
        }


        // An unchanged label means nothing is applied. This is also what stops modes 7 and 8 from
        // reapplying the same prefix.
        if (!entry.equals(result)) {
            name = result;
            this.mode = mode;
            this.ownerCode = ownerCode;
            // This runs after mode and ownerCode are assigned, so the manager receives the model
            // already carrying the new settings when it supplies the saved start code.
            if (isModeAutoIncreaseCode(mode)) {
                startCode = String.valueOf(PickupCodeManager.getInstance().getSavedStartCode(this));
                PickupCodeManager.getInstance().setStartCode(startCode);
            }
            // Saves to the database for auto-increment modes, and always to local storage.
            updateAndSaveToLocal();
            return true;
        }
        return false;
    }

    public void updateAndSaveToLocal() {
        savePickupToDb();
        // Runs in every mode, unlike the guarded database write before it.
        PickupCodeManager.getInstance().saveModelToLocal(this);
    }

    public void savePickupToDb() {
        if (isAutoIncreaseCode()) {
            PickupCodeManager.getInstance().savePickupCode(this);
        }
    }

    /**
     * Seven modes use a running counter: 1, 4, 5, 6, 9, 14 and 15.
     */
    private boolean isModeAutoIncreaseCode(int mode) {
        return mode == DATA_START_MODE || mode == START_MODE || mode == DIY_START_MODE
                || mode == SHELVES_START_MODE || mode == SHELVES_FLOOR_START_CODE_MODE
                || mode == SHELVES_FLOOR_WEEK_START_CODE_MODE
                || mode == SHELVES_FLOOR_DATE_START_CODE_MODE;
    }

    /**
     * 是不是手机尾号后四码模式
     */
    public static boolean isPhoneEndMode(int mode) {
        // Modes 2, 8 and 12 all use the last four digits of the phone number.
        return mode == PHONE_NUM_END_MODE || mode == SHELVES_FLOOR_PHONE_END_MODE
                || mode == DATE_PHONE_END_MODE;
    }

    /**
     * 是否是快递单号 手机尾号模式
     *
     * @return true 是
     */
    public static boolean isPhoneOrWaybillEnd(int mode) {
        // Modes 2, 3, 10, 12 and 13 are included, but the shelf-prefixed tail modes 7, 8 and 11
        // are not.
        return mode == PHONE_NUM_END_MODE
                || mode == WAYBILL_NUM_END_MODE
                || mode == WAYBILL_NUM_SIX_END_MODE
                || mode == DATE_WAYBILL_END_MODE
                || mode == DATE_PHONE_END_MODE;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, or the fields
        // would be read into the wrong places.
        dest.writeInt(mode);
        dest.writeString(name);
        dest.writeString(startCode);
        dest.writeString(ownerCode);
    }

    public static final Parcelable.Creator<PickupModel> CREATOR = new Parcelable.Creator<PickupModel>() {
        @Override
        public PickupModel createFromParcel(Parcel in) {
            return new PickupModel(in);
        }

        @Override
        public PickupModel[] newArray(int size) {
            return new PickupModel[size];
        }
    };

    public PickupModel() {
    }

    /**
     * Reads an int and then three strings, in the same order writeToParcel wrote them.
     */
    public PickupModel(Parcel in) {
        this.mode = in.readInt();
        this.name = in.readString();
        this.startCode = in.readString();
        this.ownerCode = in.readString();
    }


    /**
     * Collects the same four fields and copies them into a new model in build(). It is parcelable
     * with the same layout as PickupModel.
     */
    public static final class Builder implements Parcelable {
        private int mode;
        private String name;
        private String startCode;
        private String ownerCode;

        public Builder() {
        }

        public Builder mode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder startCode(String startCode) {
            this.startCode = startCode;
            return this;
        }

        public Builder ownerCode(String ownerCode) {
            this.ownerCode = ownerCode;
            return this;
        }

        /**
         * Each call returns a new model, so one builder can produce several independent copies.
         */
        public PickupModel build() {
            PickupModel pickupModel = new PickupModel();
            pickupModel.name = name;
            pickupModel.mode = mode;
            pickupModel.ownerCode = ownerCode;
            pickupModel.startCode = startCode;
            return pickupModel;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Uses the same int-then-three-strings order as the model and the Builder's Parcel
            // constructor.
            dest.writeInt(this.mode);
            dest.writeString(this.name);
            dest.writeString(this.startCode);
            dest.writeString(this.ownerCode);
        }

        public Builder(Parcel in) {
            this.mode = in.readInt();
            this.name = in.readString();
            this.startCode = in.readString();
            this.ownerCode = in.readString();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }


}
