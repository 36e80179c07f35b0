/*
 * Builds and shows a dismissible dialog holding a QR code; the bitmap comes from
 * CreatBarCodeHelper.createBarCode and is made anew on each show().
 */
package com.ixvonor.cmssellers.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * A dialog showing the QR code of a text at width x height; tapping the code closes it.
 */
public class BarCodeUtil {
    private final Context context;
    private final String content;
    private final int width;
    private final int height;

    public BarCodeUtil(Context context, String content, int width, int height) {
        this.context = context;
        this.content = content;
        this.width = width;
        this.height = height;
    }

    public void show() {
        Bitmap bitmap = CreatBarCodeHelper.createBarCode(content, width, height);
        // No dialog appears for empty content, a width or height of 0 or less, or text that cannot
        // be encoded.
        if (bitmap == null) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        // Dropping the title leaves the code image as the whole dialog; tapping outside the dialog
        // or on the image closes it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
