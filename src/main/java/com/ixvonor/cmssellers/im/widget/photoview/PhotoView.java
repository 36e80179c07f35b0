/*
 * Shows a drawable fitted inside the view, with pinch zoom clamped between 1x and 3x and
 * one-finger panning while zoomed. The drawn matrix is always baseMatrix (the fit) followed by
 * suppMatrix (the user's zoom and pan). A new drawable or a changed frame recomputes the fit and
 * drops any zoom. Touch events go to the scale detector first, then to the drag and tap logic, and
 * a tap ends in performClick.
 */
package com.ixvonor.cmssellers.im.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for viewing a big picture: the picture is fitted to the view and can be zoomed with
 * two fingers (1x to 3x) and dragged while zoomed. A tap still reaches the click listener.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;

    /**
     * Scales and centers the drawable to fit the padded view area. It is rebuilt only in
     * resetMatrix.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan, applied after the fit. Identity means the plain fitted picture.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * A reused buffer for the combined matrix, so no new Matrix is allocated on each touch move.
     */
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * The last point the pan was measured from.
     */
    private float lastX, lastY;
    /**
     * Once true within a gesture, the final ACTION_UP is not treated as a tap.
     */
    private boolean dragging;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // MATRIX scale type makes ImageView draw with setImageMatrix, which every zoom and pan
        // relies on. It is called on super because this class does not change setScaleType.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the resulting scale, then turns it back into a step factor. For example,
                // at 2.5x with a pinch factor of 1.5, the target 3.75 becomes 3, so the applied
                // factor is 1.2.
                float target = Math.max(1f, Math.min(MAX_SCALE, current * factor));
                factor = target / current;
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * Reads only the x scale of suppMatrix. Every scale here is uniform, so this is the zoom
     * relative to the fitted size.
     */
    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor sets android:src before this class's fields exist.
        if (suppMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Only a real change in size or position resets the zoom, since the fit depends on the
        // view's size.
        if (changed) {
            resetMatrix();
        }
        return changed;
    }

    private void resetMatrix() {
        suppMatrix.reset();
        baseMatrix.reset();
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no drawable, no laid-out size, or no intrinsic size, baseMatrix stays identity and
        // the picture is drawn unscaled.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, vw, vh);
            // CENTER keeps the aspect ratio and centers the result. For example, a 2000x1000
            // picture in a 1000x1000 area is scaled by 0.5 to 1000x500 and moved down 250.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies suppMatrix after the fit, so zoom focus points and pan distances are
        // in view pixels.
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, pointer changes included, before the switch below checks
        // isInProgress.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && getScale() > 1f && event.getPointerCount() == 1) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    // A slop of 8 pixels lets a slightly shaky tap still count as a click. After
                    // that, every move pans.
                    if (dragging || Math.abs(dx) > 8 || Math.abs(dy) > 8) {
                        dragging = true;
                        suppMatrix.postTranslate(dx, dy);
                        applyMatrix();
                        // lastX and lastY are only updated once panning happens, so the slop is
                        // measured from the touch-down point.
                        lastX = event.getX();
                        lastY = event.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Any second finger sets dragging, so a pinch never ends in a click.
                if (!dragging && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // In a two-finger gesture, when pointer 0 lifts, the one left is at index 1 and
                // the other way round. Moving the anchor to it stops the next pan from jumping.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        // The view always returns true, so it keeps receiving the rest of every gesture.
        return true;
    }
}
