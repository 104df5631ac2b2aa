/*
 * Sets up routing and dispatches route strings. initialize configures ARouter and passes the
 * scheme, the host and the mapping table to AppRouterHelper. route then asks AppRouterHelper to
 * classify a string and rewrite it into a target URI. For a view it navigates there; for an action
 * it looks up a service at that URI and calls invokeAction on it. Empty strings and strings that
 * fail validation or have the wrong shape are dropped without any error.
 */
package component.route;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

public class AppRouterManager {

    public static void initialize(@NonNull Application context, boolean isDebug,
                                  @NonNull String appRouteScheme,
                                  @NonNull String appRouteHost){
        initialize(context,isDebug,appRouteScheme,appRouteHost,null);
    }

    public static void initialize(@NonNull Application context, boolean isDebug,
                                  @NonNull String appRouteScheme,
                                  @NonNull String appRouteHost,
                                  Map<String,String> pathMappingPool){

        // Logging and debug mode are turned on before init, the order ARouter needs for them to
        // take effect.
        if (isDebug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        // A failed init is only printed; AppRouterHelper is still set up, so later navigation
        // errors are caught inside route.
        try{
            ARouter.init(context);
        }catch (Exception e){
            e.printStackTrace();
        }

        AppRouterHelper.init(appRouteScheme,appRouteHost,pathMappingPool);

    }

    public static void route(Context context, String routeWithParams){

        if(TextUtils.isEmpty(routeWithParams)){
            return ;
        }

        Uri uri = Uri.parse(routeWithParams);

        if(uri == null){
            return ;
        }

        AppRouterConfig.AppRouterType appRouterType = AppRouterHelper.getAppRouterType(uri);
        if(appRouterType == null){
            return;
        }

        switch(appRouterType){
            case TYPE_VIEW:{
                Uri targetDestUri = AppRouterHelper.getTargetViewRouterUri(uri);
                try{
                    ARouter.getInstance().build(targetDestUri).navigation(context);
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
            break;

            case TYPE_ACTION:{
                Uri targetDestUri = AppRouterHelper.getTargetActionRouterUri(uri);
                try{
                    // navigation() without a context returns the object registered at the target
                    // path. If nothing is registered, the null causes a NullPointerException on
                    // the next line; an object of another type causes a ClassCastException. Both
                    // are caught and printed.
                    IRouterActionService routerActionService = (IRouterActionService) ARouter.getInstance().build(targetDestUri).navigation();
                    routerActionService.invokeAction(targetDestUri);
                }catch (Throwable e){
                    e.printStackTrace();
                }

            }
            break;

            default:
                break;
        }
    }
}
