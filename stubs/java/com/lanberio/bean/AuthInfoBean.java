/* Stand-in for the live-class SDK's AuthInfoBean (not served): the room's auth info as the auth server answers it (JSON). */
package com.lanberio.bean;

public class AuthInfoBean {
    private String courseType;
    private String vod;
    private AuthInfo authInfo;

    public String getCourseType() {
        return courseType;
    }

    public String getVod() {
        return vod;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public static class AuthInfo {
        private String roomId;
        private String userId;
        private String nickname;
        private String userRole;

        public String getRoomId() {
            return roomId;
        }

        public String getUserId() {
            return userId;
        }

        /** Base64 of the nickname. */
        public String getNickname() {
            return nickname;
        }

        public String getUserRole() {
            return userRole;
        }
    }
}
