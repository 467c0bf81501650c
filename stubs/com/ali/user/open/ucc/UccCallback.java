/* Stand-in for the account-binding (UCC) SDK callback (outside code): called members only. */
package com.ali.user.open.ucc;

public interface UccCallback {
    void onSuccess(String taobaoId, java.util.Map credentials);
    void onFail(String taobaoId, int errCode, String errMsg);
}
