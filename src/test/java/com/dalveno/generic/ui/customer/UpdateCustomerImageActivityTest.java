/*
 * Tests the customer photo screen from the camera tap to the saved image. open signs in and
 * registers a camera activity with an ACTION_IMAGE_CAPTURE filter in Robolectric's package
 * manager. It then starts the screen with a CustomerDTO holding only an id. capture answers the
 * camera intent, writing a 1600 by 1200 photo first when one is taken, and stored reads the
 * customer back through CustomerDetailsTask. FileProvider's static root cache is cleared around
 * every test.
 */
package com.dalveno.generic.ui.customer;

import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import app.core.AppPrefs;
import app.core.PhotoManagerTest;
import app.task.CustomerDetailsTask;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import stubs.backend.BackendRule;

/** A customer's photo taken with the camera and saved through CustomerSaveTask (job 6.8). */
@RunWith(RobolectricTestRunner.class)
public class UpdateCustomerImageActivityTest {
    /**
     * Unlike the other rule in this document, this one is not made with later(), and no test here
     * calls backend.start.
     */
    @Rule
    public final BackendRule backend = BackendRule.program();

    /**
     * FileProvider keeps each authority's roots in a static cache, which would hold an earlier
     * test's data directory; each test here and after gets its own.
     */
    @Before
    @After
    public void forgetProviderRoots() throws ReflectiveOperationException {
        // The field is private and static, hence getDeclaredField, setAccessible and get(null). If
        // the library renames it, NoSuchFieldException fails every test here.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Signs in and opens the screen for the customer, as its host starts it. */
    private static Activity open(long customerId) throws InterruptedException {
        Activity home = signIn();
        // The filter needs CATEGORY_DEFAULT because the screen's implicit capture intent is only
        // matched by activities declaring it.
        ComponentName camera = new ComponentName("camera.app", "Camera");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(camera, filter);
        CustomerDTO customer = new CustomerDTO();
        customer.setId(customerId);
        // Only the id is set on the customer passed under CUSTOMER_DETAILS_KEY.
        home.startActivity(new Intent(home, UpdateCustomerImageActivity.class).putExtra("CUSTOMER_DETAILS_KEY", customer));
        return follow(home);
    }

    /** Taps the camera view and answers as the camera app would; true writes the photo first. */
    private static File capture(Activity screen, boolean taken) throws Exception {
        screen.findViewById(R.id.iv_capture).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The screen's image path from AppPrefs, where the camera is expected to write its photo.
        File file = new File(AppPrefs.getImagePath(screen));
        if (taken) PhotoManagerTest.photo(file, 1600, 1200);
        // The result carries no data intent, so the screen can learn of the photo only through the
        // file.
        shadowOf(screen).receiveResult(camera.intent, taken ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        return file;
    }

    private CustomerDTO stored(Activity screen, long id) throws InterruptedException {
        new CustomerDetailsTask(screen, backend).loadDetails(id);
        // backend.next() yields what loadDetails delivered, cast to the stored customer.
        return (CustomerDTO) backend.next();
    }

    @Test
    public void takenPhotoBecomesTheCustomersImage() throws Exception {
        // Id 201 is a customer the server knows; refusedUpdateShowsTheError uses 999 for one it
        // does not.
        Activity screen = open(201);
        capture(screen, true);
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_shop)).getDrawable());
        screen.findViewById(R.id.btn_update_location_image).performClick();
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("The customer's image was updated.")));
        // After success the screen stays open.
        assertFalse(screen.isFinishing());

        CustomerDTO saved = stored(screen, 201);
        assertEquals("JPEG", saved.getImageType());
        byte[] jpeg = Base64.decode(saved.getImage(), Base64.DEFAULT);
        Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The 1600 by 1200 photo is stored at half size on each side, 800 by 600, keeping its 4:3
        // ratio.
        assertEquals(800, image.getWidth());
        assertEquals(600, image.getHeight());
    }

    /** A cancelled camera removes its empty file, and nothing is sent without a photo. */
    @Test
    public void noPhotoIsNotSent() throws Exception {
        Activity screen = open(201);
        File file = capture(screen, false);
        assertFalse(file.exists());
        screen.findViewById(R.id.btn_update_location_image).performClick();
        assertTrue(String.valueOf(dialogText()).contains("Add a photo of the customer first."));
        // A null image means no update reached the server.
        assertNull(stored(screen, 201).getImage());
    }

    /** A customer the server does not know: its refusal is shown, never the success message. */
    @Test
    public void refusedUpdateShowsTheError() throws Exception {
        Activity screen = open(999);
        capture(screen, true);
        screen.findViewById(R.id.btn_update_location_image).performClick();
        // The server's refusal names the unknown id, 999.
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("No customer with id 999")));
        assertFalse(screen.isFinishing());
    }
}
