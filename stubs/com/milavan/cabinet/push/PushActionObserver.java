// Stand-in for the cabinet push SDK's observer of one push action (absent from the sources): a
// null answer means the observer replies later through PushManager.replyMessage.
package com.milavan.cabinet.push;

public interface PushActionObserver {
    PushActionRequest onReceiveMessage(PushActionResponse response);
}
