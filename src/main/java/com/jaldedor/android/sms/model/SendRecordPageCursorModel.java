/*
 * Serializable pair of public ints, size and sort, with no methods, so callers read and write the
 * fields directly.
 */
package com.jaldedor.android.sms.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class SendRecordPageCursorModel implements Serializable {
    public static transient volatile IpChange $ipChange;
    public int size;
    public int sort;
}
