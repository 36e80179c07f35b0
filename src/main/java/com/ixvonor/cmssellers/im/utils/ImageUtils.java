/*
 * Maps a remote picture URL, or a local picture path, to a file in the IM picture folder kept by
 * PathUtil, keeping only the last path segment as the file name.
 */
package com.ixvonor.cmssellers.im.utils;

import com.easemob.util.PathUtil;

/**
 * Local paths of chat pictures: a picture is kept under its remote file name in the IM picture
 * folder, its thumbnail under "th" + that name.
 */
public class ImageUtils {

    private ImageUtils() {
    }

    public static String getImagePath2(String remoteUrl) {
        return PathUtil.getInstance().getImagePath() + "/" + fileName(remoteUrl);
    }

    public static String getThumbnailImagePath(String imagePath) {
        return PathUtil.getInstance().getImagePath() + "/th" + fileName(imagePath);
    }

    private static String fileName(String path) {
        if (path == null) {
            return "";
        }
        // lastIndexOf gives -1 when there is no slash, so the whole string is kept. For example,
        // "a/b.jpg" gives "b.jpg", and "b.jpg" stays "b.jpg".
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
