/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.network.callback;

import com.milavan.cnloginsdk.network.responseData.CnAccountVerifyDTO;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnloginsdk.network.responseData.CnLoginInfo;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;

public interface CnISession {
    String getCnToken();
    String getCnSid();
    Long getCnAccountId();
    Long getCnEmployeeId();
    CnLoginInfo getCnLoginInfo();
    CnUserInfo getCnUserInfo();
    CnFullInfo getCnFullInfo();
    CnAccountVerifyDTO getCnAccountVerify();
}
