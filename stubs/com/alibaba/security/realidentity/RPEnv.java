// Stand-in for the real-identity SDK's environments.
package com.alibaba.security.realidentity;

public enum RPEnv {
    DAILY, PRE, ONLINE
}
