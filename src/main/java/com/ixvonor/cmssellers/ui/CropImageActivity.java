/*
 * Lets the user crop an image. onCreate takes the source Uri from the intent's data and the
 * destination from the MediaStore.EXTRA_OUTPUT extra, loads a downscaled bitmap and hands it to
 * CropImageView with settings from getCropParam. Rotate, reset and crop buttons act on that view.
 * Crop writes a JPEG to the destination on an AsyncTask, then finishes with RESULT_OK and the
 * output Uri, or with RESULT_CANCELED if saving fails. Back, a missing Uri or an unreadable image
 * also cancel.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.view.CropImageView;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends BaseActionBarActivity {
    /**
     * Crop settings filled in pairs by getCropParam; a zero field means the intent did not supply
     * that pair.
     */
    public static class CropParam {
        public int aspectX = 0;
        public int aspectY = 0;
        public int outputX = 0;
        public int outputY = 0;
        public int maxOutputX = 0;
        public int maxOutputY = 0;
    }
    private CropImageView cropView;

    private Bitmap mBitmap;

    private Uri sourceUri = null;
    private Uri outputUri = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropimage);
        cropView = (CropImageView) findViewById(R.id.CropWindow);
        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();

        if (extras == null) {
            setResult(RESULT_CANCELED);
        } else {
            sourceUri = intent.getData();
            outputUri = extras.getParcelable(MediaStore.EXTRA_OUTPUT);
            if (sourceUri == null || outputUri == null) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                // loadBitmap returns null on a read error or undecodable data, which cancels the
                // crop.
                mBitmap = loadBitmap(sourceUri);
                if (mBitmap == null) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else
                    cropView.setBitmap(mBitmap,getCropParam(intent));
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Recycling frees the source pixels as the screen is torn down.
        if (mBitmap != null) mBitmap.recycle();
        cropView.destroy();
        super.onDestroy();
    }

    /**
     * click方法
     */
    public void onClickRotate(View v) {
        cropView.rotateImage();
        // Invalidate makes the view redraw with the rotated image.
        cropView.invalidate();
    }
    public void onClickReset(View v) {
        cropView.reset();
    }
    public void onClickCrop(View v) {
        // cropImage runs before getCropBitmap, and the resulting bitmap is saved off the main
        // thread.
        cropView.cropImage();
        new SaveImageTask().execute(new Bitmap[] { cropView.getCropBitmap() });
    }

    private class SaveImageTask extends AsyncTask<Bitmap, Void, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(Bitmap... data) {
            return saveBitmap(data);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the UI thread, where setResult and finish are called.
            finishWithResult(result);
        }

        protected void finishWithResult(Boolean result) {
            // Both null and false count as a failed save.
            if (result == null || !result) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            // The result echoes the output Uri under EXTRA_OUTPUT for the caller.
            setResult(RESULT_OK, (new Intent()).putExtra(
                    MediaStore.EXTRA_OUTPUT, outputUri));

            finish();
        }

        protected Boolean saveBitmap(Bitmap... data) {
            OutputStream outputStream = null;
            boolean saved = false;
            try {
                outputStream = getContentResolver().openOutputStream(outputUri);
                if (outputStream != null) {
                    // A recycled bitmap cannot be compressed, so this leaves saved false;
                    // otherwise the bitmap is written as JPEG at quality 90.
                    if(!data[0].isRecycled())
                        saved = data[0].compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                // The stream is closed whether or not the write worked; closeSilently ignores a
                // null stream.
                closeSilently(outputStream);
            }
            return saved;
        }
    }
    //读取sourceUri,缩放到1024*1024
    protected Bitmap loadBitmap(Uri uri) {
        // Two passes: the inJustDecodeBounds pass only reads the size, then the stream is reopened
        // and decoded with a power-of-two inSampleSize.
        Bitmap mBitmap = null;
        try {
            InputStream s = getContentResolver().openInputStream(uri);
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(s, null, option);
            if (s != null) s.close();
            int powerOfTwo = 1;
            // Example: 3000x2000 gives a ratio of 1024/3000 ≈ 0.341 and log(0.341)/log(0.5) ≈
            // 1.55, which rounds to 2, so the sample size is 4 and the result is 750x500. Because
            // the exponent is rounded, the long side can stay above 1024: 2500 becomes 1250.
            if ((option.outHeight > 1024) || (option.outWidth > 1024)) {
                final double heightRatio = 1024.0 / Math
                        .max(option.outHeight, option.outWidth);
                powerOfTwo = (int) Math.pow(2,
                        (int) Math.round(Math.log(heightRatio) / Math.log(0.5)));
            }
            BitmapFactory.Options option2 = new BitmapFactory.Options();
            option2.inSampleSize = powerOfTwo;
            // Reopened because the bounds pass consumed the first stream.
            s = getContentResolver().openInputStream(uri);
            mBitmap = BitmapFactory.decodeStream(s, null, option2);
            if (s != null) s.close();
        } catch (final IOException ex) {
            ex.printStackTrace();
        }
        return mBitmap;
    }

    /**
     * Closes any Closeable, returns at once on null, and prints rather than rethrows any
     * Throwable.
     */
    protected static void closeSilently(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Each pair is copied only when both of its keys exist: with only "aspectX" present, both
     * aspect fields stay 0. With no extras, all six fields stay 0.
     */
    public static CropParam getCropParam(Intent intent){
        CropParam param=new CropParam();
        Bundle data=intent.getExtras();
        if(data==null)
            return param;
        if(data.containsKey("aspectX") && data.containsKey("aspectY")){
            param.aspectX=data.getInt("aspectX");
            param.aspectY=data.getInt("aspectY");
        }
        if(data.containsKey("outputX") && data.containsKey("outputY")){
            param.outputX=data.getInt("outputX");
            param.outputY=data.getInt("outputY");
        }
        if(data.containsKey("maxOutputX") && data.containsKey("maxOutputY")){
            param.maxOutputX=data.getInt("maxOutputX");
            param.maxOutputY=data.getInt("maxOutputY");
        }
        return param;
    }

    @Override
    public void onBackPressed() {
        // Back always cancels the crop and closes the screen.
        setResult(RESULT_CANCELED);
        finish();
    }
}
