/*
 * Parses the JSON array replies that DBYSDK passes on with a numeric command, reads fields at
 * fixed positions chosen per command, and forwards them to the WebRTC interaction listener that
 * DBYSDK stores in webrtcInteractC_callback. Malformed JSON is logged and dropped before any
 * dispatch. With no listener set, every command is still parsed and then discarded.
 */
package com.lanberio.live;

import com.lanberio.bean.WebrtcCamerListBean;
import com.lanberio.callback.WebrtcInteractC_Callback;
import com.lanberio.util.log.LogUtils;
import com.lanberio.util.webrtc_audio_json_create.JsonParseHelper;

import org.json.JSONArray;
import org.json.JSONException;

public class NaitveLiveHelper {

    public WebrtcInteractC_Callback webrtcInteractC_callback;

    public void setRequestCallback(int cmd, String json){
        JSONArray jsonArray =null ;
        try {
            jsonArray = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e("setRequestCallback type:"+cmd + ",JSONException:"+e.toString() + ",json:" + json);
            return;
        }
        // Commands 2 and 3 and any unlisted command pass the raw JSON text on; command 1 passes
        // only the nested array at index 3, and nothing when that element is not an array.
        switch (cmd){
            case 0:{
                boolean isaudio = jsonArray.optBoolean(3);
                // A missing or non-numeric element at index 4 becomes -1 and drops the request, so
                // -1 can never be delivered as a user id.
                int userId = jsonArray.optInt(4,-1);
                if (userId == -1){
                    return;
                }
                if (webrtcInteractC_callback != null)
                    webrtcInteractC_callback.setMicAuditReqCallback(isaudio,userId);
            }break;
            case 1:{
                if (webrtcInteractC_callback != null){
                    if (jsonArray.optJSONArray(3) != null)
                        webrtcInteractC_callback.parseQACallback(cmd,jsonArray.optJSONArray(3).toString());
                }
            }break;
            case 2:{
                if (webrtcInteractC_callback != null){
                    webrtcInteractC_callback.parseQACallback(cmd,json);
                }
            }break;
            case 3:{
                if (webrtcInteractC_callback != null){
                    webrtcInteractC_callback.parseQACallback(cmd,json);
                }
            }break;
            case 4:{ // 拉去摄像头
                if (webrtcInteractC_callback != null){
                    // Takes the last element as text, whatever the array length.
                    String listId = jsonArray.optString(jsonArray.length()-1);
                    webrtcInteractC_callback.setJoinCameraListId(listId);
                }
            }break;
            case 5:
            case 6:{ // 收到摄像头列表
                if (webrtcInteractC_callback != null){
                    dealCameraList(cmd,jsonArray);
                }
            }break;
            case 7:{ //点赞
                // Index 2 is read as an int, 0 when absent or non-numeric, and index 3 as a
                // string.
                if (webrtcInteractC_callback != null)
                    webrtcInteractC_callback.parseThumbsUp(jsonArray.optInt(2),jsonArray.optString(3));
            }break;
            default:{
                if (webrtcInteractC_callback != null)
                    webrtcInteractC_callback.parseQACallback(cmd,json);
            }break;


        }
    }
    /**
     * Dereferences the listener without a check, so callers must ensure it is set, as
     * setRequestCallback does. Command 5 carries one extra leading element: for 5 the time is at
     * index 3 and the invited and joined lists at 4 and 5, for 6 they sit at 2, 3 and 4. A missing
     * list stays null rather than empty, and a missing time becomes 0.
     */
    public void dealCameraList(int cmd,JSONArray jsonArray){
        int i = 2;
        if (cmd == 5){
            i = 3;
        }
        WebrtcCamerListBean parseCamerList = new WebrtcCamerListBean();
        parseCamerList.time = jsonArray.optLong(i,0);
        if (jsonArray.optJSONArray(i+1) == null){
            parseCamerList.invitedList =null;
        } else {
            parseCamerList.invitedList = JsonParseHelper.parseCamerList(jsonArray.optJSONArray(i+1).toString());
        }
        if (jsonArray.optJSONArray(i+2) == null){
            parseCamerList.joinedList = null;
        }else {
            parseCamerList.joinedList = JsonParseHelper.parseCamerList(jsonArray.optJSONArray(i+2).toString());
        }
        webrtcInteractC_callback.parseCarmeListCallback(parseCamerList);
    }

}
