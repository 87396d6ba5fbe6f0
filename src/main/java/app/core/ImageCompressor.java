/*
 * Shrinks an image file into a JPEG or PNG copy stored in a folder under the app's internal files
 * directory. compressImage reads the file twice: first only its bounds, to pick a power-of-two
 * sample size, then the pixels at that reduced size. It rotates the bitmap to match the EXIF
 * orientation, writes it at quality 80 under the original file name, and can re-encode at lower
 * qualities until the file fits a size limit. Any exception during this returns null.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.visit2.StringUtils2;
import androidx.exifinterface.media.ExifInterface;

public class ImageCompressor {

    /**
     * Returns the written copy, the original file when its name is empty, or null on failure or
     * when the output folder cannot be created. The quality-lowering loop runs only when
     * skipIfAlreadyFit is true and both maxFileSizeInKb and minQuality are non-null.
     */
    public static File compressImage(File file, Context context, Integer maxFileSizeInKb, Integer minQuality, boolean skipIfAlreadyFit) {

        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        String FOLDER = "/FolderName";
        try {
            int desiredWidth = 100;
            int desiredHeight = 100;

            //decode and resize
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decoding fills outWidth and outHeight without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            options.inSampleSize = 1;
            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

            int scale = 1;
            while (true) {
                // Doubles the sample size while one more halving keeps both sides at least 100
                // pixels. For 4000x3000 the halvings give 2000x1500, 1000x750, 500x375 and
                // 250x187; the next would be 125x93, whose height is under 100, so scale stops at
                // 16 and the decode comes out about 250x187.
                if (options.outWidth / scale / 2 >= desiredWidth && options.outHeight / scale / 2 >= desiredHeight) {
                    scale *= 2;
                } else {
                    break;
                }
            }
            BitmapFactory.Options outOptions = new BitmapFactory.Options();
            outOptions.inSampleSize = scale;
            inputStream = new FileInputStream(file);
            Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream, null, outOptions);
            inputStream.close();

            //check the rotation of the image and display it properly
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            // EXIF orientation values 3, 6 and 8 call for rotations of 180, 90 and 270 degrees
            // clockwise; any other value, including the default 0, leaves the bitmap unchanged.
            int orientation = exif.getAttributeInt("Orientation", 0);

            switch (orientation) {
                case 3:
                    selectedBitmap = rotateBitmap(selectedBitmap, 180);
                    break;

                case 6:
                    selectedBitmap = rotateBitmap(selectedBitmap, 90);
                    break;

                case 8:
                    selectedBitmap = rotateBitmap(selectedBitmap, 270);
                    break;
            }
            File mFolder = new File(context.getFilesDir() + FOLDER);
            if (!mFolder.exists() && !mFolder.mkdir()) {
                return null;
            }

            //write the compressed bitmap into the app's folder under the original file name.
            File outfile = new File(new File(mFolder.getAbsolutePath()), file.getName());

            // An earlier copy with the same name is removed so the new output replaces it.
            if (outfile.exists()) {
                outfile.delete();
            }
            FileOutputStream outputStream = new FileOutputStream(outfile);
            String name = file.getName();
            if (!StringUtils2.isNotEmpty(name)) {
                outputStream.close();
                return file;
            }

            // Only an exact "png" or "PNG" extension switches to PNG; any other extension, or
            // none, keeps JPEG.
            if (getFileExtension(file.getName()).equals("png") || getFileExtension(file.getName()).equals("PNG")) {
                compressFormat = Bitmap.CompressFormat.PNG;
            }

            int compressQuality = 80;
            selectedBitmap.compress(compressFormat, compressQuality, outputStream);
            Log.d("ImageFileSize", getFileSizeLabel(outfile));
            if (skipIfAlreadyFit && null != maxFileSizeInKb && null != minQuality) {
                // Each pass lowers quality by 10 and rewrites the file from the start. With
                // minQuality 50 and a file that stays too large, qualities 70, 60 and 50 are
                // tried, and the loop then stops at 50 even if the file is still over the limit.
                while (getFileSizeKb(outfile) > maxFileSizeInKb) {
                    if (compressQuality <= minQuality) {
                        break;
                    }
                    compressQuality -= 10;
                    outputStream.close();
                    outputStream = new FileOutputStream(outfile);
                    selectedBitmap.compress(compressFormat, compressQuality, outputStream);
                    Log.d("CompressedFileSize", getFileSizeLabel(outfile));
                }

            }
            outputStream.close();
            return outfile;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        // When there is no dot, lastIndexOf gives -1, so the whole name is returned; "photo.jpg"
        // gives "jpg".
        return path.substring(path.lastIndexOf(".") + 1, path.length());
    }

    private static double getFileSizeKb(File file) {
        if (file == null) {
            return 0;
        }
        return file.length() / 1024.0;
    }

    private static String getFileSizeLabel(File file) {
        return getFileSizeKb(file) + "  kb";
    }

    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The final true turns on bitmap filtering while the rotation matrix is applied.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

}
