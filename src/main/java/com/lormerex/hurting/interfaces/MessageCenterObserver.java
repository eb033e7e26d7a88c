/*
 * Notified with a conversation type, a total unread count and a map of extra values.
 */
package com.lormerex.hurting.interfaces;

import java.util.HashMap;

public interface MessageCenterObserver {
    void onUnreadMsgChanged(int conversationType, int totalUnreadCount, HashMap<String, Object> hashMap);
}
