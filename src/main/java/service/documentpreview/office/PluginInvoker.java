/*
 * Entry point the host calls to start the document viewer. invoke only acts on the "startPlugin"
 * method. startPlugin parses the JSON params and checks that file_path names an existing file. It
 * then starts DocumentViewer with the path and any optional title and forward flags as extras.
 * Failures go back through the callback with code -101 and a message. The last callback is kept in
 * a static field so other classes can report codes such as OTHER_APP_OPEN later through onResult.
 */
package service.documentpreview.office;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.searchbox.plugin.api.IPluginInvoker;
import com.baidu.searchbox.plugin.api.InvokeCallback;
import com.baidu.searchbox.plugin.api.InvokeListener;

import java.io.File;
import java.util.Set;

import org.json.JSONObject;

public class PluginInvoker implements IPluginInvoker {
    private static final String TAG = "PluginInvoker";
    public static InvokeCallback callback;
    private static final int DATA_ERROR = -101;

    private static final String DEFAULT_METHOD = "startPlugin";
    public static final String FILE_PATH = "file_path";
    public static final String TITLE = "title";
    public static final String HAS_FORWARD = "has_forward";
    public static final String HAS_FORWARD_ECLOUD = "has_forward_ecloud";
    public static final String HAS_FORWARD_NOTE = "has_forward_note";
    public static final String HAS_SEND_TO_EAPP = "has_send_to_eapp";

    public static final int FORWARD = 1001;
    public static final int OTHER_APP_OPEN = 1002;
    public static final int DESTROY = 1003;
    public static final int FORWARD_ECLOUD = 1004;
    public static final int FORWARD_NOTE = 1005;

    @Override
    public Set<String> getMethodList() {
        return null;
    }

    private void startPlugin(Context context, String params, InvokeCallback callback) {
        // Stored before validation, so each call replaces the callback used by later onResult
        // calls, even when this call fails.
        PluginInvoker.callback = callback;
        try {
            JSONObject jsonObject = new JSONObject(params);
            if (jsonObject.has(FILE_PATH)) {
                String path = jsonObject.getString(FILE_PATH);

                File file = new File(path);
                if (!file.exists()) {
                    callback.onResult(DATA_ERROR, "文件不存在");
                    return;
                }

                Intent intent = new Intent(context, DocumentViewer.class);
                // Needed because the context may not be an Activity, and starting an activity from
                // such a context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(FILE_PATH, path);

                if (jsonObject.has(TITLE)) {
                    intent.putExtra(TITLE, jsonObject.getString(TITLE));
                }
                if (jsonObject.has(HAS_FORWARD)) {
                    // getBoolean throws for a value that is neither a boolean nor "true"/"false",
                    // which the catch below reports as -101 with the exception message.
                    intent.putExtra(HAS_FORWARD, jsonObject.getBoolean(HAS_FORWARD));
                }
                if (jsonObject.has(HAS_FORWARD_ECLOUD)) {
                    intent.putExtra(HAS_FORWARD_ECLOUD, jsonObject.getBoolean(HAS_FORWARD_ECLOUD));
                }
                if (jsonObject.has(HAS_FORWARD_NOTE)) {
                    intent.putExtra(HAS_FORWARD_NOTE, jsonObject.getBoolean(HAS_FORWARD_NOTE));
                }
                if (jsonObject.has(HAS_SEND_TO_EAPP)) {
                    // Unlike the flags above, this value is passed on as a String.
                    intent.putExtra(HAS_SEND_TO_EAPP, jsonObject.getString(HAS_SEND_TO_EAPP));
                }
                context.startActivity(intent);

            } else {
                callback.onResult(DATA_ERROR, "没有找到文件路径");
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(DATA_ERROR, e.getMessage());
        }
    }

    @Override
    public void invoke(Context context, String packageName, String methodName, String params, InvokeCallback callback, InvokeListener[] listeners) {
        Log.d(TAG, "PluginInvoker ---> invoke::packageName: " + packageName + " methodName: " + methodName + " params: " + params + " context: " + context);
        // Other method names are ignored without calling the callback.
        if (DEFAULT_METHOD.equals(methodName)) {
            startPlugin(context, params, callback);
        }
    }

    public static void onResult(int result) {
        InvokeCallback invokeCallback = callback;
        if (invokeCallback != null) {
            invokeCallback.onResult(result, null);
        }
    }
}
