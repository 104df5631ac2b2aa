package com.baidu.searchbox.aps.center.callback;

/**
 * @description 交互操作指令激活器
 */
public interface CommandActivator {

    /**
     * 处理指令
     * @param command 指令名称
     * @param arguments 指令参数
     * @return 处理结果：true表示已处理；false表示未处理
     */
    boolean handleCommand(String command, Object[] arguments);
}
