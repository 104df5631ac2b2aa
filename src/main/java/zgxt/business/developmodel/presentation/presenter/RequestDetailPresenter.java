/*
 * Sends a GET or a POST to a given URL, with the current passport token as the Authorization
 * header, and hands the reply to a RequestCallback view. On success the body is parsed as JSON,
 * turned back into text and passed through RequestLogReader.formatJson before showResult. On
 * failure the exception message goes to showError. Both requests set backOnMain(true) before being
 * enqueued.
 */
package zgxt.business.developmodel.presentation.presenter;

import com.alibaba.fastjson.JSON;

import component.net.NetHelper;
import component.net.callback.NetWorkCallback;

import java.util.HashMap;

import service.passport.PassportManager;

import zgxt.business.developmodel.presentation.view.callback.RequestCallback;
import zgxt.business.developmodel.presentation.view.requestlog.RequestLogReader;

/**
 * The type Request detail presenter.
 */
public class RequestDetailPresenter {
    private RequestCallback mRequestDetailView;


    public RequestDetailPresenter(RequestCallback requestDetailView) {
        this.mRequestDetailView = requestDetailView;
    }

    public void getMethodData(String requestUrl){
        NetHelper.getInstance().doGet().url(requestUrl)
                .addHeader("Authorization", PassportManager.getInstance().getToken())
                .buildEvent()
                .backOnMain(true)
                .enqueue(new NetWorkCallback<String>() {
                    @Override
                    public void onSuccess(String value) {
                        super.onSuccess(value);
                        try {
                            // A body that is not valid JSON throws here, and the exception is only
                            // logged, so the view gets neither showResult nor showError.
                            Object jobj = JSON.parse(value);
                            mRequestDetailView.showResult(RequestLogReader.formatJson(jobj.toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        try {
                            // Exceptions thrown by the view are caught and logged so they do not
                            // escape the network callback.
                            mRequestDetailView.showError(e.getMessage());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Only requestParams[1] is read, as text like "{id=5,name=x}", which yields id=5 and name=x.
     */
    public void postMethodData(String requestUrl, String[] requestParams){
        HashMap<String, String> paramList = new HashMap<>();
        // 当且不为空的时候把字符串转换到参数集合中
        if (requestParams.length > 1 && requestParams[1] != null && !requestParams[1].isEmpty()&& !requestParams[1].equals("")) {
            // Braces are removed everywhere in the string, not only at the ends, so a value
            // containing a brace loses it.
            if (requestParams[1].contains("{")){
                requestParams[1] = requestParams[1].replace("{","");
            }
            if (requestParams[1].contains("}")){
                requestParams[1] = requestParams[1].replace("}","");
            }
            // Checked again because stripping can leave nothing, e.g. "{}" becomes "" and no
            // parameters are sent.
            if (requestParams[1] != null && !requestParams[1].isEmpty()&& !requestParams[1].equals("")) {
                String[] pairs = requestParams[1].split(",");
                for (int i = 0; i < pairs.length; i++) {
                    // "a=b=c" splits into three parts and only "b" is kept; "k=" yields one part
                    // and is dropped; spaces are kept, so "{id=5, name=x}" gives the key " name".
                    String[] keyValue = pairs[i].split("=");
                    if (keyValue!= null && keyValue.length>1) {
                        // A repeated key keeps its last value, because HashMap.put replaces the
                        // earlier one.
                        paramList.put(keyValue[0], keyValue[1]);
                    }
                }
            }
        }
        NetHelper.getInstance().doPost().url(requestUrl)
                .addHeader("Authorization", PassportManager.getInstance().getToken())
                .params(paramList)
                .buildEvent()
                .backOnMain(true)
                .enqueue(new NetWorkCallback<String>() {
                    @Override
                    public void onSuccess(String value) {
                        super.onSuccess(value);
                        try {
                            Object jobj = JSON.parse(value);
                            mRequestDetailView.showResult(RequestLogReader.formatJson(jobj.toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        try {
                            mRequestDetailView.showError(e.getMessage());
                        } catch (Exception ignored) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
