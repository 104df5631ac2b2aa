/*
 * Pluggable rule whose access method receives the live per-type running counts as a map keyed by
 * ThreadType.
 */
package component.thread.base;

import component.thread.constants.ThreadItem;
import component.thread.constants.ThreadType;

import java.util.Map;

/**
 * 线程分配策略：线程池大小，以及某类线程任务当前能否运行（能运行时计入运行数）。
 */
public interface AccessStrategy {

    int coreThreadSize();

    boolean access(ThreadItem threadItem, Map<ThreadType, Integer> running);
}
