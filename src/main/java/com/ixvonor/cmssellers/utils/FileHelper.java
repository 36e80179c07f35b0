/*
 * Static path checks and deletion of plain files, treating a null or empty path as absent;
 * isLocalFile adds StringHelper's web-address test before looking at the disk.
 */
package com.ixvonor.cmssellers.utils;

import java.io.File;

/**
 * Checks on and removal of local files.
 */
public class FileHelper {

    private FileHelper() {
    }

    /**
     * True when the path names an existing file.
     */
    public static boolean isFileExists(String path) {
        return StringHelper.isNotEmpty(path) && new File(path).isFile();
    }

    public static boolean isFileExist(String path) { return isFileExists(path); }

    /**
     * True when the path is a file on this device (not a web address) that exists.
     */
    public static boolean isLocalFile(String path) {
        return StringHelper.isNotEmpty(path) && !StringHelper.isHttpUrl(path) && isFileExists(path);
    }

    public static void deleteFile(String path) {
        if (StringHelper.isNotEmpty(path)) {
            deleteFile(new File(path));
        }
    }

    /**
     * Only plain files are removed: isFile is false for a directory or a missing file, so those
     * are left as they are.
     */
    public static void deleteFile(File file) {
        if (file != null && file.isFile()) {
            file.delete();
        }
    }
}
