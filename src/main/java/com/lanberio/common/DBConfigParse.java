/*
 * Loads client configuration. With a network, version.txt is fetched from Constants.CLIENT_CONFIG
 * and compared with the version saved in preferences; a new or first version downloads
 * config-<version>.json, and a matching one parses the cached file. Without a network, or on any
 * request failure, readLocalConfig parses the cached file if one exists. usedDBNetDomain picks one
 * of two file names and two preference keys, so the two domains cache separately. initConfigInfo
 * must run first because it sets the context that every other method uses.
 */
package com.lanberio.common;

import android.content.Context;
import android.text.TextUtils;

import com.lanberio.util.ConnectUtils;
import com.lanberio.util.Constants;
import com.lanberio.util.FileUtil;
import com.lanberio.util.JsonUtils;
import com.lanberio.util.OkhttpUtils;
import com.lanberio.util.PreferencesUtils;
import com.lanberio.util.ThreadPoolManager;

import java.io.File;

public class DBConfigParse {

    /**
     * Set to the server version before getJsonFromUrl, so the download URL and the stored
     * preference use the same code.
     */
    private String mVersioncode;

    private static final String COM_VERSIONCODE_KEY = "VERSIONCODE";
    private static final String NET_VERSIONCODE_KEY = "NET_VERSIONCODE";
    private static final String ComDomainConfigFileName = "verconfigfile";
    private static final String NetDomainconfigFileName = "net_verconfigfile";

    /**
     * False unless changed, which selects verconfigfile and VERSIONCODE.
     */
    boolean usedDBNetDomain = false;
    boolean useHttpsProtocol = false;
    private Context context;

    void initConfigInfo(Context context){
        this.context = context;
        //判断当前是否有网络
        if (ConnectUtils.CheckNetWork(context)) {
            getVersionCode();
        }else {
            readLocalConfig();
        }
    }

    /**
     * On the first run or when the version changes, config-<version>.json is downloaded, and the
     * new code is stored once that file is cached. When the version is unchanged, the cached file
     * is parsed instead.
     */
    private void getVersionCode() {
        String url = Constants.CLIENT_CONFIG + "/version.txt";

        OkhttpUtils.getInstance().get(url, new OkhttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String new_Versioncode = response.toString().trim();
                // An empty stored value means no download has completed yet, so the config is
                // fetched.
                mVersioncode = PreferencesUtils.getString(context, getConfigVersionKey());
                if (TextUtils.isEmpty(mVersioncode)) {
                    mVersioncode = new_Versioncode;
                    getJsonFromUrl();
                } else {
                    // Example: stored "12", server "13" sets mVersioncode to "13", fetches
                    // config-13.json, and stores "13" only after that succeeds.
                    if (!mVersioncode.equals(new_Versioncode)) {
                        mVersioncode = new_Versioncode;
                        getJsonFromUrl();
                    } else if (mVersioncode.equals(new_Versioncode)) {
                        try {
                            // Parse errors are printed and swallowed, leaving the configuration
                            // unparsed for this run.
                            String configJson = FileUtil.readFile(context, getConfigFileName());
                            JsonUtils.paseurlfromjson(configJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                readLocalConfig();
            }
        });
    }

    private String getLocalConfigPath() {
        // Both branches build filesDir/<name>; the domain choice reaches the path only through
        // getConfigFileName.
        return (usedDBNetDomain) ? (context.getFilesDir().getPath() + File.separator + getConfigFileName())
                : (context.getFilesDir().getPath() + File.separator + getConfigFileName());
    }

    private String getConfigFileName(){
        return (usedDBNetDomain) ? NetDomainconfigFileName : ComDomainConfigFileName;
    }

    private String getConfigVersionKey(){
        return (usedDBNetDomain) ? NET_VERSIONCODE_KEY : COM_VERSIONCODE_KEY;
    }

    private void getJsonFromUrl() {

        String url = Constants.CLIENT_CONFIG + "/config-" + mVersioncode + ".json";

        OkhttpUtils.getInstance().get(url, new OkhttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response) {

                String configUrl = response.toString();

                // Parses the response, caches it, and only then stores the version. An exception
                // thrown earlier in this callback leaves the old key, so the next run downloads
                // again.
                JsonUtils.paseurlfromjson(configUrl);

                FileUtil.writeFile(context, getConfigFileName(), configUrl);
                PreferencesUtils.putString(context, getConfigVersionKey(), mVersioncode);
            }

            @Override
            public void onFail(Exception e) {
                readLocalConfig();
            }

        });

    }

    private void readLocalConfig() {
        File file = new File(getLocalConfigPath());
        // With no cached file nothing is parsed, and the configuration stays as it was.
        if (!file.exists()) {
            return;
        }else {
            // Reads and parses on a pool thread, so an offline initConfigInfo returns without
            // waiting.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    JsonUtils.paseurlfromjson(FileUtil.readFile(context, getConfigFileName()));
                }
            });
        }
    }


}
