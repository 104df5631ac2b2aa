/*
 * Extends ARouter's IProvider, so implementations are found through ARouter's service lookup.
 */
package component.route;

import android.net.Uri;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 动作路由的处理服务：uri的actionMethod参数为动作名，其余参数为动作参数。
 */
public interface IRouterActionService extends IProvider {

    void invokeAction(Uri uri);
}
