/*
 * Shows a bitmap scaled to fit and centred in the view, with a movable crop window drawn over it,
 * and can rotate the image in 90-degree steps or replace it with the cropped region. Touch events
 * go to a TouchEventDetector, which calls back onDown, onMove and onUp, and these drive the
 * CropWindow. Any change of image or rotation sets matrixDirty, and the next onDraw then rebuilds
 * the scale, draw matrix and crop window. That rebuild needs the view's laid-out size. It also
 * reads cropParam, so setBitmap must run before the first draw that has a bitmap. sourceBitmap is
 * kept apart from the working rotateBitmap so that reset can reload it, and it is never recycled
 * except in destroy.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.crop.CropWindow;
import com.ixvonor.cmssellers.crop.RotateBitmap;
import com.ixvonor.cmssellers.crop.TouchEventDetector;
import com.ixvonor.cmssellers.ui.CropImageActivity;

public class CropImageView extends View implements TouchEventDetector.TouchEventListener {

    /**
     * Built in view pixels by initCropWindow and replaced whenever the matrix is rebuilt, so a
     * window the user dragged is lost after a rotate or crop.
     */
    private CropWindow cropWindow;

    //原始BitMap和经过旋转,裁切后的BitMap
    private Bitmap sourceBitmap;
    private RotateBitmap rotateBitmap;

    //用于Canvas绘图
    private Matrix matrix = new Matrix();
    private boolean matrixDirty = true;
    /**
     * Ratio of view pixels to bitmap pixels from the last fit; cropImage divides by it to turn
     * window sizes back into bitmap pixels.
     */
    private float scale = 1.0f;

    private CropImageActivity.CropParam cropParam;

    //触屏事件检测
    private TouchEventDetector touchDetector = new TouchEventDetector();
    private Paint borderPaint;
    private Paint overlayPaint;
    /**
     * Indexed in step with getHandlePoints() in drawHandles, so that method may return at most
     * four points. Entries alternate between the x and y drag icons.
     */
    private Drawable[] handleDrawables = new Drawable[]{
            getResources().getDrawable(R.drawable.ic_crop_drag_x),
            getResources().getDrawable(R.drawable.ic_crop_drag_y),
            getResources().getDrawable(R.drawable.ic_crop_drag_x),
            getResources().getDrawable(R.drawable.ic_crop_drag_y)
    };

    public CropImageView(Context context) {
        super(context);
        initPaints();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * 回收Bitmap
     */
    public void destroy() {
        // The isRecycled checks keep a second call from recycling again. sourceBitmap is checked
        // on its own because rotateBitmap can wrap that same bitmap.
        if (rotateBitmap != null && !rotateBitmap.getBitmap().isRecycled()) {
            rotateBitmap.recycle();
            rotateBitmap = null;
        }
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
    }

    private void initPaints() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);
        borderPaint.setColor(Color.YELLOW);

        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
        overlayPaint.setStyle(Paint.Style.FILL);
        // Alpha 125 out of 255 gives a half-transparent dark grey that dims the image outside the
        // crop window.
        overlayPaint.setARGB(125, 50, 50, 50);
        overlayPaint.setStrokeWidth(1);
    }

    public void setBitmap(Bitmap bitmap, CropImageActivity.CropParam param) {
        setBitmap(bitmap, 0, param);
    }

    /**
     * degrees becomes the starting rotation of the working bitmap. The bitmap is also stored as
     * sourceBitmap, so reset can return to it and loadBitmap and cropImage never recycle it.
     */
    public void setBitmap(Bitmap bitmap, int degrees, CropImageActivity.CropParam param) {
        this.cropParam = param;
        this.sourceBitmap = bitmap;
        loadBitmap(bitmap, degrees);
    }

    public Bitmap getCropBitmap() {
        // After cropImage this is the cropped result, which has its rotation already drawn into
        // its pixels. Returns null when nothing is loaded.
        return rotateBitmap != null ? rotateBitmap.getBitmap() : null;
    }

    /**
     * 旋转90度
     */
    public void rotateImage() {
        if (rotateBitmap != null) {
            // Rotation adds up with each call (90, 180, 270, 360 and onward), and only the matrix
            // changes, not the pixels. The dirty flag makes the next draw refit the image to the
            // new orientation.
            rotateBitmap.setRotation(rotateBitmap.getRotation() + 90);
            matrixDirty = true;
            invalidate();
        }
    }

    /**
     * 根据裁切窗口裁切图片
     */
    public void cropImage() {
        if (rotateBitmap == null) {
            return;
        }
        //目标大小
        float targetWidth = cropWindow.width() / scale;
        float targetHeight = cropWindow.height() / scale;

        //bitmap坐标系内要裁切的区域
        Rect rect = cropWindow.getBitmapRect(scale);

        //目标区域
        RectF dst = new RectF(0, 0, targetWidth, targetHeight);

        //构建矩阵
        Matrix matrix = new Matrix();
        // Because the rotation is pre-concatenated, it is applied to the source pixels first, so
        // rect is read in the rotated image's coordinates and then stretched onto dst.
        matrix.setRectToRect(new RectF(rect), dst, Matrix.ScaleToFit.FILL);
        matrix.preConcat(rotateBitmap.getRotateMatrix());

        // The int casts drop fractions. RGB_565 keeps no alpha. A window narrower than 1 bitmap
        // pixel gives a size of 0, which Bitmap.createBitmap rejects with an exception.
        Bitmap target = Bitmap.createBitmap((int) targetWidth, (int) targetHeight, Bitmap.Config.RGB_565);
        new Canvas(target).drawBitmap(rotateBitmap.getBitmap(), matrix, null);

        // The old working bitmap is freed only when it is not the source, so reset can still
        // reload the original.
        if (rotateBitmap != null && rotateBitmap.getBitmap() != sourceBitmap) {
            rotateBitmap.recycle();
        }
        // Rotation starts again at 0 because it is now drawn into target. The view is not
        // invalidated here, so the result shows on the next draw.
        rotateBitmap = new RotateBitmap(target, 0);
        matrixDirty = true;
    }

    /**
     * 载入原始图片
     */
    public void reset() {
        // Drops any crop and rotation by reloading the source at 0 degrees. Does nothing before a
        // bitmap has been set.
        if (rotateBitmap != null) {
            loadBitmap(sourceBitmap, 0);
        }
    }

    private void loadBitmap(Bitmap bitmap, int rotateDeg) {
        if (rotateBitmap != null && rotateBitmap.getBitmap() != sourceBitmap) {
            rotateBitmap.recycle();
        }
        rotateBitmap = new RotateBitmap(bitmap, rotateDeg);
        matrixDirty = true;
        invalidate();
    }

    private void initCropWindow(RotateBitmap rotateBitmap) {
        //放大缩小,图片会做居中处理
        scale = Math.min((float) getWidth() / rotateBitmap.getWidth(), (float) getHeight() / rotateBitmap.getHeight());
        float left = (getWidth() - rotateBitmap.getWidth() * scale) / 2;
        float top = (getHeight() - rotateBitmap.getHeight() * scale) / 2;

        matrix.reset();
        //旋转角度矩阵
        matrix.postConcat(rotateBitmap.getRotateMatrix());
        //伸缩矩阵
        matrix.postScale(scale, scale);
        //平移矩阵
        matrix.postTranslate(left, top);


        // The image's on-screen bounds, which limit where the crop window can go.
        RectF bitmapRect = new RectF(left, top, rotateBitmap.getWidth() * scale + left,
                rotateBitmap.getHeight() * scale + top);

        CropImageActivity.CropParam finalParam = new CropImageActivity.CropParam();
        finalParam.aspectX = cropParam.aspectX;
        finalParam.aspectY = cropParam.aspectY;
        // Output sizes are scaled into view pixels so the window works in the same units as
        // bitmapRect. The aspect values are copied as they are.
        finalParam.outputX = (int) (cropParam.outputX * scale);
        finalParam.outputY = (int) (cropParam.outputY * scale);
        finalParam.maxOutputX = (int) (cropParam.maxOutputX * scale);
        finalParam.maxOutputY = (int) (cropParam.maxOutputY * scale);

        cropWindow = new CropWindow(bitmapRect, finalParam);
        // Registered on every rebuild; setting the same listener again changes nothing.
        touchDetector.setListener(this);
    }

    private void drawCropGrid(Canvas canvas) {
        // The rectangles around the crop window are filled with the translucent overlay paint.
        RectF[] rects = cropWindow.getOuterRects();
        for (RectF rectF : rects) {
            canvas.drawRect(rectF, overlayPaint);
        }
    }

    private void drawHandles(Canvas canvas) {
        Point[] points = cropWindow.getHandlePoints();
        for (int i = 0; i < points.length; i++) {
            // Each handle icon is drawn in a 20x20 pixel square centred on its point.
            handleDrawables[i].setBounds(points[i].x - 10, points[i].y - 10, points[i].x + 10, points[i].y + 10);
            handleDrawables[i].draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        if (rotateBitmap != null) {
            // Done here rather than in setBitmap because getWidth and getHeight are only known
            // once the view has been laid out.
            if (matrixDirty) {
                initCropWindow(rotateBitmap);
                matrixDirty = false;
            }
            //绘制裁切图片
            canvas.drawBitmap(rotateBitmap.getBitmap(), matrix, borderPaint);
            //绘制裁切边框
            canvas.drawRect(cropWindow.getRectF(), borderPaint);
            //绘制裁切区域外部网格
            drawCropGrid(canvas);
            //绘制边角拖动griper
            drawHandles(canvas);
        }
        canvas.restore();
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a bitmap the event is still consumed, and the crop window, which may not exist
        // yet, is not touched.
        return rotateBitmap != null ? touchDetector.onTouchEvent(event) : true;
    }

    @Override
    public void onMove(float x1, float y1, float x2, float y2) {
        // Only the end point of the move is passed to the window. The start point is ignored.
        cropWindow.onDrag(x2, y2);
        invalidate();
    }

    @Override
    public void onDown(float x, float y) {
        // Lets the window pick which edge or handle the drag will move. Nothing changes on screen
        // yet, so there is no redraw.
        cropWindow.touchDown(x, y);
    }

    @Override
    public void onUp(float x, float y) {
        // Ends the current drag inside the window. The window's rectangle is not reverted here.
        cropWindow.reset();
    }
}
