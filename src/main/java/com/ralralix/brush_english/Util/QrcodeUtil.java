/*
 * Turns text into a QR code bitmap with ZXing. The writer returns a bit matrix of the requested
 * size, each set module becomes a black pixel and each clear one white, and the pixel array is
 * copied into a new ARGB_8888 bitmap. Encoding errors give null.
 */
package com.ralralix.brush_english.Util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QrcodeUtil {
    /**
     * A black on white QR code of text, width x height pixels. Returns null when the text cannot be
     * encoded.
     */
    public static Bitmap 创建二维码(String text, int width, int height) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row, so (x, y) sits at y * width + x; in a 300 wide
                    // code, x 5 and y 2 is index 605. setPixels reads the array with the same
                    // stride, width.
                    pixels[y * width + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
