/*
 * Sends developer test requests and hands either the formatted reply or the failure message to a
 * RequestCallback view. Both get and post build a request through NetHelper, take the
 * Authorization header from PassportManager at call time, ask for main-thread callbacks with
 * backOnMain(true), and enqueue the request. On success the body is parsed with fastjson,
 * reformatted through RequestLogReader.formatJson and passed to showResult; on failure the
 * exception message goes to showError. The only state is the view given to the constructor, and
 * every callback uses it.
 */
package zgxt.business.developmodel.presentation.presenter;

import com.alibaba.fastjson.JSON;

import component.net.NetHelper;
import component.net.callback.NetWorkCallback;

import java.util.HashMap;

import service.passport.PassportManager;
import zgxt.business.developmodel.presentation.view.callback.RequestCallback;
import zgxt.business.developmodel.presentation.view.requestlog.RequestLogReader;

public class RequestPresenter {
    /**
     * Set only in the constructor, so a request that finishes late still reports to the same view.
     */
    private RequestCallback view;


    public RequestPresenter(RequestCallback view) {
        this.view = view;
    }

    public void get(String url) {
        NetHelper.getInstance().doGet()
                .url(url)
                .addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader())
                .buildEvent()
                .backOnMain(true)
                .enqueue(new NetWorkCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // Casts the success payload to String and routes it through
                        // handleResponse, which also notifies the base callback.
                        handleResponse((String) o);
                    }

                    public void handleResponse(String response) {
                        super.onSuccess(response);
                        try {
                            // Parsing and then calling toString turns the body into compact JSON
                            // before it is formatted; if parsing or formatting throws, the stack
                            // trace is printed and the view gets no call.
                            Object json = JSON.parse(response);
                            view.showResult(RequestLogReader.formatJson(json.toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        try {
                            view.showError(e.getMessage());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * parms[1] carries the form fields as text such as "{a=1,b=2}". All braces are removed, the
     * rest is split on commas and each piece on "=", which gives a=1 and b=2. Pieces without "="
     * are dropped and spaces are kept, so "{a=1, b=2}" yields the key " b". A repeated key keeps
     * its last value. parms[1] is rewritten in the caller's array. With fewer than two elements or
     * an empty second element, the request is sent with no parameters.
     */
    public void post(String url, String[] parms) {
        HashMap<String, String> params = new HashMap<>();
        if (parms.length > 1 && parms[1] != null && !parms[1].isEmpty() && !parms[1].equals("")) {

            if (parms[1].contains("{")) {
                parms[1] = parms[1].replace("{", "");
            }
            if (parms[1].contains("}")) {
                parms[1] = parms[1].replace("}", "");
            }
            if (parms[1] != null && !parms[1].isEmpty() && !parms[1].equals("")) {
                String[] multiString = parms[1].split(",");
                for (int i = 0; i < multiString.length; i++) {
                    String[] itemString = multiString[i].split("=");
                    if (itemString != null && itemString.length > 1) {
                        // Only the first two parts are used, so "k=v=w" maps k to v.
                        params.put(itemString[0], itemString[1]);
                    }
                }
            }
        }
        NetHelper.getInstance().doPost()
                .url(url)
                .addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader())
                .params(params)
                .buildEvent()
                .backOnMain(true)
                .enqueue(new NetWorkCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((String) o);
                    }

                    public void handleResponse(String response) {
                        super.onSuccess(response);
                        try {
                            Object json = JSON.parse(response);
                            view.showResult(RequestLogReader.formatJson(json.toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        try {
                            view.showError(e.getMessage());
                        } catch (Exception e1) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
