/*
 * Decodes a local image file, scaled to a given width and height, on a worker thread and shows it
 * in a PhotoView, hiding a progress bar when done. The caller supplies the path, both views and
 * the target size through the constructor, then executes the task. A decoded bitmap is cached
 * under its path; a failed decode shows a bundled drawable instead.
 */
package com.ixvonor.cmssellers.im.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.easemob.util.ImageUtils;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.im.utils.ImageCache;
import com.ixvonor.cmssellers.im.widget.photoview.PhotoView;

public class LoadLocalBigImgTask extends AsyncTask<Void, Void, Bitmap> {

    private String path;
    private Context context;
    private PhotoView photoView;
    private ProgressBar progressBar;
    private int width, height;

    @Override
    protected Bitmap doInBackground(Void[] params) {
        return decodeBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showBitmap(result);
    }

    public LoadLocalBigImgTask(Context context, String path, PhotoView photoView, ProgressBar progressBar, int width,
            int height) {
        super();
        this.context = context;
        this.path = path;
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // With a nonzero EXIF rotation, the view stays hidden behind the progress bar until
        // decoding finishes; an unrotated image shows the view at once.
        int degree = ImageUtils.readPictureDegree(path);
        if (degree != 0) {
            progressBar.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            photoView.setVisibility(View.VISIBLE);
        }
    }

    protected Bitmap decodeBitmap(Void[] args) {
        Bitmap bitmap = ImageUtils.decodeScaleImage(path, width, height);
        return bitmap;
    }

    protected void showBitmap(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        progressBar.setVisibility(View.INVISIBLE);
        photoView.setVisibility(View.VISIBLE);
        // Only real decodes go into the cache, so the fallback drawable is never stored under the
        // file's path.
        if (bitmap != null) {
            ImageCache.getInstance().put(path, bitmap);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.signin_local_gallry);
        }
        photoView.setImageBitmap(bitmap);
    }

}
