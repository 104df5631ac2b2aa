/*
 * Fallback activator used when no custom class is configured; it handles no command and always
 * returns false.
 */
package com.baidu.searchbox.aps.center.callback.impl;

import com.baidu.searchbox.aps.center.callback.CommandActivator;

/**
 * @description 默认的交互指令激活器
 */
public class DefaultCommandActivator implements CommandActivator {

    @Override
    public boolean handleCommand(String command, Object[] arguments) {
        return false;
    }
}
