/*
 * Returns one frame of the current thread's stack, at the fixed index 4 counted from the top.
 */
package com.prirorix.utils;

/**
 * 功能描述 : 其他工具类
 *
 */
public final class OtherUtils {
    /**
     * 返回getCallerStackTraceElement()方法调用处的StackTraceElement对象
     *
     * @return StackTraceElement对象
     */
    public static StackTraceElement getCallerStackTraceElement() {
        return Thread.currentThread().getStackTrace()[4];
    }
}
