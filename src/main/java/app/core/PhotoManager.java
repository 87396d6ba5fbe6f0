package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import app.logging.DebugLogger;
import app.repository.LogRepository;
import app.visit2.DateUtils;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for capturing, selecting, and encoding photos from camera or
 * gallery. It manages image capture via intent, file creation and bitmap
 * decoding.
 */
public class PhotoManager {

    private static String TAG = "c2.q0";

    private Context context;
    private final AppDatabase database;
    private final LogRepository logger;
    private Fragment fragment;
    private PhotoCallback listener;
    private Bitmap image;

    /**
     * Package names queried one by one for ACTION_IMAGE_CAPTURE, only on Android R and above,
     * where package visibility can hide them from the general query. Their matches are appended to
     * the general result.
     */
    static final String[] CAMERA_PACKAGES = {
            "best.camera",
            "net.sourceforge.opencamera",
            "com.google.android.GoogleCamera",
            "tools.photo.hd.camera"
    };

    /**
     * Constructs a new PhotoManager instance with a fragment and callback.
     *
     * @param context  The application context.
     * @param fragment The fragment invoking camera or gallery.
     * @param listener The callback for handling result events.
     */
    public PhotoManager(Context context, Fragment fragment, PhotoCallback listener) {
        // Results then go to this fragment's onActivityResult instead of the activity's.
        this.context = context;
        this.fragment = fragment;
        this.listener = listener;
        this.database = ((DalveNoApplication) context.getApplicationContext()).getDatabase();
        this.logger = LogRepository.getInstance(this.database);
    }

    /**
     * Constructs a new PhotoManager instance with a callback only.
     *
     * @param context  The application context.
     * @param listener The callback for handling result events.
     */
    public PhotoManager(Context context, PhotoCallback listener) {
        // The fragment stays null, so intents are started from context. Context must then be an
        // Activity or the cast throws ClassCastException.
        this.context = context;
        this.listener = listener;
        this.database = ((DalveNoApplication) context.getApplicationContext()).getDatabase();
        this.logger = LogRepository.getInstance(this.database);
    }

    //********************************READ CAMERA FROM BELOW*************************************

    private boolean useFrontCamera;

    /**
     * createTempFile appends a unique suffix, so two captures within the same timestamp do not
     * collide. Uses internal storage when external storage is not mounted.
     */
    private File createImageFile() throws IOException {
        String imageFileName = "SampleApp_" + DateUtils.getTimeStamp();
        File storageDir;
        if (isExternalStorageMounted()) {
            storageDir = context.getExternalFilesDir(null);
        } else {
            storageDir = context.getFilesDir();
        }
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        String mCurrentPhotoPath = image.getAbsolutePath();

        // The path is kept in prefs rather than in a field, so loadCapturedImage can find it after
        // the camera result returns.
        AppPrefs.setImagePath(context, mCurrentPhotoPath);

        return image;
    }

