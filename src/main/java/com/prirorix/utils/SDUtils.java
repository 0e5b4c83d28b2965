/*
 * Checks whether external storage is mounted, and makes sure a directory or file exists at a given
 * path.
 */
package com.prirorix.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 功能描述 : 存储卡工具类
 */
public final class SDUtils {

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    //返回目录路径，目录不存在时创建
    public static String getPath(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    //返回该路径的文件，不存在时创建空文件
    public static File getFile(String path) {
        File file = new File(path);
        try {
            // createNewFile leaves an existing file alone, and on IOException the File is still
            // returned.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
