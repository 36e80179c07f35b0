/*
 * Holds the geometry of a movable, resizable crop rectangle inside fixed display bounds, and
 * applies the limits from CropImageActivity.CropParam. The constructor sizes and centres the
 * window; touchDown then records which edges, or the whole window, a touch grabbed; onDrag moves
 * or resizes by deltas; and reset clears the grab between gestures. Forced output sizes disable
 * edge dragging, aspect ratios allow only corner scaling, and maximum output sizes cap how far
 * edges may travel. The remaining getters turn the window into rectangles and handle points for
 * drawing, and getBitmapRect turns it into bitmap coordinates.
 */
package com.ixvonor.cmssellers.crop;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ixvonor.cmssellers.ui.CropImageActivity;

public class CropWindow {
    /** Minimum size of the crop window allowed. */
    private static final int MIN_CROP_LENGTH_PX = 30;

    /**
     * Display area the window must stay inside; clamping, outer rectangles and bitmap offsets are
     * all measured against it.
     */
    private RectF bounds;

    /** The current bounding rectangle for crop rect. */
    private float left, top, cropHeight, cropWidth;

    /** Edges that are currently being dragged, as EdgePair flags. */
    private int dragEdges = EdgePair.NONE;

    /**
     * Output constraints read on every touch and drag, not only at construction.
     */
    private CropImageActivity.CropParam cropParam;

    /**
     * Starts from a square four fifths of the shorter bounds side, e.g. bounds 500x400 give
     * 320x320, then lets cropParam override that size before centring.
     */
    public CropWindow( RectF bounds, CropImageActivity.CropParam cropParam ) {
        cropWidth = Math.min( bounds.width(), bounds.height() ) * 4f / 5f;
        cropHeight = cropWidth;

        // A forced size needs both dimensions non-zero; it wins outright and skips the maximum and
        // aspect handling.
        if ( cropParam.outputX != 0 && cropParam.outputY != 0 ) {
            //如果设置了强制输出宽高，按强制输出宽高的比例调整框
            cropWidth = cropParam.outputX;
            cropHeight = cropParam.outputY;
        } else {
            // The maximum size becomes the starting size, and the aspect step below may shrink one
            // side of it.
            if ( cropParam.maxOutputX != 0 && cropParam.maxOutputY != 0 ) {
                //如果设置了输出宽高的限制，直接将框设置为限制值，然后再在框移动的时候自动收缩
                cropWidth = cropParam.maxOutputX;
                cropHeight = cropParam.maxOutputY;
            }
            // Keeps the longer aspect side and derives the other, e.g. aspect 16:9 with width 320
            // gives height 320 * 9 / 16 = 180.
            if ( cropParam.aspectX != 0 && cropParam.aspectY != 0 ) {
                //如果设置了输入宽高，按输入宽高的比例调整框
                if ( cropParam.aspectX > cropParam.aspectY ) {
                    cropHeight = cropWidth * cropParam.aspectY / cropParam.aspectX;
                } else {
                    cropWidth = cropHeight * cropParam.aspectX / cropParam.aspectY;
                }
            }
        }

        // Centres the window; a window larger than the bounds gets a negative offset and is not
        // clamped here.
        left = bounds.left + ( bounds.width() - cropWidth ) / 2;
        top = bounds.top + ( bounds.height() - cropHeight ) / 2;

        this.bounds = bounds;
        this.cropParam = cropParam;
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return left + cropWidth;
    }

    public float getTop() {
        return top;
    }

    public float getBottom() {
        return top + cropHeight;
    }

    public float width() {
        return cropWidth;
    }

    public float height() {
        return cropHeight;
    }

    public Rect getRect() {
        return new Rect( ( int )getLeft(), ( int )getTop(),
                ( int )getRight(), ( int )getBottom() );
    }

    public RectF getRectF() {
        return new RectF( getLeft(), getTop(), getRight(), getBottom() );
    }

    /**
     * Converts from display to bitmap pixels by dividing by scale, e.g. scale 2 with a 100 px wide
     * window 40 px from bounds.left gives x 20 and width 50; int casts truncate each value.
     */
    public Rect getBitmapRect( float scale ) {
        int intw = ( int )( width() / scale );
        int inth = ( int )( height() / scale );
        int intx = ( int )( ( getLeft() - bounds.left ) / scale );
        int inty = ( int )( ( getTop() - bounds.top ) / scale );

        return new Rect( intx, inty, intx + intw, inty + inth );
    }

    /**
     * Returns the four bands around the window: a full-width top band, left and right bands only
     * as tall as the window, and a full-width bottom band, so they do not overlap.
     */
    public RectF[] getOuterRects() {
        RectF[] outRectArray = new RectF[4];
        Rect windowRect = getRect();

        outRectArray[0] = new RectF(
                bounds.left, bounds.top,
                bounds.right, windowRect.top
        );

        outRectArray[1] = new RectF(
                bounds.left, windowRect.top,
                windowRect.left, windowRect.bottom
        );

        outRectArray[2] = new RectF(
                windowRect.right, windowRect.top,
                bounds.right, windowRect.bottom
        );

        outRectArray[3] = new RectF(
                bounds.left, windowRect.bottom,
                bounds.right, bounds.bottom
        );

        return outRectArray;
    }

