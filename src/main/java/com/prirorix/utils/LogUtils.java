/*
 * Logs at error level under a tag built from the calling frame: simple class name, method name and
 * line number.
 */
package com.prirorix.utils;

import android.util.Log;

/**
 * 功能描述 : 日志工具类，tag 为 "类名.方法名(L:行号)"
 */
public final class LogUtils {

    // OtherUtils.getCallerStackTraceElement() must be called directly from e(...), see its index.
    private static String generateTag(StackTraceElement caller) {
        String className = caller.getClassName();
        // lastIndexOf gives -1 when there is no package, so the whole name stays; "com.a.Foo$1"
        // becomes "Foo$1".
        className = className.substring(className.lastIndexOf(".") + 1);
        return String.format("%s.%s(L:%d)", className, caller.getMethodName(), caller.getLineNumber());
    }

    public static void e(String content) {
        Log.e(generateTag(OtherUtils.getCallerStackTraceElement()), content);
    }

    public static void e(Throwable tr) {
        Log.e(generateTag(OtherUtils.getCallerStackTraceElement()), "", tr);
    }
}
