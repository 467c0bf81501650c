// Stand-in for the Orange remote-config SDK: told when a config group changes.
package com.taobao.orange;

import java.util.Map;

public interface OConfigListener {
    void onConfigUpdate(String group, Map<String, String> configs);
}
