/*
 * Holds no fields or logic, so an instance carries meaning only through its type.
 */
package com.jaldedor.android.sms.event;

public class CloseSMSPageEvent {
    public CloseSMSPageEvent() {
    }
}
