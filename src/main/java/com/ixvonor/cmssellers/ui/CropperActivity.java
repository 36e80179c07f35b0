/*
 * Lets the user crop an image whose file path arrives in the "picture" extra, then returns the
 * saved result path under the same key. The image is loaded downsampled, shown in a square crop
 * view, and locked to a 1:1 ratio, or 2:1 when the "type" extra is true. The rotate and crop
 * buttons are wired by the injector. Cropping scales the result to pictureWidth x pictureHeight,
 * writes a JPEG under a temp folder on external storage, and finishes with RESULT_OK. The held
 * bitmap is recycled in onDestroy.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.edmodo.cropper.CropImageView;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.c2c.R;
import com.ixvonor.cmssellers.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class CropperActivity extends BaseActionBarActivity {
    private final String TAG = getClass().getSimpleName();
    Button mBtRotate;

    Button mBtCrop;

    CropImageView mCivCropImageView;

    Bitmap bitmap;
    public int pictureWidth = 640;//默认图片宽度为640
    public int pictureHeight = 640;//默认图片高度为640
    private boolean isCoupon = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // Injection has to run before initCropper, because that method dereferences
        // mCivCropImageView straight away.
        ButterKnife.inject(this);
        initCropper();
    }

    /**
     * Makes the crop view a square as wide as the screen; the cast requires the view's parent to
     * be a LinearLayout.
     */
    private void adjustCropViewSize() {
        int screenWidth = Utils.getScreenWidth(this);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCivCropImageView.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth;
        mCivCropImageView.setLayoutParams(params);
    }

    private void initCropper() {
        Intent intent = getIntent();
        pictureWidth = intent.getIntExtra("pictureWidth", 640);
        pictureHeight = intent.getIntExtra("pictureHeight", 640);
        isCoupon = intent.getBooleanExtra("type", false);
        String realFilePath = intent.getStringExtra("picture");// 取真实的路径
        // BitmapFactory returns null when the path cannot be decoded, and that null is then handed
        // to the crop view.
        bitmap = decodeSampledBitmap(realFilePath);// 根据图片大小 按比例加载图片
        mCivCropImageView.setImageBitmap(bitmap);
        adjustCropViewSize();
        mCivCropImageView.setGuidelines(1);
        mCivCropImageView.setFixedAspectRatio(true);
        // 比例
        if (!isCoupon) {
            mCivCropImageView.setAspectRatio(1, 1);
        } else {
            mCivCropImageView.setAspectRatio(2, 1);
        }

    }

    void rotate() {
        if (mCivCropImageView != null) {
            mCivCropImageView.rotateImage(90);
        }
    }

    void cropper() {
        if (mCivCropImageView != null) {
            // Replaces the field with the cropped bitmap; commit reads it from there and onDestroy
            // recycles it.
            bitmap = mCivCropImageView.getCroppedImage();
            commit();
        }
    }

    // 确认
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void commit() {

        // The mkdirs result is ignored; the file name comes from the current time in milliseconds,
        // e.g. 1700000000000.jpg.
        new File(Environment.getExternalStorageDirectory() + "/ixvonor/temp/").mkdirs();
        String picturePath = Environment.getExternalStorageDirectory() + "/ixvonor/temp/" + System.currentTimeMillis()
                + ".jpg";

        // The final size always comes from pictureWidth and pictureHeight, whatever the crop's own
        // dimensions are.
        Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap, pictureWidth, pictureHeight, true);// 按最终保存的图片大小缩放，默认为640*640
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(picturePath);
            resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        } finally {
            try {
                outputStream.flush();
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Intent intent = new Intent();
        intent.putExtra("picture", picturePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A bounds-only decode reads the dimensions first, then picks a sample size from the longer
     * side. For example, 1920x1080 gives 1920/480 = 4, 1080x1920 gives (int)(1920/800 = 2.4) = 2,
     * and 400x300 gives 0, which is raised to 1.
     */
    public static Bitmap decodeSampledBitmap(String filePath) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Calculate inSampleSize
        options.inJustDecodeBounds = false;
        int w = 0;
        if (options.outWidth >= options.outHeight && options.outWidth > 480) {
            w = (int) (options.outWidth / 480f);
        } else if (options.outWidth < options.outHeight && options.outHeight > 800) {
            w = (int) (options.outHeight / 800f);
        }
        if (w <= 0)
            w = 1;
        options.inSampleSize = w;
        return BitmapFactory.decodeFile(filePath, options);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pixel memory of the current bitmap, which is the cropped one once cropper()
        // has run.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
