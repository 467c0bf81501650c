/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.ui.activity;

/** The SDK's user info page: the account page's list of this device's accounts. */
public class UserInfoActivity extends AccountActivity {
}
