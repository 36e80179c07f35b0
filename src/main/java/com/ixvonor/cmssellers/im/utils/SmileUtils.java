/*
 * Builds a Spannable of the given text and places an ImageSpan over every occurrence of each face
 * code found in the application's face map. The face picture is decoded from the assets path
 * mapped to that code. The text itself is never changed; only spans are added.
 */
package com.ixvonor.cmssellers.im.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.log.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Turns the face codes of the app's face map (e.g. "[:ee_ry_01:]") inside a text into image spans
 * showing the face picture from the assets.
 */
public class SmileUtils {
    private static final String TAG = "SmileUtils";

    private SmileUtils() {
    }

    public static Spannable getSmiledText(Context context, String text) {
        // A null text becomes an empty Spannable, so callers always get a non-null value.
        Spannable spannable = new SpannableString(text == null ? "" : text);
        if (text == null || text.length() == 0) {
            return spannable;
        }
        Map<String, String> faceMap = AppApplication.getInstance().getFaceMap();
        // Each code is searched on its own across the whole text, so the cost grows with the size
        // of the face map times the number of matches.
        for (Map.Entry<String, String> entry : faceMap.entrySet()) {
            String code = entry.getKey();
            int index = text.indexOf(code);
            while (index >= 0) {
                // The bitmap is decoded again for each occurrence, and each span gets its own
                // ImageSpan.
                Bitmap bitmap = loadAsset(context, entry.getValue());
                if (bitmap == null) {
                    // A face asset that cannot be opened stops the search for that one code. The
                    // remaining codes are still processed.
                    break;
                }
                spannable.setSpan(new ImageSpan(context, bitmap), index, index + code.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the end of the match, so "[:ee_ry_01:][:ee_ry_01:]"
                // gets two spans, at 0 to 12 and 12 to 24.
                index = text.indexOf(code, index + code.length());
            }
        }
        return spannable;
    }

    /**
     * Returns the decoded asset, or null after logging when it cannot be opened. The stream is
     * closed in every case.
     */
    private static Bitmap loadAsset(Context context, String path) {
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            LogUtils.e(TAG, "face not found: " + path);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