    private void dispatchTakePictureIntent() {
        Intent capturePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Both keys are only hints; a camera app may honour either one or neither.
        capturePhotoIntent.putExtra("android.intent.extras.CAMERA_FACING", useFrontCamera ? 1 : 0);
        capturePhotoIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", useFrontCamera);

        logger.log("PhotoManager: dispatchTakePictureIntent method called");
        // Queried for its logging side effects only
        List<ResolveInfo> resolveInfoCameraApps = getCameraAppsResolveInfo();

        // With no handler, no file is created and nothing starts; only a log entry is written and
        // the listener is never called.
        if (capturePhotoIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            // On IOException no intent is started and the listener is not called.
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(context, "com.dalveno.gazi.provider", photoFile);
                } else {
                    photoURI = Uri.fromFile(photoFile);
                }
                capturePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                if (fragment != null) {
                    // Request code 901; the result intent carries no image, which is in the file
                    // whose path is stored in prefs.
                    fragment.startActivityForResult(capturePhotoIntent, 901);
                } else {
                    ((Activity) context).startActivityForResult(capturePhotoIntent, 901);
                }
            }
        } else {
            logger.log("PhotoManager: capturePhotoIntent.resolveActivity(context.getPackageManager()) null");
        }
    }

    /**
     * Decodes a Base64 encoded string into a Bitmap.
     *
     * @param payload The Base64 encoded image string.
     * @return Decoded Bitmap, or null if decoding fails.
     */
    public static Bitmap decodeBase64Bitmap(String payload) {
        // A null payload, invalid Base64 or bytes that are not an image all end in null.
        try {
            byte[] imageAsBytes = Base64.decode(payload.getBytes(), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null context gives an empty list. A package found by both queries appears twice; the list is
     * not deduplicated.
     */
    private List<ResolveInfo> getCameraAppsResolveInfo() {
        List<ResolveInfo> resolveInfoCameraApps = new ArrayList<>();
        if (context == null) {
            logger.log("PhotoManager: getCameraAppsResolveInfo method called but context null");
            return resolveInfoCameraApps;
        }

        // Create an Intent to capture an image
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Query the package manager to get a list of all apps that can handle the image capture intent
        resolveInfoCameraApps = context.getPackageManager().queryIntentActivities(imageCaptureIntent, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            logger.log("PhotoManager: getCameraSpecificAppsInfo added at resolveInfo for android above 10");
            resolveInfoCameraApps.addAll(getCameraSpecificAppsInfo());
        }

        logger.log("PhotoManager: ACTION_IMAGE_CAPTURE intent initialization");
        return resolveInfoCameraApps;
    }

    /**
     * Empty list when the package is not installed or has no capture activity.
     */
    private static final List<ResolveInfo> queryCameraAppsForPackage(
            final String packageName, final PackageManager packageManager) {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setPackage(packageName);
        List<ResolveInfo> resolveInfoCameraApps = packageManager.queryIntentActivities(intent, 0);
        DebugLogger.log("package: " + packageName + ", " + resolveInfoCameraApps.size());
        return packageManager.queryIntentActivities(intent, 0);
    }

    private List<ResolveInfo> getCameraSpecificAppsInfo() {
        List<ResolveInfo> resolveInfoCameraApps = new ArrayList<>();
        if (this.context == null) {
            return resolveInfoCameraApps;
        }
        final PackageManager pm = context.getPackageManager();
        for (final String candidate : CAMERA_PACKAGES) {
            resolveInfoCameraApps.addAll(queryCameraAppsForPackage(candidate, pm));
        }

        return resolveInfoCameraApps;
    }

    private boolean isExternalStorageMounted() {
        String extStorageState = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(extStorageState);
    }

    // *************************** READ CAMERA FROM ABOVE *****************************************

    private Bitmap rotateBitmap(Bitmap source, float angle) {
        // A 90 or 270 turn swaps width and height. The source bitmap is not recycled.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Opens the device gallery to let the user select an image.
     */

    public void pickImageFromGallery() {
        // Request code 902; the caller passes the result intent to handleGalleryResult.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        if (fragment != null) {
            fragment.startActivityForResult(intent, 902);
        } else {
            ((Activity) context).startActivityForResult(intent, 902);
        }
    }

    /**
     * Opens the gallery to pick an image with a new callback listener.
     *
     * @param listener Callback for gallery result handling.
     */
    public void pickImageWithListener(PhotoCallback listener) {
        // The new listener replaces the old one for all later results, not only this pick.
        this.setListener(listener);
        pickImageFromGallery();
    }

    /**
     * Starts the camera to capture a photo.
     */
    public void takePhoto() {
        dispatchTakePictureIntent();
    }

    /**
     * Starts the camera to capture a photo with a new callback listener.
     *
     * @param listener Callback for camera result handling.
     */
    public void takePhotoWithListener(PhotoCallback listener) {
        this.setListener(listener);
        dispatchTakePictureIntent();
    }

    /**
     * Returns the last loaded image.
     *
     * @return The loaded Bitmap, or null if none.
     */
    public Bitmap getImage() {
        return this.image;
    }

    /**
     * Gets the image path saved in preferences.
     *
     * @return The file path of the image.
     */
    public String getImagePath() {
        return AppPrefs.getImagePath(context);
    }

    /**
     * Handles the activity result from gallery selection.
     *
     * @param data The intent data from the result.
     */
    public void handleGalleryResult(Intent data) {
        // Every failure is swallowed: null data, an empty cursor, a missing DATA column or a
        // failed decode all return without calling the listener.
        try {
            Uri selectedImage = data.getData();

            String[] filePathColumn = {MediaStore.MediaColumns.DATA};
            if (selectedImage == null) throw new Exception();
            Cursor cursor = context.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            String imagePath = "";
            if (cursor != null) {
                try {
                    // The moveToFirst result is ignored; an empty cursor makes getString throw, which
                    // the outer catch absorbs.
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imagePath = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
            }

            Log.d(TAG, "Image selected: " + imagePath);

            AppPrefs.setImagePath(context, imagePath);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Decodes at a quarter of each dimension, e.g. 4000x3000 becomes 1000x750.
            options.inSampleSize = 4;
            image = BitmapFactory.decodeFile(imagePath, options);

            if (image == null) return;

            // Scales to width 800 and keeps the aspect ratio: 1000x750 becomes 800x600. A narrower
            // image is enlarged, e.g. 400x300 becomes 800x600. Width is a double, so the ratio is
            // not cut by integer division.
            int newWidth = 800;
            double width = image.getWidth();
            double height = image.getHeight();
            int newHeight = (int) (height * (newWidth / width));

            image = Bitmap.createScaledBitmap(image, newWidth, newHeight, true);

            // EXIF is read from the original file and applied after scaling, so a 90-degree photo
            // ends at 600x800 and the final width is not always 800.
            try {
                ExifInterface ei = new ExifInterface(imagePath);
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);

                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        image = rotateBitmap(image, 90);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        image = rotateBitmap(image, 180);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        image = rotateBitmap(image, 270);
                        break;

                    case ExifInterface.ORIENTATION_NORMAL:
                    default:
                }
            } catch (IOException e) {
                // Without readable EXIF the unrotated image is still delivered.
                e.printStackTrace();
            }

            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            // JPEG at quality 90. Base64.DEFAULT inserts line breaks into the encoded string.
            image.compress(Bitmap.CompressFormat.JPEG, 90, bao);

            if (listener != null) {
                // onBitmapLoaded always runs before onImageEncoded, and both receive the same
                // final bitmap.
                listener.onBitmapLoaded(image);
                listener.onImageEncoded(Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT), "JPEG", imagePath);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads previously captured image and invokes the listener callback.
     */
    public void loadCapturedImage() {
        // Null context: nothing is loaded and no callback fires.
        if (context == null) {
            return;
        }
        // Reads the path stored by the last capture, so this must follow takePhoto's result.
        loadImageFromPath(AppPrefs.getImagePath(context));
    }

    /**
     * Same pipeline as the gallery path, but without a catch-all, so exceptions from scaling or
     * compressing reach the caller. A failed decode leaves image null and calls no listener.
     */
    public void loadImageFromPath(String imagePath) {
        Log.d(TAG, "ImagePath:  " + imagePath);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = 4; // 1/4th of original
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        this.image = bitmap;

        if (image == null) return;

        int newWidth = 800;
        double width = image.getWidth();
        double height = image.getHeight();
        int newHeight = (int) (height * (newWidth / width));

        image = Bitmap.createScaledBitmap(image, newWidth, newHeight, true);

        try {
            ExifInterface ei = new ExifInterface(imagePath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    image = rotateBitmap(image, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    image = rotateBitmap(image, 180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    image = rotateBitmap(image, 270);
                    break;

                case ExifInterface.ORIENTATION_NORMAL:
                default:
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 90, bao);

        if (listener != null) {
            listener.onBitmapLoaded(image);
            listener.onImageEncoded(Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT), "JPEG", imagePath);
        }
    }

    /**
     * Sets a listener to handle image loading or encoding events.
     *
     * @param listener The callback for image operations.
     */
    public void setListener(PhotoCallback listener) {
        this.listener = listener;
    }

    /**
     * Sets whether the front camera should be used when taking a photo.
     *
     * @param useFrontCamera True if front camera is preferred.
     */
    public void setUseFrontCamera(boolean useFrontCamera) {
        // Read only when the next capture intent is built.
        this.useFrontCamera = useFrontCamera;
    }
}
