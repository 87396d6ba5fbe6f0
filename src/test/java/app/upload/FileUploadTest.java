/*
 * Before each test, makes a 400 by 300 photo in the activity cache. Each test uploads it with
 * NamedFileUploader or FileUploader and reads back what the server recorded from fmcgws/file/{id}
 * over plain HTTP. The named uploader posts to file/upload/ plus its field name, the typed one
 * maps a number to an endpoint, and a stopped server yields an EmptyResult.
 */
package app.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.core.PhotoManagerTest;
import app.sync.EmptyResult;

import com.dalveno.generic.ui.ProgramStartTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.backend.BackendRule;

/** NamedFileUploader and FileUploader send a photo as multipart "file" to the endpoint asked for. */
@RunWith(RobolectricTestRunner.class)
public class FileUploadTest {
    @Rule
    public final BackendRule backend = BackendRule.plain();
    private final Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private File photo;

    @Before
    public void start() throws Exception {
        photo = PhotoManagerTest.photo(new File(activity.getCacheDir(), "visit.jpg"), 400, 300);
    }

    /** The stored record of an uploaded file, as the stand-in's details reply. */
    private String stored(Object id) throws Exception {
        // The id from backend.next() selects the server's record, which is read whole as UTF-8 and
        // searched for the Path and FileName it saw.
        try (InputStream in = new URL(backend.server.baseUrl() + "fmcgws/file/" + id).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void namedUploadGoesToItsDestination() throws Exception {
        new NamedFileUploader(activity, backend).setFieldName("visit").uploadFile(photo.getPath());
        Object id = backend.next();
        assertTrue(id instanceof Long);
        assertTrue(stored(id).contains("\"Path\":\"/fmcgws/file/upload/visit\""));
        assertTrue(stored(id).contains("\"FileName\":\"visit.jpg\""));

        // An empty field name drops the last path segment, giving /fmcgws/file/upload with no
        // trailing slash.
        new NamedFileUploader(activity, backend).setFieldName("").uploadFile(photo.getPath());
        assertTrue(stored(backend.next()).contains("\"Path\":\"/fmcgws/file/upload\""));
    }

    @Test
    public void typedUploadGoesToItsEndpoint() throws Exception {
        new FileUploader(activity, backend).uploadFile(photo.getPath(), 2);
        // Type 2 is sent to the retailerTradeLicence endpoint.
        assertTrue(stored(backend.next()).contains("\"Path\":\"/fmcgws/file/upload/retailerTradeLicence\""));

        // An unknown type sends nothing and reports nothing.
        new FileUploader(activity, backend).uploadFile(photo.getPath(), 7);
        // idleUntil(() -> true) only lets pending work run. The one result present is the earlier
        // upload's, so type 7 added none.
        assertTrue(ProgramStartTest.idleUntil(() -> true));
        assertEquals(1, backend.results.size());
    }

    @Test
    public void failedUploadIsReportedEmpty() throws Exception {
        backend.server.stop();
        new NamedFileUploader(activity, backend).uploadFile(photo.getPath());
        assertTrue(backend.next() instanceof EmptyResult);
    }
}
