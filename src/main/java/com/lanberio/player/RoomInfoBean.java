/*
 * Gathers what a client needs to join a room through one of four nested builders, each of which
 * copies its inputs into a fresh bean and stamps enterRoomWay with 1 (invite code), 2 (web
 * enter-room URL), 3 (auth info JSON) or 4 (uid and room id). Because the constructor is private,
 * callers get an instance only from a builder's generateRoomInfoBean and then adjust it through
 * the setters. The URL builder pulls the room id out of the query string with spiltURLSetRoomId,
 * and the auth builder reads the room id and nickname from the parsed JSON. checkParamsValid then
 * reports whether at least one entry route has the fields it needs.
 */
package com.lanberio.player;

import android.text.TextUtils;
import android.util.Base64;

import com.lanberio.bean.AuthInfoBean;
import com.lanberio.util.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class RoomInfoBean {

    //播放参数path url
    private String path;
    private String nickname;
    //1v1 1vN
    private boolean roomType1vN = true;
    //课程类型
    private String courseType;
    private String apiId;
    private String vod;
    //进入房间的方式 1邀请码 2 enterRoom url 3授权信息 4 uid,roomId,nickname
    private int enterRoomWay;
    //自定义播放方式
    private int playMod;
    //自定义播放时的超时时间
    private int timeOut = 30 * 1000;

    /**
     * Private, so the nested builders below are the only shown code that creates instances; fields
     * a builder leaves alone keep their defaults, such as roomType1vN true, roleType 2 and timeOut
     * 30 * 1000.
     */
    private RoomInfoBean() {
    }

    /**
     * Package-private, like updateRoomWay and setAuthInfoBean, so only code in com.lanberio.player
     * can change this value.
     */
    void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setApiId(String apiId) {
        this.apiId = apiId;
    }

    public String getApiId() {
        return apiId;
    }

    public void setVod(String vod) {
        this.vod = vod;
    }

    public String getVod() {
        return vod;
    }

    ///////////////////////////////////授权信息进入////////////////////////////////////
    public static class RoomInfoTypeAuthinfo {
        private String nickname;
        private boolean roomType1vN;
        //授权
        private String authInfo;
        private AuthInfoBean authinfoBase;

        /**
         * Parses authInfo as JSON into an AuthInfoBean, then overwrites the nickname argument with
         * the Base64-decoded nickname carried inside it, so the passed nickname is never used; the
         * decoded bytes become a String in the platform default charset.
         */
        public RoomInfoTypeAuthinfo(String nickname, boolean roomType1vN, String authInfo) {
            this.nickname = nickname;
            this.roomType1vN = roomType1vN;
            this.authInfo = authInfo;
            authinfoBase = JsonUtils.GsonToBean(authInfo, AuthInfoBean.class);
            this.nickname = new String(Base64.decode(authinfoBase.getAuthInfo().getNickname(), Base64.DEFAULT));
        }

        /**
         * Route 3 keeps the raw JSON string and the room id read from the parsed auth info; the
         * parsed AuthInfoBean itself is not copied, so getAuthInfoBean returns null until
         * setAuthInfoBean is called.
         */
        public RoomInfoBean generateRoomInfoBean() {
            RoomInfoBean mRoomInfoBean = new RoomInfoBean();
            mRoomInfoBean.nickname = this.nickname;
            mRoomInfoBean.roomType1vN = this.roomType1vN;
            mRoomInfoBean.authInfo = this.authInfo;
            mRoomInfoBean.enterRoomWay = 3;
            mRoomInfoBean.roomId = authinfoBase.getAuthInfo().getRoomId();
            return mRoomInfoBean;
        }
    }

    public int getEnterRoomWay() {
        return enterRoomWay;
    }

    /**
     * Overwrites the route number a builder stamped; the builders only use 1 to 4.
     */
    void updateRoomWay(int enterRoomWay) {
        this.enterRoomWay = enterRoomWay;
    }

    public int getPlayMod() {
        return playMod;
    }

    public void setPlayMod(int playMod) {
        this.playMod = playMod;
    }

    public int getTimeOut() {
        return timeOut;
    }

    /**
     * Replaces the field default of 30 * 1000 (30000); no range check is applied.
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    //////////////////////////////第二种方式：网页端URL地址进入////////////////////////////////////////
    public static class RoomInfoTypeURL {
        private String nickname;
        private boolean roomType1vN;
        private String enterRoomUrl;

        //@param mEnterRoomUrl 网页端进入的enterroom url
        public RoomInfoTypeURL(String nickname, boolean roomType1vN, String mEnterRoomUrl) {
            // The nickname is kept URL-encoded here; decoding happens in generateRoomInfoBean.
            this.nickname = nickname;
            this.roomType1vN = roomType1vN;
            this.enterRoomUrl = mEnterRoomUrl;
        }

        public RoomInfoBean generateRoomInfoBean() {
            RoomInfoBean mRoomInfoBean = new RoomInfoBean();
            // Decodes an encoded nickname, e.g. "Tom%20Lee" becomes "Tom Lee"; if decoding throws,
            // the trace is printed and the bean's nickname stays null.
            try {
                mRoomInfoBean.nickname = URLDecoder.decode(this.nickname, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }


            mRoomInfoBean.roomType1vN = this.roomType1vN;
            mRoomInfoBean.enterRoomUrl = this.enterRoomUrl;
            mRoomInfoBean.enterRoomWay = 2;
            //截取字段
            String roomid = spiltURLSetRoomId(this.enterRoomUrl);
            // Whatever the parser returns becomes the room id, including null when the URL has no
            // roomId key; checkParamsValid still passes on the non-empty URL.
            mRoomInfoBean.setRoomId(roomid);
            return mRoomInfoBean;
        }
    }

    /**
     * Splitting on both "=" and "&" makes keys and values alternate, and the element right after
     * the first piece containing "roomId" is returned. For "enter?roomId=abc&uid=1" the pieces are
     * "enter?roomId", "abc", "uid", "1"; the match is at position 0, index becomes 1 and "abc" is
     * returned. Matching is by substring, so a key such as "roomIdx" also qualifies.
     */
    private static String spiltURLSetRoomId(String mEnterRoomUrl) {
        //取 url 参数中 roomId 后面的值
        String[] split = mEnterRoomUrl.split("=|&");
        if (split != null) {
            int index = 0;
            for (String splitonce : split) {
                // Incremented before the test, so after the break index already points one past
                // the matching piece; with no match it ends equal to split.length.
                index++;
                if (splitonce.contains("roomId")) {
                    break;
                }
            }
            // Yields null when nothing matched or when the match is the last piece; for
            // "enter?roomId=" split drops the trailing empty string, leaving one piece, so null is
            // returned.
            if (split.length > index) {
                String room = split[index];
                return room;
            }
        }
        return null;
    }

    public static class RoomInfoTypeRoomid {
        private String nickname;
        private boolean roomType1vN;
        private String partnerId;
        private String appkey;
        private String roomId;
        private int roleType;
        private String uid;

        public RoomInfoTypeRoomid(String nickname, boolean roomType1vN, String partnerId, String appkey, String roomId, int roleType, String uid) {
            this.nickname = nickname;
            this.roomType1vN = roomType1vN;
            this.partnerId = partnerId;
            this.appkey = appkey;
            this.roomId = roomId;
            this.roleType = roleType;
            this.uid = uid;
        }

        /**
         * Route 4 copies every field as given, including roleType, which replaces the default 2
         * that the other three routes keep.
         */
        public RoomInfoBean generateRoomInfoBean() {
            RoomInfoBean mRoomInfoBean = new RoomInfoBean();
            mRoomInfoBean.nickname = this.nickname;
            mRoomInfoBean.roomType1vN = this.roomType1vN;
            mRoomInfoBean.partnerId = this.partnerId;
            mRoomInfoBean.appkey = this.appkey;
            mRoomInfoBean.roomId = this.roomId;
            mRoomInfoBean.roleType = this.roleType;
            mRoomInfoBean.uid = this.uid;

            mRoomInfoBean.enterRoomWay = 4;
            return mRoomInfoBean;
        }
    }

    public static class RoomInfoTypeInviteCode {
        private String nickname;
        private boolean roomType1vN;
        private String inviteCode;

        public RoomInfoTypeInviteCode(String nickname, boolean roomType1vN, String inviteCode) {
            this.nickname = nickname;
            this.roomType1vN = roomType1vN;
            this.inviteCode = inviteCode;
        }

        /**
         * Route 1 sets only nickname, room type and invite code; roomId stays null.
         */
        public RoomInfoBean generateRoomInfoBean() {
            RoomInfoBean mRoomInfoBean = new RoomInfoBean();
            //用户昵称
            mRoomInfoBean.nickname = this.nickname;
            //是否为1vN
            mRoomInfoBean.roomType1vN = this.roomType1vN;
            //邀请码
            mRoomInfoBean.inviteCode = this.inviteCode;

            mRoomInfoBean.enterRoomWay = 1;
            return mRoomInfoBean;
        }
    }

    //角色
    private int roleType = 2;
    private String partnerId;
    private String appkey;
    private String roomId;
    private String uid;
    private String authInfo;
    //邀请码
    private String inviteCode;
    private String enterRoomUrl;
    private AuthInfoBean authInfoBean;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isRoomType1vN() {
        return roomType1vN;
    }

    public void setRoomType1vN(boolean roomType1vN) {
        this.roomType1vN = roomType1vN;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getEnterRoomUrl() {
        return enterRoomUrl;
    }

    public void setEnterRoomUrl(String enterRoomUrl) {
        this.enterRoomUrl = enterRoomUrl;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    /**
     * Tests routes in the order URL, invite code, uid with nickname and roomId, then auth info,
     * and returns true at the first one whose fields are present; TextUtils.isEmpty treats null
     * and "" alike as missing. Only the uid route needs several fields, so uid and roomId with an
     * empty nickname fail unless another route's field is set. enterRoomWay is not consulted, so
     * any bean passes once any route's field is set through the setters.
     */
    public boolean checkParamsValid() {
        if (!TextUtils.isEmpty(enterRoomUrl)) {
            return true;
        }
        if (!TextUtils.isEmpty(inviteCode)) {
            return true;
        }
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(roomId)) {
            return true;
        }
        if (!TextUtils.isEmpty(authInfo)) {
            return true;
        }
        return false;
    }

    public AuthInfoBean getAuthInfoBean() {
        return authInfoBean;
    }

    void setAuthInfoBean(AuthInfoBean authInfoBean) {
        this.authInfoBean = authInfoBean;
    }
}
