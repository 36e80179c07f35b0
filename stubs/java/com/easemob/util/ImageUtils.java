// Stand-in for the EaseMob IM SDK (com.easemob.util.ImageUtils): chat picture paths and decoding.
package com.easemob.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

public class ImageUtils {

    /** The local path of a remote picture: its file name in the chat picture folder. */
    public static String getImagePath2(String remoteUrl) {
        return PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + fileName(remoteUrl);
    }

    /** The local path of a picture's thumbnail: "th" + its file name in the chat picture folder. */
    public static String getThumbnailImagePath(String imagePath) {
        return PathUtil.getInstance().getImagePath().getAbsolutePath() + "/th" + fileName(imagePath);
    }

    private static String fileName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Decodes the file, sampled down so it is not much larger than width x height; null if unreadable. */
    public static Bitmap decodeScaleImage(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (width > 0 && height > 0
                && (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The rotation, in degrees, recorded in the picture's EXIF orientation. */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
