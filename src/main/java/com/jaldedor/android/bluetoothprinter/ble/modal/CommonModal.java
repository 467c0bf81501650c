/*
 * Plain data holder with four text fields; visible starts true.
 */
package com.jaldedor.android.bluetoothprinter.ble.modal;

public class CommonModal {

    public String title;

    public String content;

    public String code;

    public String remark;

    public boolean visible = true;


}
