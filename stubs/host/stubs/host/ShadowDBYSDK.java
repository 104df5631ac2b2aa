/* Stand-in for the live-class SDK's native library (libDBYSdk and libdbyAudioUtil, not rebuilt): the native side of
 * DBYSDK's JNI bridge. Robolectric applies it wherever the app runs in its host (src/test/resources/robolectric.properties);
 * the methods not written here answer their defaults there. */
package stubs.host;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanberio.live.DBYSDK;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Records what the app sends to the native side; every call succeeds (0). */
@Implements(DBYSDK.class)
public class ShadowDBYSDK {
    public static final List<String> sent = new CopyOnWriteArrayList<>();
    /** The room entered: the auth info the app handed over. */
    private static JSONObject room = new JSONObject();

    @Implementation
    protected int sendTextMsg(String msg) {
        sent.add("chat:" + msg);
        return 0;
    }

    @Implementation
    protected int sendanswerbroadcast(String msg) {
        sent.add("answer:" + msg);
        return 0;
    }

    @Implementation
    protected int startDBYByAuthInfo(String authInfo, int historyCount) {
        sent.add("enter:" + authInfo);
        room = JSON.parseObject(authInfo).getJSONObject("authInfo");
        return 0;
    }

    @Implementation
    protected int startDBYPBAuthInfo(String path, int startType, int loginCode, int first, String authInfo, int superid) {
        sent.add("playback:" + path);
        return 0;
    }

    @Implementation
    protected String getRoomId() {
        return room.getString("roomId");
    }

    @Implementation
    protected String getUid() {
        return room.getString("userId");
    }

    @Implementation
    protected String getApiUid() {
        return room.getString("userId");
    }

    @Implementation
    protected int seekTo(int timeMs) {
        sent.add("seek:" + timeMs);
        return 0;
    }
}
