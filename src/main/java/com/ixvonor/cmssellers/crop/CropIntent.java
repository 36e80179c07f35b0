/*
 * Builds a single Intent for CropImageActivity. The setters store the source image as the intent
 * data, the output location under MediaStore.EXTRA_OUTPUT, and the aspect ratio as the "aspectX"
 * and "aspectY" extras. createIntent then sets the target class and returns that same Intent, not
 * a copy. Calling a setter after createIntent therefore still changes the Intent already returned.
 */
package com.ixvonor.cmssellers.crop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixvonor.cmssellers.ui.CropImageActivity;

import java.io.File;

public class CropIntent {
    private Intent intent;

    public CropIntent() {
        this.intent = new Intent();

    }

    /**
     * 裁剪后保存到指定文件
     */
    public void setOutputPath(String path) {
        setOutputUri(Uri.fromFile(new File(path)));
    }

    /**
     * 裁剪后按照 Uri 保存指到设定的位置
     *
     * @param uri url struct
     */
    public void setOutputUri(Uri uri) {
        this.intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
    }

    /**
     * 设置图片宽高比例
     *
     * @param x 宽
     * @param y 高
     */
    public void setAspectRatio(int x, int y) {
        this.intent.putExtra("aspectX", x);
        this.intent.putExtra("aspectY", y);
    }

    public Intent createIntent(Context context) {
        // The target class needs a Context, so it is only set here and not in the constructor.
        intent.setClass(context, CropImageActivity.class);
        return this.intent;
    }

    public void setImagePath(String path) {
        setImageUri(Uri.fromFile(new File(path)));
    }

    public void setImageUri(Uri uri) {
        this.intent.setData(uri);
    }
}
