/*
 * Holds one buyable SMS package as a plain data object: its id, currency, price, message count,
 * name text, extension text, and flags for selection and whether it can be bought. Every accessor
 * first copies the static $ipChange hook into a local variable. When the hook is set, the call
 * goes to ipc$dispatch with a fixed string key and an array holding this plus any boxed argument,
 * and the field is neither read nor written. When the hook is unset, the accessor reads or writes
 * the field directly. ipc$super is the static entry for forwarded superclass calls and throws for
 * every name.
 */
package com.jaldedor.android.sms.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

/**
 * 套餐包模型
 */
public class SMSPackageModel extends BaseModel {
    /**
     * Shared by all instances: a non-null value reroutes every accessor below, and null leaves
     * them working on fields. volatile makes a hook assigned on one thread visible to accessors on
     * other threads. transient changes nothing here, because Java serialization never writes
     * static fields.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * id
     */
    private long packageId;
    /**
     * 货币类型
     */
    private String currency;

    /**
     * 套餐价格
     */
    private long packagePrice;

    /**
     * 套餐包含短信条数
     */
    private long smsNumber;

    /**
     * 名称
     */
    private String description;

    /**
     * 扩展字段
     */
    private String extend;

    /**
     * 是否被选中
     */
    private boolean selected;

    /**
     * 是否满足购买条件
     */
    private boolean canBuy = true;

    /**
     * Public field with no accessor, so reads and writes skip the $ipChange routing. It is
     * separate from canBuy, which starts true, and nothing in this class keeps the two in step.
     */
    public boolean buyFlag;

    /**
     * 不符合购买条件的文案
     */
    private String cannotBuyDescription;

    /**
     * Public and unrouted like buyFlag; it stays null until assigned directly.
     */
    public String discountDescription;
    /**
     * Defaults to false and is read and written directly, never through the hook.
     */
    public boolean discountPackageFlag;

    /**
     * The copy into a local means the instanceof test and the dispatch use the same reference even
     * if another thread changes $ipChange in between. instanceof is false for null, so that test
     * is also the null check.
     */
    public long getPackageId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatcher's result is cast to Number and narrowed with longValue, so a returned
            // Integer or Long both work, while a null result throws NullPointerException on
            // unboxing.
            return ((Number) ipChange.ipc$dispatch("aaa9c46", new Object[]{this})).longValue();
        }
        return packageId;
    }

    /**
     * The long is boxed into the argument array for the hook, and when the hook takes the call,
     * packageId keeps its old value.
     */
    public void setPackageId(long packageId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("129fccbe", new Object[]{this, new Long(packageId)});
        } else {
            this.packageId = packageId;
        }
    }

    public String getCurrency() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ff388bd2", new Object[]{this});
        }
        return currency;
    }

    public void setCurrency(String currency) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("72b648e4", new Object[]{this, currency});
        } else {
            this.currency = currency;
        }
    }

    /**
     * Returns the raw long as stored: this class does no unit conversion, rounding or range check,
     * and ties it to currency only by storing both.
     */
    public long getPackagePrice() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("994e2b14", new Object[]{this})).longValue();
        }
        return packagePrice;
    }

    /**
     * Any long is accepted, including zero and negative values.
     */
    public void setPackagePrice(long packagePrice) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6c0dbc18", new Object[]{this, new Long(packagePrice)});
        } else {
            this.packagePrice = packagePrice;
        }
    }

    /**
     * Read the same way as packageId; a never-set count reads as 0.
     */
    public long getSmsNumber() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("6afacdc7", new Object[]{this})).longValue();
        }
        return smsNumber;
    }

    public void setSmsNumber(long smsNumber) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bc55cb5d", new Object[]{this, new Long(smsNumber)});
        } else {
            this.smsNumber = smsNumber;
        }
    }

    public String getDescription() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b9cffbf3", new Object[]{this});
        }
        return description;
    }

    public void setDescription(String description) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("97e6b14b", new Object[]{this, description});
        } else {
            this.description = description;
        }
    }

    public void setExtend(String extend) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3faa93ad", new Object[]{this, extend});
        } else {
            this.extend = extend;
        }
    }

    public String getExtend() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("78c636e9", new Object[]{this});
        }
        return extend;
    }

    /**
     * The dispatcher's result is cast to Boolean and then unboxed, so a null result throws
     * NullPointerException.
     */
    public boolean isSelected() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("69f9a3f0", new Object[]{this})).booleanValue();
        }
        return selected;
    }

    public void setSelected(boolean selected) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a4325830", new Object[]{this, new Boolean(selected)});
        } else {
            this.selected = selected;
        }
    }

    /**
     * Returns true for a newly built object because the field initializer runs before any setter.
     * Only an explicit setCanBuy(false), or the hook, changes that.
     */
    public boolean isCanBuy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("3c41faeb", new Object[]{this})).booleanValue();
        }
        return canBuy;
    }

    /**
     * Sets only the flag: cannotBuyDescription is not touched, so callers set the reason text
     * separately.
     */
    public void setCanBuy(boolean canBuy) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("10453295", new Object[]{this, new Boolean(canBuy)});
        } else {
            this.canBuy = canBuy;
        }
    }

    /**
     * Stays null unless set, including when canBuy is false; the text is not tied to the flag.
     */
    public String getCannotBuyDescription() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9011ac6a", new Object[]{this});
        }
        return cannotBuyDescription;
    }

    /**
     * Stores the reference as given; null and empty strings are accepted.
     */
    public void setCannotBuyDescription(String cannotBuyDescription) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("566d894c", new Object[]{this, cannotBuyDescription});
        } else {
            this.cannotBuyDescription = cannotBuyDescription;
        }
    }

    // No super calls are patched in this class, so every lookup fails.
    public static Object ipc$super(SMSPackageModel model, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        // The message holds the requested name, its String hash code and the slash-separated class
        // path, so a failed lookup can be traced to this class.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/sms/model/SMSPackageModel"));
    }
}
