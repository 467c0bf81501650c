/*
 * Data holder for one cloud printer entry, the element type of the list returned by
 * getPrinterListWithStatus. The id, name, share code and status are plain strings with no parsing
 * or validation. A separate boolean selected flag sits alongside them; nothing in this class sets
 * it except its setter.
 */
package com.jaldedor.android.bluetooth.data.model;

import com.jaldedor.android.common.data.model.BaseModel;

public class CloudPrinterModel extends BaseModel {
    private String printerId;
    private String printerName;
    private String printerShareCode;
    /**
     * The status is kept as a raw String; nothing here interprets or checks its values.
     */
    private String printerStatus;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * As a Java boolean field, this defaults to false until setSelected is called.
     */
    private boolean selected;

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public String getPrinterShareCode() {
        return printerShareCode;
    }

    public void setPrinterShareCode(String printerShareCode) {
        this.printerShareCode = printerShareCode;
    }

    public String getPrinterStatus() {
        return printerStatus;
    }

    public void setPrinterStatus(String printerStatus) {
        this.printerStatus = printerStatus;
    }
}