    /**
     * Order is left, top, right, bottom edge midpoints, taken from the integer rectangle.
     */
    public Point[] getHandlePoints() {
        // calculate edge midpoint positions
        Point[] pointArray = new Point[4];
        Rect rect = getRect();

        pointArray[0] = new Point( rect.left, rect.centerY() );
        pointArray[1] = new Point( rect.centerX(), rect.top );
        pointArray[2] = new Point( rect.right, rect.centerY() );
        pointArray[3] = new Point( rect.centerX(), rect.bottom );

        return pointArray;
    }

    /**
     * 获取限制的边距，用于调整大小时的边界判断
     * @return 限制的边距
     */
    private RectF getLimitedRect() {
        // Starts from the full bounds and narrows only the axes that have a maximum output size.
        RectF limit = new RectF( bounds );

        // Each edge may travel at most maxOutputX from the opposite edge, e.g. bounds 0..800,
        // right edge at 500, maxOutputX 300 give limit.left 200.
        if ( cropParam.maxOutputX != 0 ) {
            limit.left = Math.max( getRight() - cropParam.maxOutputX, bounds.left );
            limit.right = Math.min( getLeft() + cropParam.maxOutputX, bounds.right );
        }

        if ( cropParam.maxOutputY != 0 ) {
            limit.top = Math.max( getBottom() - cropParam.maxOutputY, bounds.top );
            limit.bottom = Math.min( getTop() + cropParam.maxOutputY, bounds.bottom );
        }

        return limit;
    }

    /**
     * Moves without resizing; when both sides of an axis overflow, the right or bottom clamp runs
     * last and wins.
     */
    private void keepInBounds() {
        left = getLeft() < bounds.left ? bounds.left : getLeft();
        left = getRight() >= bounds.right ? bounds.right - cropWidth : getLeft();
        top = getTop() < bounds.top ? bounds.top : getTop();
        top = getBottom() >= bounds.bottom ? bounds.bottom - cropHeight : getTop();
    }

    /**
     * Edge flags are ORed into the current value, so reset must run between gestures or earlier
     * picks carry over.
     */
    public boolean touchDown( float xLoc, float yLoc ) {
        RectF hitRect = getRectF();

        // 设置了强制输出宽高时不允许拉动边
        if ( cropParam.outputX == 0 && cropParam.outputY == 0 ) {
            // An edge counts only when the touch also lies within the window's span on the other
            // axis, widened by MIN_CROP_LENGTH_PX on both ends.
            boolean hrange = xLoc >= hitRect.left - MIN_CROP_LENGTH_PX &&
                    xLoc < hitRect.right + MIN_CROP_LENGTH_PX;
            boolean vrange = yLoc >= hitRect.top - MIN_CROP_LENGTH_PX &&
                    yLoc < hitRect.bottom + MIN_CROP_LENGTH_PX;

            // A touch within 30 px of two edges, such as near a corner, sets both flags, which
            // onDrag needs for aspect-locked scaling.
            if ( Math.abs( hitRect.left - xLoc ) < MIN_CROP_LENGTH_PX && vrange ) {dragEdges |= EdgePair.PICK_LEFT;}
            if ( Math.abs( hitRect.right - xLoc ) < MIN_CROP_LENGTH_PX && vrange ) {dragEdges |= EdgePair.PICK_RIGHT;}
            if ( Math.abs( hitRect.top - yLoc ) < MIN_CROP_LENGTH_PX && hrange ) {dragEdges |= EdgePair.PICK_TOP;}
            if ( Math.abs( hitRect.bottom - yLoc ) < MIN_CROP_LENGTH_PX && hrange ) {dragEdges |= EdgePair.PICK_BOTTOM;}
        }

        // Moving the whole window is chosen only when no edge was picked and the touch is inside
        // the window.
        if ( dragEdges == EdgePair.NONE && hitRect.contains( ( int )xLoc, ( int )yLoc ) ) {
            dragEdges = EdgePair.PICK_MOVE;
        }

        // True tells the caller a drag has started and later deltas should be passed to onDrag.
        return ( dragEdges != EdgePair.NONE );
    }

    /**
     * Always returns true, so callers can return its result straight from an up-event handler.
     */
    public boolean reset() {
        dragEdges = EdgePair.NONE;
        return true;
    }

