/*
 * Builds small JSON strings for student accept and refuse replies, votes and camera join requests,
 * and reads kick-out fields from incoming messages through JsonUtils. Most builders use Gson's
 * JsonObject; getCameraRequestJoinJson also wraps its result in an org.json array. main only
 * prints sample output.
 */
package com.lanberio.util.webrtc_audio_json_create;

import com.lanberio.util.JsonUtils;
import com.google.gson.JsonObject;

import org.json.JSONArray;

public class JsonObjectCreate {
    public static String getStudentAcceptJson(String userName){
            return getStudentJson(userName,true);
    }

    public static String getStudentRefuseJson(String userName){
        return getStudentJson(userName,false);
    }

    public static String getKickoutType(String msg){
        String kickoutType = JsonUtils.getJsonObjectValue(msg,"kickOutReason");
        return kickoutType;
    }
    public static String get2BeKickedoutUid(String msg){
        String toUid = JsonUtils.getJsonObjectValue(msg,"toUid");
        return toUid;
    }

    /**
     * Produces {"t":"STUDENT_ACCEPT" or "STUDENT_REFUSE","extra":{"userName":userName}}, using the
     * TYPE and EXTRA keys declared further down.
     */
    private static String getStudentJson(String userName, boolean accept) {
        JsonObject json = new JsonObject();
        JsonObject extra = new JsonObject();
        json.addProperty(TYPE,accept?"STUDENT_ACCEPT":"STUDENT_REFUSE");
        extra.addProperty("userName",userName);
        json.add(EXTRA,extra);
        return json.toString();
    }



    private static final String VOTE_KEY = "t";
    private static final String VOTE_ANSWER_KEY = "v";
    private static final String VOTE_ID_KE = "id";
    /**
     * getVoteJson(2, 3) gives {"t":"VOTE","id":2,"v":3}; the one-argument form below leaves out
     * id.
     */
    public static String getVoteJson(int questionIndex,int answer){
        JsonObject json = new JsonObject();
        json.addProperty(VOTE_KEY,"VOTE");
        json.addProperty(VOTE_ID_KE,questionIndex);
        json.addProperty(VOTE_ANSWER_KEY,answer);
        return json.toString();
    }
    public static String getVoteJson(int answer){
        JsonObject json = new JsonObject();
        json.addProperty(VOTE_KEY,"VOTE");
        json.addProperty(VOTE_ANSWER_KEY,answer);
        return json.toString();
    }

    /**
     * The user object is serialized first and added to the array as a string. The result is an
     * array holding one escaped JSON string, like ["{\"userId\":\"u1\",...}"], rather than an
     * array holding an object.
     */
    public static String getCameraRequestJoinJson(String userId, String userName, String userRole) {
        JSONArray array = new JSONArray();
        JsonObject json = new JsonObject();
        json.addProperty("userId",userId);
        json.addProperty("userName",userName);
        json.addProperty("userRole",userRole);
        array.put(json.toString());

        return array.toString();
    }

    /**
     * TYPE shares the key "t" with VOTE_KEY, so student replies and votes both carry their kind
     * under the same field.
     */
    private static final String TYPE = "t";
    private static final String EXTRA = "extra";
    public static void main(String[] args) {
        System.out.println("STUDENT_ACCEPT" + JsonObjectCreate.getStudentAcceptJson("testuser"));
        System.out.println("STUDENT_REFUSE" + JsonObjectCreate.getStudentRefuseJson("testuser"));
        System.out.println(JsonObjectCreate.getVoteJson(2,990));
        System.out.println(JsonObjectCreate.getVoteJson(2));

    }


}
