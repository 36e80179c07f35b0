/*
 * Encodes text into a QR bit matrix with ZXing and paints it pixel by pixel into an ARGB bitmap,
 * then optionally draws a logo scaled into a centered square. createBarCode returns null on bad
 * input or an encoding failure, while the logo variants let WriterException reach the caller.
 */
package com.ixvonor.cmssellers.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code bitmaps (black on white) of a text, e.g. a shop, buyer or invitation address, with an
 * optional logo in the middle. Codes with a logo use the highest error correction so the covered
 * middle still scans.
 */
public class CreatBarCodeHelper {
    /**
     * Side of a code made with a logo and no size given.
     */
    private static final int DEFAULT_SIZE = 500;

    private CreatBarCodeHelper() {
    }

    private static Bitmap encode(String content, int width, int height, ErrorCorrectionLevel level)
            throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        // UTF-8 lets non-ASCII text, such as Chinese, be encoded; the margin is one module of
        // white border.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        // The bitmap takes the matrix's own size rather than the requested one, so each matrix
        // cell maps to exactly one pixel.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major order: pixel (x, y) sits at y * w + x, the layout setPixels reads with
                // stride w.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * The code of the text at width x height; null for empty text or when it cannot be encoded.
     */
    public static Bitmap createBarCode(String content, int width, int height) {
        // Checked first so the encoder is never called with empty text or a size of 0 or less.
        if (StringHelper.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            // Medium error correction is enough here, since nothing covers these codes.
            return encode(content, width, height, ErrorCorrectionLevel.M);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A 500 x 500 code with the logo in the middle at a fifth of the code's side.
     */
    public static Bitmap createBarCodeWithLogo(String content, Bitmap logo) throws WriterException {
        return drawLogo(encode(content, DEFAULT_SIZE, DEFAULT_SIZE, ErrorCorrectionLevel.H), logo, 0);
    }

    /**
     * A size x size code with the logo in the middle, logoSize pixels wide and high (a fifth of
     * the code's side when logoSize is 0 or less). Throws when the text cannot be encoded.
     */
    public static Bitmap createBarCodeWithLogoSize(String content, int size, Bitmap logo, int logoSize)
            throws WriterException {
        return drawLogo(encode(content, size, size, ErrorCorrectionLevel.H), logo, logoSize);
    }

    private static Bitmap drawLogo(Bitmap code, Bitmap logo, int logoSize) {
        if (logo == null) {
            return code;
        }
        int side = Math.min(code.getWidth(), code.getHeight());
        // Example: a 500-pixel code with logoSize 0 gives a 100-pixel logo; a logoSize of 800 is
        // cut down to 500.
        int logoSide = logoSize > 0 ? Math.min(logoSize, side) : side / 5;
        int left = (code.getWidth() - logoSide) / 2;
        // For a 500-pixel code and a 100-pixel logo, left and top are both 200, so the logo covers
        // 200 to 300 in both directions.
        int top = (code.getHeight() - logoSide) / 2;
        Canvas canvas = new Canvas(code);
        // The whole logo is drawn onto the code bitmap itself, scaled into the rectangle, so the
        // returned bitmap is the same object that was passed in.
        canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSide, top + logoSide), null);
        return code;
    }
}