    /**
     * Returns whether the window changed; the deltas are the finger's movement since the previous
     * event.
     */
    public boolean onDrag( float dx, float dy ) {
        boolean hasDraged = false;

        if ( dragEdges != EdgePair.NONE ) {
            // Moving shifts both coordinates by the delta and then keepInBounds pushes the window
            // back inside.
            if ( dragEdges == EdgePair.PICK_MOVE ) {
                left += dx;
                top += dy;

                keepInBounds();

                hasDraged = true;
            } else {
                // With a forced output size only moving is allowed, and edge drags are ignored.
                if ( cropParam.outputX != 0 && cropParam.outputY != 0 ) {
                    // 强制输出宽高时不允许拉动
                    return hasDraged;
                }
                // With an aspect ratio, only a grab holding both the right and bottom edges
                // resizes; any other edge grab returns false and changes nothing.
                if ( cropParam.aspectX != 0 && cropParam.aspectY != 0 ) {
                    if ( ( dragEdges & EdgePair.PICK_RIGHT ) != 0 && ( dragEdges & EdgePair.PICK_BOTTOM ) != 0 ) {
                        // Smallest factor that still leaves both sides at least 30 px, e.g.
                        // 200x100 gives max(0.15, 0.3) = 0.3.
                        float minScale = Math.max( ( float ) MIN_CROP_LENGTH_PX / cropWidth, ( float ) MIN_CROP_LENGTH_PX / cropHeight );

                        RectF limit = getLimitedRect();
                        float sx = ( limit.right - getLeft() ) / width();
                        float sy = ( limit.bottom - getTop() ) / height();
                        float dsx = ( width() + dx ) / width();
                        float dsy = ( height() + dy ) / height();

                        // Takes the smaller of the requested and allowed factors on both axes,
                        // e.g. 200x100 dragged by (20, 50) asks 1.1 and 1.5, and with room for 1.3
                        // the window becomes 220x110.
                        float sms = Math.min( Math.min( dsx, sx ), Math.min( dsy, sy ) );

                        // Both sides use one factor, so the ratio is kept while left and top stay
                        // fixed.
                        cropWidth = cropWidth * Math.max( sms, minScale );
                        cropHeight = cropHeight * Math.max( sms, minScale );

                        hasDraged = true;
                    }
                    return hasDraged;
                }

                // Free resizing edits a copy of the window so that each edge clamp can read the
                // other edges' current values.
                RectF box = getRectF();
                RectF limit = getLimitedRect();

                // Each picked edge moves by its delta, is held inside the limit, and then kept at
                // least 30 px from the opposite edge.
                if ( ( dragEdges & EdgePair.PICK_LEFT ) != 0 ) {
                    box.left += dx;
                    box.left = box.left < limit.left ? limit.left : box.left;
                    box.left = box.left > ( box.right - MIN_CROP_LENGTH_PX ) ? box.right - MIN_CROP_LENGTH_PX : box.left;
                }

                if ( ( dragEdges & EdgePair.PICK_RIGHT ) != 0 ) {
                    box.right += dx;
                    box.right = box.right > limit.right ? limit.right : box.right;
                    box.right = box.right < ( box.left + MIN_CROP_LENGTH_PX ) ? box.left + MIN_CROP_LENGTH_PX : box.right;
                }

                if ( ( dragEdges & EdgePair.PICK_TOP ) != 0 ) {
                    box.top += dy;
                    box.top = box.top < limit.top ? limit.top : box.top;
                    box.top = box.top > ( box.bottom - MIN_CROP_LENGTH_PX ) ? box.bottom - MIN_CROP_LENGTH_PX : box.top;
                }

                if ( ( dragEdges & EdgePair.PICK_BOTTOM ) != 0 ) {
                    box.bottom += dy;
                    box.bottom = box.bottom > limit.bottom ? limit.bottom : box.bottom;
                    box.bottom = box.bottom < ( box.top + MIN_CROP_LENGTH_PX ) ? box.top + MIN_CROP_LENGTH_PX : box.bottom;
                }

                // Writes the edited box back as origin plus size, so the getters stay consistent.
                left = box.left;
                top = box.top;
                cropWidth = box.right - box.left;
                cropHeight = box.bottom - box.top;

                hasDraged = true;
            }
        }

        return hasDraged;
    }

    /**
     * Contains utility methods and declarations for Edges that are dragged.
     */
    private static class EdgePair {
        /** Indicates a state where the drag radius is not currently touching any edge. */
        private static final int NONE = 1;

        /** Indicates that the left edge is currently being dragged or hovered over. */
        private static final int PICK_LEFT = 2;

        /** Indicates that the right edge is currently being dragged or hovered over. */
        private static final int PICK_RIGHT = 4;

        /** Indicates that the top edge is currently being dragged or hovered over. */
        private static final int PICK_TOP = 8;

        /** Indicates that the bottom edge is currently being dragged or hovered over. */
        private static final int PICK_BOTTOM = 0x10;

        /** Indicates that all the edges are currently being dragged (moving the rect). */
        private static final int PICK_MOVE = 32;

        private EdgePair() {
        }
    }
}
