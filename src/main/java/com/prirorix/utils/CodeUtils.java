/*
 * Renders text as a QR code with ZXing and puts the bitmap into an ImageView. The short form fixes
 * the colors and size, then delegates to the full form. That form encodes the text to a bit
 * matrix, paints set modules in the foreground color and clear ones in the background, and builds
 * an ARGB bitmap.
 */
package com.prirorix.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述 : 二维码生成工具类
 */
public final class CodeUtils {

    //黑色码、白色底、300x300
    public static void createQRImage(String content, ImageView imageView) {
        createQRImage(content, imageView, 0xff000000, 0xffffffff, 300, 300);
    }

    public static void createQRImage(String content, ImageView imageView, int foregroundColor,
                                     int backgroundColor, int width, int height) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII text such as Chinese be encoded.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are row-major: with width 300, point x 2, y 1 lands at index 302.
                    pixels[y * width + x] = matrix.get(x, y) ? foregroundColor : backgroundColor;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // On failure the error is only printed, and the ImageView keeps its old image.
            e.printStackTrace();
        }
    }
}
