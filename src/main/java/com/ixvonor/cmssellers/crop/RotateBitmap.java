/*
 * Wraps a bitmap with a rotation that is reduced modulo 360, and reports the size as it appears
 * after the rotation. getRotateMatrix uses getWidth and getHeight to place the rotated bitmap at
 * the origin.
 */
package com.ixvonor.cmssellers.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap together with a rotation in degrees (a multiple of 90). Width and height are those of
 * the bitmap as shown after the rotation.
 */
public class RotateBitmap {
    private Bitmap bitmap;
    private int rotation;

    public RotateBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        // Java keeps the sign of the remainder: 450 becomes 90 and -90 stays -90, and both count
        // as a changed orientation.
        this.rotation = rotation % 360;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation % 360;
    }

    /**
     * Rotates the bitmap about its centre and moves the result back so its top-left corner is at
     * the origin.
     */
    public Matrix getRotateMatrix() {
        Matrix matrix = new Matrix();
        if (bitmap != null && rotation != 0) {
            int cx = bitmap.getWidth() / 2;
            int cy = bitmap.getHeight() / 2;
            matrix.preTranslate(-cx, -cy);
            matrix.postRotate(rotation);
            // For a 400x300 bitmap at 90 degrees, the centre shift of (-200, -150) and the
            // rotation span x from -150 to 150 and y from -200 to 200; this shift of (150, 200)
            // moves the result to 0 to 300 and 0 to 400.
            matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        }
        return matrix;
    }

    private boolean isOrientationChanged() {
        // An odd number of quarter turns swaps width and height: 90 or 270 give true, 180 gives
        // false.
        return (rotation / 90) % 2 != 0;
    }

    public int getWidth() {
        if (bitmap == null) {
            return 0;
        }
        return isOrientationChanged() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public int getHeight() {
        if (bitmap == null) {
            return 0;
        }
        return isOrientationChanged() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            // Clearing the reference makes getWidth and getHeight return 0, and makes
            // getRotateMatrix return the identity afterwards.
            bitmap = null;
        }
    }
}
