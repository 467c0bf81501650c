// Stand-in for the AliHA crash service: asked for extra fields when a Java crash is caught.
package com.alibaba.ha.adapter.service.crash;

import java.util.Map;

public interface JavaCrashListener {
    Map<String, Object> onCrashCaught(Thread thread, Throwable throwable);
}
