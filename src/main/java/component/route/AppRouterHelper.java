package component.route;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

public class AppRouterHelper {

    private static String mAppRouteScheme;

    private static String mAppRouteHost;

    /**
     * Keys and values are whole paths such as "/user/profile"; a value is appended directly after
     * the host, so it needs its own leading slash.
     */
    private static Map<String,String> mPathMappingPool = null;

    public static void init(String scheme,String host,Map<String,String> pathMappingPool) {
        mAppRouteScheme = scheme;
        mAppRouteHost = host;
        mPathMappingPool = pathMappingPool;
    }

    /**
     * 获取RouterType(TYPE_ACTION,TYPE_VIEW)
     */
    public static AppRouterConfig.AppRouterType getAppRouterType(Uri uri) {

        if(uri == null){
            return null;
        }

        String scheme = uri.getScheme();
        String host = uri.getHost();

        // Until init has run with a non-empty scheme and host, every URI fails here; the
        // String.equals comparison is case-sensitive.
        if(!isValidUri(scheme,host)){
            return null;
        }

        List<String> pathSegments = uri.getPathSegments();
        // Exactly three segments are accepted, so "/view/user" and "/view/user/a/b" both yield
        // null.
        if(pathSegments == null || pathSegments.size() != 3){
            return null;
        }

        String routeFlag = pathSegments.get(0);

        if("view".equals(routeFlag)){
            return AppRouterConfig.AppRouterType.TYPE_VIEW;
        }

        if("action".equals(routeFlag)){
            return AppRouterConfig.AppRouterType.TYPE_ACTION;
        }

        return null;
    }

    private static boolean isValidUri(String scheme,String host){
        if(!TextUtils.isEmpty(mAppRouteScheme) && !TextUtils.isEmpty(mAppRouteHost)
                && mAppRouteScheme.equals(scheme) && mAppRouteHost.equals(host)){
            return true;
        }
        return false;
    }

    /**
     * 根据 输入schem://host/view/{Group}/{Module} 输出 schem://host/{mappingGroup}/{mappingModule}
     */
    public static Uri getTargetViewRouterUri(Uri uri) {

        if(uri == null){
            return null;
        }

        List<String> pathSegments = uri.getPathSegments();
        if(pathSegments == null || pathSegments.size() != 3){
            return null;
        }

        String group = pathSegments.get(1);
        String module = pathSegments.get(2);

        String path="/"+group+"/"+module;
        path=getMappingPath(path);

        String scheme = uri.getScheme();
        String host = uri.getHost();
        String query = uri.getEncodedQuery();

        String targetUri = scheme + "://" + host + path +"?"+ query;

        return Uri.parse(targetUri);
    }

    /**
     * 根据 输入schem://host/action/{Group}/{Action} 输出 schem://host/{mappingGroup}/action?...&actionMethod={Action}
     */
    public static Uri getTargetActionRouterUri(Uri uri) {

        if(uri == null){
            return null;
        }

        List<String> pathSegments = uri.getPathSegments();
        if(pathSegments == null || pathSegments.size() != 3){
            return null;
        }

        String group = pathSegments.get(1);
        String method = pathSegments.get(2);

        String path="/"+group+"/action";
        path=getMappingPath(path);

        String scheme = uri.getScheme();
        String host = uri.getHost();
        String query = uri.getEncodedQuery();

        String targetUri = scheme + "://" + host + path +"?"+ query + "&actionMethod=" + method;

        return Uri.parse(targetUri);
    }

    private static String getMappingPath(String path){

        // Falls back to the input path when there is no mapping table, the table is empty, or it
        // has no non-empty entry for this path.
        if(!TextUtils.isEmpty(path) && mPathMappingPool != null && !mPathMappingPool.isEmpty()){
            String mappingPath = mPathMappingPool.get(path);
            if(!TextUtils.isEmpty(mappingPath)){
                return mappingPath;
            }
        }

        return path;
    }
}
