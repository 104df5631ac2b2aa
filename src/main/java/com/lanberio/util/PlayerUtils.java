/*
 * Static helpers for the player. They turn server data into app objects and build the JSON strings
 * sent back. Chat maps of raw bytes become ChatBean lists, and vote counts add up in JSONObjects
 * keyed "0" to "5". Camera and command replies are two-element arrays: a uid followed by a typed
 * payload. Drawing points are flattened into x,y float pairs. The methods keep no state;
 * changeLine is the only one that reads anything besides its arguments, through
 * RoomPolicyConfig.configMap.
 */
package com.lanberio.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanberio.bean.ChatBean;
import com.lanberio.bean.DrawPointBean;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放模块的工具类
 */

public class PlayerUtils {
    /**
     * Each map must hold byte arrays under username, role, msg, timestamp and uid. Text is decoded
     * as UTF-8 and msg is also URL-decoded. timestamp is parsed as a double and truncated, so
     * "1699.9" gives 1699. Any failure, such as a missing key or a non-numeric role, ends the loop
     * and returns the list built so far, so later entries are dropped.
     */
    public static ArrayList<ChatBean> getChatBeanArray(ArrayList<HashMap<String, byte[]>> hashMaps) {
        ArrayList<ChatBean> chatBeans = new ArrayList<>();
        try {
            for (HashMap<String, byte[]> hashMap : hashMaps) {
                String user = new String(hashMap.get("username"), "utf-8");
                // role is decoded with the platform default charset, unlike the other fields, and
                // must be a plain integer string.
                int role = Integer.parseInt(new String(hashMap.get("role")));
                String msg = URLDecoder.decode(new String(hashMap.get("msg"), "utf-8"), "UTF-8");
                long ts = Double.valueOf(new String(hashMap.get("timestamp"), "utf-8")).longValue();
                String uid = new String(hashMap.get("uid"), "utf-8");
                // The last constructor argument is false for every message built here.
                ChatBean msgBean = new ChatBean(user, uid, role, msg, ts, false);
                chatBeans.add(msgBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return chatBeans;
        }
        return chatBeans;
    }

    /**
     * Adds the new counts in votes to the running totals in messageObj for options 0 to 5 and
     * returns them under letters A to F. Missing keys count as 0. Example: messageObj {"0":3} and
     * votes {"0":2,"2":1} give A=5, C=1 and 0 for the rest, and messageObj becomes
     * {"0":5,"1":0,"2":1,...,"5":0}. When votes is null nothing changes and an empty object is
     * returned.
     */
    public static JSONObject processVoteInfo(JSONObject votes, JSONObject messageObj) {
        JSONObject voteTemp = new JSONObject();
        if (votes != null) {
            if (messageObj == null) {
                // A null messageObj is replaced by a local object, so the sums are only returned
                // and not kept by the caller.
                messageObj = new JSONObject();
            }
            try {
                voteTemp.put("A", messageObj.optInt("0") + votes.optInt("0"));
                voteTemp.put("B", messageObj.optInt("1") + votes.optInt("1"));
                voteTemp.put("C", messageObj.optInt("2") + votes.optInt("2"));
                voteTemp.put("D", messageObj.optInt("3") + votes.optInt("3"));
                voteTemp.put("E", messageObj.optInt("4") + votes.optInt("4"));
                voteTemp.put("F", messageObj.optInt("5") + votes.optInt("5"));
                // Writing the sums back changes the caller's messageObj, so it carries the new
                // totals into the next call.
                messageObj.put("0", voteTemp.optInt("A"));
                messageObj.put("1", voteTemp.optInt("B"));
                messageObj.put("2", voteTemp.optInt("C"));
                messageObj.put("3", voteTemp.optInt("D"));
                messageObj.put("4", voteTemp.optInt("E"));
                messageObj.put("5", voteTemp.optInt("F"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return voteTemp;
    }

    /**
     * Stores the string "0" for each option. processVoteInfo still reads these as 0 because optInt
     * parses numeric strings. voteObj must not be null, since only JSONException is caught.
     */
    public static void resetVoteInfo(JSONObject voteObj) {
            try {
                voteObj.put("0","0");
                voteObj.put("1","0");
                voteObj.put("2","0");
                voteObj.put("3","0");
                voteObj.put("4","0");
                voteObj.put("5","0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * Builds [uid, {"d":{"success":...,"errorCode":errocode},"t":"ACR"}]. success is true only
     * when errocode is 0. Returns an empty string if building fails.
     */
    public static  String setSendMyCameraJson(String uid, int errocode) {
        String requestArr = "";
        try {
            JSONArray sendParams = new JSONArray();

            JSONObject sendjs = new JSONObject();
            JSONObject sendparam = new JSONObject();
            sendParams.put(uid);
            sendjs.put("success",errocode==0? true : false);
            sendjs.put("errorCode",errocode);
            sendparam.put("d", sendjs);
            sendparam.put("t", "ACR");
            sendParams.put(sendparam);
            requestArr = sendParams.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestArr;
    }

    /**
     * Wraps the uid in a one-element JSON array, for example ["42"].
     */
    public static String getDownHandStr(String uid) {
        String with = "";
        JSONArray arguments = new JSONArray();
        arguments.put(uid);
        with = arguments.toString();
        return with;
    }

    /**
     * Splits originBody on commas and uses the first part as the type t and the second as the data
     * d. With uid 7, "MUTE,true" gives ["7",{"t":"MUTE","d":true}]. "true" and "false" become JSON
     * booleans and anything else becomes a quoted string. Parts after the second are ignored. A
     * body with no second part is returned unchanged; this includes "X,", because split drops
     * trailing empty strings.
     */
    public static String processCmd(@NonNull String uid, @NonNull String originBody ){
        if(TextUtils.isEmpty(originBody)) return null;
        String[] bodys = originBody.split(",");
        String body = originBody;
        if (bodys.length >= 2 && "true".equals(bodys[1])) {
            body = "[\"" + uid + "\",{\"t\":\"" + bodys[0] + "\",\"d\":true}]";
        } else if (bodys.length >= 2 && "false".equals(bodys[1])) {
            body = "[\"" + uid + "\",{\"t\":\"" + bodys[0] + "\",\"d\":false}]";
        } else if(bodys.length >= 2){
            body = "[\"" + uid + "\",{\"t\":\"" + bodys[0] + "\",\"d\":\"" + bodys[1] + "\"}]";
        }
        return body;
    }

    /**
     * Returns null when the room policy denyDraw is "true" or when drawPoints is null. Otherwise
     * it interleaves coordinates, so points (1,2) and (3,4) give [1,2,3,4]. An empty list yields a
     * zero-length array.
     */
    public static float[] changeLine(ArrayList<DrawPointBean> drawPoints) {
        float []drawPointArray = null;

        // denyDraw配置为true时不返回，否则把点集合转成坐标数组
        String denyDraw = RoomPolicyConfig.configMap.get("denyDraw");
        if ("true".equals(denyDraw)) {
            return null;
        }
        if (drawPoints != null) {
            drawPointArray = new float[drawPoints.size() * 2];
            int pointIndex = 0;
            int tmp = drawPoints.size() * 2;
            // m steps over array slots two at a time while pointIndex advances one point per pass.
            for (int m = 0; m < tmp; m += 2) {
                drawPointArray[m] = drawPoints.get(pointIndex).drawX;
                drawPointArray[m + 1] = drawPoints.get(pointIndex).drawY;
                pointIndex++;
            }
        }
        return drawPointArray;
    }

    /**
     * True only for status 1 or 2; every other value, including 0 and negatives, gives false.
     */
    public static boolean checkSendAV(int status){
        return status == 2 || status == 1;
    }

}
