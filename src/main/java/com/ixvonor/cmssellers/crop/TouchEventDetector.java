package com.ixvonor.cmssellers.crop;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Wrapper for detecting touch events and registering listeners
 * for those events.
 */
public class TouchEventDetector {

    /**
     * Holds the position of the previous event, which move deltas are measured from.
     */
    private PointF lastPoint = new PointF( 0, 0 );
    private boolean tracking = false;
    private TouchEventListener listener;

    /** Listener for touch events */
    public static interface TouchEventListener {
        /** onDown touch listener. */
        public void onDown( float x, float y );

        /** onMove touch listener. */
        public void onMove( float x, float y, float dx, float dy );

        /** onUp touch listener. */
        public void onUp( float x, float y );
    }

    public void setListener( TouchEventListener newListener ) {
        listener = newListener;
    }

    /**
     * Forwards single-pointer down, move and up events to the listener.
     *
     * @param event MotionEvent that was detected
     */
    public boolean onTouchEvent( MotionEvent event ) {
        final boolean singleTouch = ( event.getPointerCount() == 1 );
        boolean returnVal = true;

        // Short circuit if the listener isn't registered or not a single touch gesture
        if ( listener == null || !singleTouch ) {
            tracking = false;
            return false;
        }

        // Mask and simplify actions to UP, DOWN and MOVE
        switch ( event.getAction() & MotionEvent.ACTION_MASK ) {
            case MotionEvent.ACTION_DOWN: {
                listener.onDown( event.getX(), event.getY() );
                tracking = true;
                break;
            }
            case MotionEvent.ACTION_UP: {
                listener.onUp( event.getX(), event.getY() );
                tracking = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if ( tracking ) {
                    float deltaX = event.getX() - lastPoint.x;
                    float deltaY = event.getY() - lastPoint.y;

                    // Moves under 0.05px are dropped, not accumulated, because lastPoint is still
                    // updated below. onMove gets the previous point, not the current one.
                    if ( Math.abs( deltaX ) > 0.05f || Math.abs( deltaY ) > 0.05f ) {
                        listener.onMove( lastPoint.x, lastPoint.y, deltaX, deltaY );
                    }
                }
                break;
            }
        }
        // Runs for every single-pointer event, including cancel, which otherwise leaves tracking
        // unchanged.
        lastPoint.set( event.getX(), event.getY() );

        return returnVal;
    }
}
