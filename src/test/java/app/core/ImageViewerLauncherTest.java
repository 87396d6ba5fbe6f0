package app.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.upload.NamedFileUploader;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.ProgramStartTest;
import com.dalveno.generic.ui.imageViewer.ImageViewerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import stubs.backend.BackendRule;

/** ImageViewerLauncher opens ImageViewerActivity on a local photo or on a server path. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerLauncherTest {
    @Rule
    public final BackendRule backend = BackendRule.program();
    private Activity activity;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Whether the image comes to show a bitmap that wide. */
    public static boolean showsBitmap(ImageView image, int width) throws InterruptedException {
        // Picasso hands its results over in batches 200 ms apart, on the paused clock.
        return ProgramStartTest.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == width;
        });
    }

    /** Starts the viewer the launcher asked for: whether it shows an image that wide. */
    private boolean showsWidth(int width) throws InterruptedException {
        return showsBitmap(Robolectric.buildActivity(ImageViewerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get().findViewById(R.id.iv_full_image), width);
    }

    @Test
    public void showsLocalAndUploadedImage() throws Exception {
        File photo = PhotoManagerTest.photo(new File(activity.getCacheDir(), "shelf.jpg"), 400, 300);
        ImageViewerLauncher.openLocalImage(activity, photo.getPath());
        assertTrue(showsWidth(400));

        // A server path, as the site and fridge screens pass it, is shown from the gateway host.
        new NamedFileUploader(activity, backend).uploadFile(photo.getPath());
        ImageViewerLauncher.openImage(activity, "file/" + backend.next() + "/shelf.jpg");
        assertTrue(showsWidth(400));
    }
}
