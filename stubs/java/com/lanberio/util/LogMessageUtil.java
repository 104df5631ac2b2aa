/* Stand-in for the live-class SDK's LogMessageUtil (not served): writes a room's call log to logcat. */
package com.lanberio.util;

import com.lanberio.bean.MessageBean;
import com.lanberio.util.log.LogUtils;

import java.util.List;

public class LogMessageUtil {
    public static void getRoomInfo(String roomId, String uid, List<MessageBean> log) {
        LogUtils.d("roominfo", "room " + roomId + " uid " + uid + " " + log);
    }
}
