/*
 * Small helpers over the external storage directory: they check that it is mounted, return its
 * path, test whether a file exists under it and make sure a folder exists.
 */
package com.drarenix.base.tools;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class SDCardTool {
    public static boolean isSDCardWritable() {
        String sdcardState = Environment.getExternalStorageState();
        return sdcardState.equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isFileExistedInSDCard(String fileName) {
        boolean bRet = false;
        File sdCardDir = Environment.getExternalStorageDirectory();
        if (sdCardDir == null) {
            return bRet;
        }

        try {
            // fileName is appended straight to the canonical root, so it needs a leading
            // separator: for example, "/a.txt" gives root/a.txt. An IOException yields false.
            File sdCardFile = new File(sdCardDir.getCanonicalPath() + fileName);
            bRet = sdCardFile.exists();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return bRet;
    }

    /**
     * 判断文件夹是否存在，不存在则创建
     */
    public static boolean isFolderExists(String strFolder) {
        boolean bRet = false;
        if (strFolder != null) {
            File file = new File(strFolder);
            if (!file.exists()) {
                // mkdir creates only the last path segment, so this returns false when a parent
                // directory is missing; a null path also returns false.
                if (file.mkdir()) {
                    bRet = true;
                }
            } else {
                bRet = true;
            }

        }

        return bRet;
    }

    public static String getSdCardPath() {
        boolean exist = isSdCardExist();
        String sdPath = null;
        if (exist) {
            // Returns null when storage is not mounted, so callers must check the result before
            // using it.
            sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return sdPath;
    }

    public static boolean isSdCardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

    }
}
