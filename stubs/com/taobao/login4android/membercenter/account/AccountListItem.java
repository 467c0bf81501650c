/* Stand-in for the Taobao login SDK (outside code): it hands over to the CN login stand-in. */
package com.taobao.login4android.membercenter.account;

/** One account in the account list. */
public class AccountListItem {
    public String userId;
    public String showName;

    public AccountListItem(String userId, String showName) {
        this.userId = userId;
        this.showName = showName;
    }
}
