/*
 * Declares an ARouter provider with a single no-argument start call.
 */
package service.live.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LiveStateService extends IProvider {

    void start();
}
