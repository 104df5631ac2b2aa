/*
 * Parses server JSON into QABean question-and-answer records and into camera list entries. Each
 * record's value is itself a JSON string that is parsed a second time. Its questionInfo and
 * answerInfo strings then go to JsonUtils.GsonToBean through parseQuestion and parseAnswer. On
 * malformed input the list parsers return an empty or partial list instead of throwing, and getID
 * returns null.
 */
package com.lanberio.util.webrtc_audio_json_create;

import android.text.TextUtils;

import com.lanberio.bean.QABean;
import com.lanberio.bean.WebrtcCamerListBean;
import com.lanberio.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseHelper {
    /**
     * Expects an array of objects with id, ts and a value string holding questionInfo and
     * answerInfo. Parsing stops at the first element that is not an object, or at the first value
     * that fails to parse; records read before that point are kept.
     */
    public static ArrayList<QABean> parseJsonArrayString(String body) {
        ArrayList<QABean> qaBeanList = new ArrayList<>();
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(body);
        } catch (JSONException e) {
            e.printStackTrace();
            return qaBeanList;
        }
        try {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject == null) return qaBeanList;
                QABean qaBean = new QABean();
                qaBean.id = jsonObject.optString("id");
                qaBean.ts = jsonObject.optLong("ts");
                // value is stored as a string, not a nested object, so it is parsed again. A
                // missing value gives "", which throws and ends the loop.
                JSONObject tempJsonObj = new JSONObject(jsonObject.optString("value"));
                qaBean.questionInfo = parseQuestion(tempJsonObj.optString("questionInfo"));
                qaBean.answerInfo = parseAnswer(tempJsonObj.optString("answerInfo"));
                qaBeanList.add(qaBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return qaBeanList;
    }

    /**
     * Reads one record from a positional array: index 3 is the id, 4 the timestamp and 5 the value
     * string. The list holds at most one record, and none if the value fails to parse.
     */
    public static ArrayList<QABean> parseJson(String parameter) {
        ArrayList<QABean> qaBeanList = new ArrayList<>();
        JSONArray array = null;
        try {
            array = new JSONArray(parameter);
        } catch (JSONException e) {
            e.printStackTrace();
            return qaBeanList;
        }
        try {
            QABean qaBean = new QABean();

            qaBean.id = array.optString(3);
            qaBean.ts = array.optLong(4);
            JSONObject jsonObject = new JSONObject(array.optString(5));
            qaBean.questionInfo = parseQuestion(jsonObject.optString("questionInfo"));
            qaBean.answerInfo = parseAnswer(jsonObject.optString("answerInfo"));
            qaBeanList.add(qaBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return qaBeanList;
    }

    private static QABean.QuestionInfo parseQuestion(String questionInfo) {
        QABean.QuestionInfo question = JsonUtils.GsonToBean(questionInfo, QABean.QuestionInfo.class);
        return question;
    }

    private static QABean.AnswerInfo parseAnswer(String answerInfo) {
        QABean.AnswerInfo answer = JsonUtils.GsonToBean(answerInfo, QABean.AnswerInfo.class);
        return answer;
    }

    /**
     * Returns the element at index 3 as a string, the same slot parseJson reads as the id. An
     * array shorter than four gives "", and unparsable input gives null.
     */
    public static String getID(String answer) {
        JSONArray array = null;
        try {
            array = new JSONArray(answer);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        String id = array.optString(3);
        return id;
    }

    /**
     * Expects objects with id and a json string holding userId, userName and userRole. Empty input
     * returns an empty list before any parsing. A non-object element ends parsing early, keeping
     * the beans built so far.
     */
    public static ArrayList<WebrtcCamerListBean.Bean> parseCamerList(String parameter) {
        ArrayList<WebrtcCamerListBean.Bean> list = new ArrayList<>();
        if(TextUtils.isEmpty(parameter)) return list;
        JSONArray array = null;
        try {
            array = new JSONArray(parameter);
        } catch (JSONException e) {
            e.printStackTrace();
            return list;
        }
        try {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                if (jsonObject == null) return list;
                WebrtcCamerListBean.Bean bean = new WebrtcCamerListBean.Bean();
                bean.Id = jsonObject.optString("id");
                // json is again a nested JSON string. If it fails to parse, the loop ends and the
                // earlier beans are still returned.
                JSONObject json = new JSONObject(jsonObject.optString("json"));
                bean.userId = json.optString("userId");
                bean.userName = json.optString("userName");
                bean.userRole = json.optString("userRole");
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


}
