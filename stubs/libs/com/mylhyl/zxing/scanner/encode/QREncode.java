// Small stand-in for mylhyl Android-Zxing's QR encoder (com.mylhyl.zxing.scanner), written for this
// project on top of com.google.zxing:core.
package com.mylhyl.zxing.scanner.encode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/** Encodes the contents as a square QR code of the given colour on white, with the logo centred. */
public final class QREncode {
    private final Builder builder;

    private QREncode(Builder builder) {
        this.builder = builder;
    }

    /** Null if the contents cannot be encoded. */
    public Bitmap encodeAsBitmap() {
        DisplayMetrics dm = builder.context.getResources().getDisplayMetrics();
        int size = Math.min(dm.widthPixels, dm.heightPixels) * 7 / 8;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        // the logo hides the middle, so use the level that recovers the most
        hints.put(EncodeHintType.ERROR_CORRECTION, builder.logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.L);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(builder.contents, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int width = matrix.getWidth(), height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? builder.color : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (builder.logo != null) {
            int logoSize = width / 5, left = (width - logoSize) / 2, top = (height - logoSize) / 2;
            new Canvas(bitmap).drawBitmap(builder.logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
        }
        return bitmap;
    }

    /**
     * Only colour, contents and logo can be set here; the library's builder also takes a size and
     * a parsed-result type, among other settings.
     */
    public static class Builder {
        private final Context context;
        private int color = Color.BLACK;
        private String contents;
        private Bitmap logo;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setContents(String contents) {
            this.contents = contents;
            return this;
        }

        public Builder setLogoBitmap(Bitmap logoBitmap) {
            this.logo = logoBitmap;
            return this;
        }

        public QREncode build() {
            return new QREncode(this);
        }
    }
}
