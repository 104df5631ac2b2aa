/*
 * Its constants are the keys of the running counts passed to AccessStrategy.access.
 */
package component.thread.constants;

/**
 * 线程类型：io线程、cpu线程、后台线程、主线程。
 */
public enum ThreadType {
    IO, CPU, newThread, MainThread
}
