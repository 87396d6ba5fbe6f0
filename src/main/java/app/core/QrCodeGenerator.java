/*
 * Renders text as a QR code bitmap: ZXing encodes it into a bit matrix at the requested size, and
 * the matrix is copied pixel by pixel into an ARGB bitmap. Encoding failures reach the caller as
 * WriterException.
 */
package app.core;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QrCodeGenerator {
    public static Bitmap generateQrCode(String text, int width, int height) throws WriterException {
        QRCodeWriter writer = new QRCodeWriter();

        // Generate the BitMatrix (black & white pattern)
        BitMatrix bitMatrix = writer.encode(
                text,
                BarcodeFormat.QR_CODE,
                width,
                height
        );

        // The bitmap follows the matrix's own dimensions as returned by the encoder.
        int matrixWidth = bitMatrix.getWidth();
        int matrixHeight = bitMatrix.getHeight();
        int[] pixels = new int[matrixWidth * matrixHeight];

        // Fill pixel array: Black for true, White for false
        for (int y = 0; y < matrixHeight; y++) {
            for (int x = 0; x < matrixWidth; x++) {
                // Row-major index: at width 200, pixel (3, 2) lands at 2*200+3 = 403; set bits
                // become opaque black and clear ones opaque white.
                pixels[y * matrixWidth + x] = bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }

        // Create Bitmap from pixels
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return bitmap;
    }
}
