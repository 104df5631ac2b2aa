/*
 * Issues HTTP requests through the shared OkhttpUtils client: a room-configuration lookup, a
 * sensitive-word download, and an authentication lookup run on a new thread. The word download
 * tries the configured base URLs in order, appending the keyword to each and moving to the next
 * only when a request fails; with no configuration it uses one default address. A successful
 * response is parsed away from the callback thread and replaces the static sensitiveWords list.
 * The base URL list is a static field refreshed from the global configuration at each attempt.
 */
package com.dorbevex.webrtc_1vn.utils;

import com.dorbevex.webrtc_1vn.constant.Global_const;
import com.lanberio.callback.authinfo.AuthInfoCallback;
import com.lanberio.configure.URLBean;
import com.lanberio.util.Constants;
import com.lanberio.util.GetAuthInfoHelper;
import com.lanberio.util.OkhttpUtils;
import com.lanberio.util.ThreadPoolManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetHelper {
    /**
     * Gets a failure description once the last candidate URL has failed.
     */
    public interface NetCallback{
        public void Failed(String reason);
    }

    public static class LiveHelper{
        /**
         * Replaced with a new list by each successful parse.
         */
        public static ArrayList<String> sensitiveWords;
        /**
         * Starts the download with no callback, so failures reach no caller.
         */
        public static void getResourceByKeywords(String keyword){
            getResourceByKeywords(keyword,null);
        }


        private static void getResourceByKeywords(String keyword,NetCallback callback){
            getSensitiveWords(keyword,callback,0);
        }

        /**
         * index picks the base URL to try; an index past the list returns without calling the
         * callback, and with no configuration only index 0 runs, using the default address.
         */
        private static void getSensitiveWords(final String keyword, final NetCallback callback, int index) {
            // Rereads the configured list at each attempt so retries see the current
            // configuration; if none is set, the previous list, possibly null, stays.
            resetBaseUrl();
            String url;
            if(urlBeans!=null){
                if(urlBeans.size()<=index){
                    return;
                }
                url =urlBeans.get(index).url+keyword;
            }else {
                if(index>0){
                    return;
                }
                // no global configure, fall back to the default address
                url = "https://static.slides.example/slides_pic/" + keyword;
            }
            final int urlIndexNext = index+1;
            OkhttpUtils.getInstance().get(url, new OkhttpUtils.ResultCallback<String>() {
                @Override
                public void onSuccess(final String data) {
                    // Parsing moves off the response callback onto the shared pool; a missing
                    // "sensitiveWords" key throws JSONException, which is only printed.
                    ThreadPoolManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final JSONObject jsonObject = new JSONObject(data);
                                final JSONArray array = jsonObject.getJSONArray("sensitiveWords");
                                if(array!=null){
                                    // Arrays of 3000 entries or more are parsed on a dedicated new
                                    // thread instead of the pool thread.
                                    if(array.length()<3000){
                                        parseSensitiveWords(array);
                                    }else{
                                        Thread t = new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                parseSensitiveWords(array);
                                            }
                                        });
                                        t.start();
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFail(Exception e) {
                    // Reports failure only when no next URL exists, otherwise retries with
                    // index+1, so with three URLs the callback fires once, after the third fails.
                    if(urlBeans==null||urlBeans.size()<=urlIndexNext){
                        if(callback!=null){
                            callback.Failed(e.toString());
                        }
                    }else {
                        if(urlBeans!=null&&urlBeans.size()>urlIndexNext){
                            getSensitiveWords(keyword,callback,urlIndexNext);
                        }else if(callback!=null){
                            callback.Failed(e.toString());
                        }
                    }
                }
            });
        }

        private static void resetBaseUrl() {
            if(Constants.GlobalConfigure!= null&&Constants.GlobalConfigure.comon!=null) {
                urlBeans = Constants.GlobalConfigure.comon.PPT_SLIDE_URL;
            }
        }
    }
    /**
     * Base URLs for the word download, shared by every attempt and written only by resetBaseUrl.
     */
    private static ArrayList<URLBean> urlBeans;

    /**
     * Requests ROOM_CONFIGURE?roomId=<roomId> and hands the raw response to resultCallback.
     */
    public static void getRoomConfig(String roomId, OkhttpUtils.ResultCallback<String> resultCallback){
        StringBuffer url = new StringBuffer(Global_const.ROOM_CONFIGURE).append("?roomId=")
                .append(roomId);
        OkhttpUtils.getInstance().get(url.toString(), resultCallback);
    }

    /**
     * Installs a fresh list before filling it; if reading an entry throws, the list keeps the
     * entries read so far.
     */
    private static void parseSensitiveWords(JSONArray array) {
        LiveHelper.sensitiveWords = new ArrayList<>();
        final int len = array.length();

        try{
            for (int i= 0;i<len;i++){
                LiveHelper.sensitiveWords.add(array.getString(i));
            }}catch(JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Runs the code lookup on a new thread so the caller is not blocked; the callback is handed on
     * to GetAuthInfoHelper.
     */
    public static void getAuthinfo(final String code,final String nickname, final AuthInfoCallback callback ){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                GetAuthInfoHelper.getAuthInfoByCode(code,nickname,callback);
            }
        });
        thread.start();
}
}
