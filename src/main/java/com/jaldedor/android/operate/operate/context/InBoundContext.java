/*
 * Keeps the customer name, code and model selected for inbound work. Each is held in a volatile
 * field and in the preference store named inBound. The constructor can load all three, and each
 * setter writes the field and its key together, so values survive a restart. Unlike the delivery
 * sender context, the store name has no union code in it, so every user shares these values.
 */
package com.jaldedor.android.operate.operate.context;

import com.jaldedor.android.operate.operate.helper.OperatePreferenceHelper;

public class InBoundContext extends BaseOperateContext {

    public static final String BIZ_NAME = "inBound";

    private volatile String customerName;
    private volatile String customerCode;
    private volatile String customerModel;

    private OperatePreferenceHelper preferences = new OperatePreferenceHelper(BIZ_NAME);

    public InBoundContext() {
        this(true);
    }

    /**
     * With loadStorage false the fields start null, and the store changes only once a setter runs.
     */
    public InBoundContext(boolean loadStorage) {
        if (loadStorage) {
            loadFromPreferences();
        }
    }

    private void loadFromPreferences() {
        customerName = preferences.getString("customerName");
        customerCode = preferences.getString("customerCode");
        customerModel = preferences.getString("customerModel");
    }

    public String getCustomerName() {
        return customerName;
    }

    public synchronized void setCustomerName(String customerName) {
        this.customerName = customerName;
        preferences.putString("customerName", customerName);
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public synchronized void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
        preferences.putString("customerCode", customerCode);
    }

    public String getCustomerModel() {
        return customerModel;
    }

    public synchronized void setCustomerModel(String customerModel) {
        this.customerModel = customerModel;
        preferences.putString("customerModel", customerModel);
    }

    @Override
    public String toString() {
        return "{" +
                "\"customerName\":\"" + customerName + "\"" +
                ",\"customerCode\":\"" + customerCode + "\"" +
                ",\"customerModel\":\"" + customerModel + "\"" +
                "}";
    }
}
