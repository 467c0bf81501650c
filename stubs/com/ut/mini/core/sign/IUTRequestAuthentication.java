// Stand-in for UT analytics: how upload requests are signed.
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {
    String getAppkey();
}
