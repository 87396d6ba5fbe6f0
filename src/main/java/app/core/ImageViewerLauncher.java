/*
 * Starts the image viewer activity with an image path in the IMAGE_PATH_KEY extra. The path is
 * passed either as given or as a file-scheme string built from a local path.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import com.dalveno.generic.ui.imageViewer.ImageViewerActivity;

public class ImageViewerLauncher {
    public static void openImage(Context context, String imagePath2) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra("IMAGE_PATH_KEY", imagePath2);
        context.startActivity(intent);
    }

    public static void openLocalImage(Context context, String imagePath) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        // Prefixing "file:" turns a bare filesystem path such as /data/x.jpg into
        // file:/data/x.jpg.
        intent.putExtra("IMAGE_PATH_KEY", "file:" + imagePath);
        context.startActivity(intent);
    }
}
