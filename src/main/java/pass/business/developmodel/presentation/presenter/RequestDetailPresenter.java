/*
 * Sends developer test requests to a given URL and hands either the formatted response or the
 * error message to a RequestDetailView. Both GET and POST attach the stored token as the
 * Authorization header, and POST first turns a brace-wrapped key=value text into form parameters.
 * On success the body is parsed with fastjson, written back to a string, pretty-printed by
 * RequestLogReader.formatJson and passed to onSuccess. On failure the exception message goes to
 * onFailed.
 */
package pass.business.developmodel.presentation.presenter;

import com.alibaba.fastjson.JSON;

import component.net.NetHelper;
import component.net.callback.NetWorkCallback;

import java.util.HashMap;

import pass.business.developmodel.presentation.view.panel.RequestDetailView;
import zgxt.business.developmodel.presentation.view.requestlog.RequestLogReader;
import pass.uniform.custom.utils.PassSpUtils;

//测试请求
public class RequestDetailPresenter {
    /**
     * The view that receives every result; it is set once in the constructor and shared by both
     * request callbacks.
     */
    private RequestDetailView mRequestDetailView;
    public RequestDetailPresenter(RequestDetailView mRequestDetailView){
        this.mRequestDetailView = mRequestDetailView;
    }
    //调用测试的Get请求
    public void getMethodData(String mRequestUrl) {
        NetHelper.getInstance().doGet()
                .url(mRequestUrl)
                .addHeader("Authorization", PassSpUtils.getInstance().getToken())
                .buildEvent()
                .backOnMain(true)
                .enqueue(new NetWorkCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // If the body is not valid JSON or formatting throws, the stack trace is
                        // printed and the view is not notified at all.
                        try {
                            Object json = JSON.parse(data);
                            mRequestDetailView.onSuccess(RequestLogReader.formatJson(json.toString()));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception ex) {
                        super.onFail(ex);
                        try {
                            mRequestDetailView.onFailed(ex.getMessage());
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
    }
    //调用测试的Post请求
    public void postMethodData(String mRequestUrl, String[] param) {
        HashMap<String,String> map = new HashMap<String,String>();
        // Only param[1] is read, and with fewer than two elements no parameters are sent. The
        // cleaned text is written back into the caller's array.
        if(param.length>1){
            if(param[1].contains("{")){
                param[1] = param[1].replace("{","");
            }
            if(param[1].contains("}")){
                param[1] = param[1].replace("}","");
            }
           // Example: "{a=1,b=2}" becomes "a=1,b=2", and the pairs "a=1" and "b=2" give a→1 and
           // b→2. Nothing is trimmed, so "a=1, b=2" yields the key " b".
           String[] pairs =  param[1].split(",");
            for (int i=0;i<pairs.length;i++){
                String[] keyValue = pairs[i].split("=");
                // Pieces without "=" are skipped. For "k=x=y" only "x" is kept as the value, and a
                // repeated key keeps its last value.
                if(keyValue!=null&&keyValue.length>1){
                    map.put(keyValue[0],keyValue[1]);
                }
            }
        }
        NetHelper.getInstance().doPost()
                .url(mRequestUrl)
                .addHeader("Authorization", PassSpUtils.getInstance().getToken())
                .params(map)
                .buildEvent()
                .backOnMain(true)
                .enqueue(new NetWorkCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        try {
                            Object json = JSON.parse(data);
                            mRequestDetailView.onSuccess(RequestLogReader.formatJson(json.toString()));
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        try {
                            mRequestDetailView.onFailed(e.getMessage());
                        }catch (Exception s){
                            e.printStackTrace();
                        }

                    }
                });
    }
}
