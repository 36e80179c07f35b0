/*
 * Turns a picked picture's Uri into a file path, then works on that file. decodeSampledBitmap
 * loads it small enough for memory, saveBitmapToFile writes a bitmap as a new timestamped JPEG in
 * AppContact.tempDirectory, and scaleBitmapToFile overwrites a file in place at a fixed size. The
 * path checks defer to StringHelper and FileHelper. Failures are reported to the caller by a null
 * result or by nothing happening, with the stack trace printed.
 */
package com.ixvonor.cmssellers.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixvonor.cmssellers.app.AppContact;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files: the path behind a picked or cropped picture's Uri, decoding at a reduced size,
 * saving and rescaling as JPEG.
 */
public class ImageHelper {
    /**
     * Longest side a picture is decoded at by decodeSampledBitmap.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * Quality on Bitmap.compress's 0..100 scale, shared by both JPEG writers.
     */
    private static final int JPEG_QUALITY = 90;

    private ImageHelper() {
    }

    /**
     * The file path of a file:// Uri, or the MediaStore data path of a content:// Uri; null when
     * neither gives one.
     */
    public static String getImagePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                // Only the DATA column is asked for; when the provider lacks it, getColumnIndex
                // gives -1 and the method ends with null.
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                // finally also runs after the early return of the found string, so the cursor is
                // closed on every path.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * True for a picture address on the web (http:// or https://), false for a local path.
     */
    public static boolean isWebUrl(String path) {
        return StringHelper.isHttpUrl(path);
    }

    public static boolean fileExists(String path) { return FileHelper.isFileExists(path); }

    /**
     * Decodes the picture sampled down by powers of two until its longest side is at most 1280
     * pixels; null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: for a 4000x3000 picture, 4000/1 and 4000/2 are above 1280 but 4000/4 = 1000 is
        // not, so sampleSize is 4 and it decodes at about 1000x750. When the bounds pass fails,
        // both sizes are -1, the loop never runs and the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Saves the bitmap as a new JPEG in the app's temp folder and returns its path; null for a
     * null bitmap or when writing fails.
     */
    public static String saveBitmapToFile(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(AppContact.tempDirectory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            out.flush();
            // The path is returned before finally closes the stream; an error on close is ignored,
            // so the returned path still stands.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Rewrites the picture at path scaled to exactly width x height. Nothing happens when the
     * size is not positive or the file cannot be decoded.
     */
    public static void scaleBitmapToFile(String path, int width, int height) {
        if (StringHelper.isEmpty(path) || width <= 0 || height <= 0) {
            return;
        }
        // A full-size decode, unlike decodeSampledBitmap, so the whole picture is held in memory
        // at once.
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return;
        }
        // The aspect ratio is not kept: width and height are used as given, with filtering on.
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        FileOutputStream out = null;
        try {
            // Opening the same path for writing truncates the file; this works because source was
            // already fully decoded into memory.
            out = new FileOutputStream(path);
            scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // createScaledBitmap can hand back source itself when the size already matches, so
            // scaled is recycled only when it is a separate bitmap, and source exactly once either
            // way.
            if (scaled != source) {
                scaled.recycle();
            }
            source.recycle();
        }
    }
}
