package app.core;

import android.graphics.Bitmap;

/**
 * Callback interface for handling post-processing of camera or gallery images.
 * Implement this interface to receive decoded bitmaps and Base64 output.
 */
public interface PhotoCallback {

    /**
     * Called when the image has been successfully encoded to Base64 format.
     *
     * @param base64Image        The Base64 representation of the image.
     * @param photoType          The image format (e.g., "JPEG").
     * @param currentPhotoPath   The file path to the image.
     */
    void onImageEncoded(String base64Image, String photoType, String currentPhotoPath);

    /**
     * Called when the image has been decoded or loaded into a Bitmap.
     *
     * @param bitmap The decoded image as a Bitmap.
     */
    void onBitmapLoaded(Bitmap bitmap);
}
