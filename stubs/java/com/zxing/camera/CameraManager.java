// Stand-in for the camera part of the zxing Android client embedded in the app
// (com.zxing.camera.CameraManager). The camera is a device: no camera is opened here. A picture
// handed in with setNextFrame is the next preview frame; it goes to whoever requested a frame.
package com.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {
    private static final Object LOCK = new Object();
    private static Bitmap pendingFrame;
    private static CameraManager previewing;

    private boolean open;
    private boolean torch;
    private Handler previewHandler;
    private int previewMessage;

    public CameraManager(Context context) {
    }

    /** Hands a picture in as the next camera frame (for a test: what the camera would see). */
    public static void setNextFrame(Bitmap frame) {
        CameraManager target;
        synchronized (LOCK) {
            pendingFrame = frame;
            target = previewing;
        }
        if (target != null) {
            target.deliverFrame();
        }
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (holder == null) {
            throw new IOException("no preview surface");
        }
        open = true;
    }

    public boolean isOpen() {
        return open;
    }

    public void closeDriver() {
        stopPreview();
        open = false;
        torch = false;
    }

    public void startPreview() {
        synchronized (LOCK) {
            if (open) {
                previewing = this;
            }
        }
    }

    public void stopPreview() {
        synchronized (LOCK) {
            if (previewing == this) {
                previewing = null;
            }
            previewHandler = null;
        }
    }

    public void setTorch(boolean on) {
        torch = on;
    }

    /** The next frame is sent to handler as message (obj: the Bitmap) once one is there. */
    public void requestPreviewFrame(Handler handler, int message) {
        synchronized (LOCK) {
            previewHandler = handler;
            previewMessage = message;
        }
        deliverFrame();
    }

    private void deliverFrame() {
        Handler handler;
        Bitmap frame;
        synchronized (LOCK) {
            if (previewing != this || previewHandler == null || pendingFrame == null) {
                return;
            }
            handler = previewHandler;
            frame = pendingFrame;
            previewHandler = null;
            pendingFrame = null;
        }
        // The message's obj is a Bitmap, with nothing in arg1 or arg2; zxing's CameraManager sends
        // the raw preview bytes (a byte[]) with the preview width and height in arg1 and arg2.
        handler.obtainMessage(previewMessage, frame).sendToTarget();
    }
}
