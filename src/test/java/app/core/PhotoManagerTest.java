/*
 * Exercises PhotoManager's capture and gallery flows and ImageCompressor on a Robolectric
 * FragmentActivity. The PhotoCallback keeps the last bitmap and base64 string it received in
 * fields that the tests assert on. The capture and pick tests first read the intent that
 * PhotoManager started. They then write a real JPEG where the app will look for it, using the
 * photo helper, and ask a new PhotoManager to load it.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

/** Capture, pick and compress a photo with PhotoManager and ImageCompressor. */
@RunWith(RobolectricTestRunner.class)
public class PhotoManagerTest {
    private final Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private Bitmap loaded;
    private String encoded;
    private final PhotoCallback callback = new PhotoCallback() {
        @Override
        public void onImageEncoded(String base64Image, String photoType, String currentPhotoPath) {
            encoded = base64Image;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            loaded = bitmap;
        }
    };

    /** Writes a noisy JPEG of the given size at full quality, as a camera would. */
    public static File photo(File file, int width, int height) throws IOException {
        // The pixels are noise from a Random with a fixed seed, so the same size always yields the
        // same file. Noise also keeps the JPEG large, and the compression test needs that to get a
        // smaller copy.
        int[] pixels = new int[width * height];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) pixels[i] = random.nextInt();
        // mkdirs lets the helper write into directories that do not exist yet, such as the
        // directory of a path that the media store hands out.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    @Test
    public void captureWritesToProviderFileAndLoadsIt() throws Exception {
        // takePhoto starts nothing unless an activity is registered that handles
        // ACTION_IMAGE_CAPTURE in the default category, as withoutCameraAppNothingStarts shows.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("camera.app", "Camera"));
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("camera.app", "Camera"), filter);
        new PhotoManager(activity, callback).takePhoto();

        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(901, capture.requestCode);
        // The capture intent's output Uri must come from the app's file provider authority rather
        // than being a plain file Uri.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.dalveno.gazi.provider", output.getAuthority());
        // Simulates the camera by writing a 1600x1200 JPEG at the path PhotoManager stored in
        // AppPrefs.
        photo(new File(AppPrefs.getImagePath(activity)), 1600, 1200);

        new PhotoManager(activity, callback).loadCapturedImage();
        // A 1600x1200 capture is loaded as 800x600: the width becomes 800 and the height keeps the
        // 4:3 ratio.
        assertEquals(800, loaded.getWidth());
        assertEquals(600, loaded.getHeight());
        assertTrue(encoded.length() > 0);
    }

    @Test
    public void withoutCameraAppNothingStarts() {
        new PhotoManager(activity, callback).takePhoto();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void pickedImageIsLoadedFromItsPath() throws Exception {
        new PhotoManager(activity, callback).pickImageFromGallery();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(902, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "picked.jpg");
        // Inserting into the MediaStore gives a content Uri and a DATA path, and the JPEG is then
        // written at that path so that the picked item has real content.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        try (Cursor c = activity.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        File picked = photo(new File(path), 400, 300);
        new PhotoManager(activity, callback).handleGalleryResult(new Intent().setData(uri));
        // The gallery's file path is read from the picked item; a narrower image is scaled up to 800 wide.
        assertEquals(800, loaded.getWidth());
        // The picked file's absolute path also becomes the image path stored in AppPrefs.
        assertEquals(picked.getAbsolutePath(), AppPrefs.getImagePath(activity));
    }

    @Test
    public void compressionWritesSmallerCopy() throws Exception {
        File original = photo(new File(activity.getCacheDir(), "big.jpg"), 1600, 1200);
        // With the two nulls and false, compressImage writes a copy with no size limit, and the
        // copy keeps the original file name.
        File compressed = ImageCompressor.compressImage(original, activity, null, null, false);
        assertNotNull(compressed);
        assertEquals("big.jpg", compressed.getName());
        long plain = compressed.length();
        // The copy must be non-empty and smaller than the full-quality original.
        assertTrue(plain > 0 && plain < original.length());
        // With a size limit, quality steps down from 80 towards the least quality given.
        assertTrue(ImageCompressor.compressImage(original, activity, 1, 50, true).length() < plain);
    }
}
