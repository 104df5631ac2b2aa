/*
 * Carries the uninstall reason, which the constructor sets to automatic uninstall and which
 * callers may overwrite because the field is public.
 */
package com.baidu.searchbox.aps.center.install.api;

import com.baidu.searchbox.aps.center.install.mode.UninstallReason;

/**
 * 该类是插件删除方法的辅助参数类，所有相关的参数都封装在该类之内.
 * <p>
 * 用于定义插件删除的状况，比如通过手动删除还是自动删除.
 */
public class UninstallParams {

    public UninstallReason uninstallMode;

    public UninstallParams() {
        uninstallMode = UninstallReason.AUTO_UNINSTALL_PLUGIN;
    }
}
