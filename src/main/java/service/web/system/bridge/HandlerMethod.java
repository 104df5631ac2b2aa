/*
 * Pairs a bridge name with its handler Method, held through a SoftReference, so the reference may
 * be cleared and get() can return null.
 */
package service.web.system.bridge;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;

/**
 * 桥方法：名称与按需查找的 Method
 */
public class HandlerMethod {

    public String name;
    public SoftReference<Method> method;

    public HandlerMethod(String name, SoftReference<Method> method) {
        this.name = name;
        this.method = method;
    }
}
