/*
 * Keeps the app's custom push-message permission name as a constant, mirroring
 * android.Manifest.permission.
 */
package com.prirorix;

/**
 * 通过Manifest类获取程序中一些信息
 *
 * @see {android.Manifest}
 */
public final class Manifest {
    public static final class permission {
        //广播权限
        public static final String JPUSH_MESSAGE = "com.prirorix.permission.JPUSH_MESSAGE";
    }
}
