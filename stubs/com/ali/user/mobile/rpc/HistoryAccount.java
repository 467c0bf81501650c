/* Stand-in for the Ali user login SDK (outside code): sign-in cannot be had; this lets the login pages run on the device. */
package com.ali.user.mobile.rpc;

/** An account signed in with before on this device. */
public class HistoryAccount {
    public String userInputName;
    public String loginPhone;
    public String headImg;
}
