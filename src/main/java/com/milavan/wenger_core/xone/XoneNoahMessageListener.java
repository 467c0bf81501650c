/*
 * Callback that receives a topic with its list of MessageData and returns a string reply.
 */
package com.milavan.wenger_core.xone;

import com.milavan.wenger_core.xone.model.MessageData;

import java.util.List;

public interface XoneNoahMessageListener {
    String onNoahMessage(String topic, List<MessageData> messageDataList);
}
