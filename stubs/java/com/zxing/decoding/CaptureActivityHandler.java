// Stand-in for the decoding part of the zxing Android client embedded in the app
// (com.zxing.decoding.CaptureActivityHandler). It asks the CameraManager for frames, decodes each
// with zxing core and, when a code is found, calls the activity's handleDecode on this handler's
// thread; the activity's own R.id.decode_succeeded messages (obj: a Result) are handled the same way.
package com.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.CaptureActivity;
import com.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

public final class CaptureActivityHandler extends Handler {
    private static final int FRAME = 1;

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        this.activity = activity;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        cameraManager.startPreview();
        cameraManager.requestPreviewFrame(this, FRAME);
        activity.drawViewfinder();
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == FRAME) {
            Bitmap frame = (Bitmap) message.obj;
            // Frames are decoded on this handler's own thread; zxing's client hands them to a
            // separate DecodeThread and gets decode_succeeded or decode_failed messages back.
            Result result = decode(frame);
            if (result != null) {
                activity.handleDecode(result, frame, 1f);
            } else {
                cameraManager.requestPreviewFrame(this, FRAME);
            }
        } else if (message.what == R.id.decode_succeeded) {
            activity.handleDecode((Result) message.obj, null, 1f);
        }
    }

    private Result decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    public void quitSynchronously() {
        running = false;
        cameraManager.stopPreview();
        removeMessages(FRAME);
        removeMessages(R.id.decode_succeeded);
    }
}
