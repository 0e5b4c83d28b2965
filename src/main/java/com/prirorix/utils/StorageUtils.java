/*
 * Returns the absolute path of the app's external pictures directory, or of its internal cache
 * when getExternalFilesDir gives null.
 */
package com.prirorix.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 功能描述 : 应用文件目录
 */
public final class StorageUtils {

    //应用外部存储的图片目录，不可用时为缓存目录
    public static String getPicturePath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
