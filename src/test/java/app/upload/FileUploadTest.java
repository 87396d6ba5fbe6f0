package app.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.core.PhotoManagerTest;
import app.sync.EmptyResult;
import app.sync.TaskResult;

import com.dalveno.generic.ui.ProgramStartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.StubBackend;

/** NamedFileUploader and FileUploader send a photo as multipart "file" to the endpoint asked for. */
@RunWith(RobolectricTestRunner.class)
public class FileUploadTest {
    private StubBackend backend;
    private final Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<TaskResult> results = new ArrayList<>();
    private File photo;

    @Before
    public void start() throws Exception {
        backend = StubBackend.start(0);
        System.setProperty("gazi.gateway.url", backend.baseUrl());
        photo = PhotoManagerTest.photo(new File(activity.getCacheDir(), "visit.jpg"), 400, 300);
    }

    @After
    public void stop() {
        backend.stop();
        System.clearProperty("gazi.gateway.url");
    }

    private Object nextResult() throws InterruptedException {
        int seen = results.size();
        assertTrue(ProgramStartTest.idleUntil(() -> results.size() > seen));
        return results.get(seen).getData();
    }

    /** The stored record of an uploaded file, as the stand-in's details reply. */
    private String stored(Object id) throws Exception {
        try (InputStream in = new URL(backend.baseUrl() + "fmcgws/file/" + id).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void namedUploadGoesToItsDestination() throws Exception {
        new NamedFileUploader(activity, results::add).setFieldName("visit").uploadFile(photo.getPath());
        Object id = nextResult();
        assertTrue(id instanceof Long);
        assertTrue(stored(id).contains("\"Path\":\"/fmcgws/file/upload/visit\""));
        assertTrue(stored(id).contains("\"FileName\":\"visit.jpg\""));

        new NamedFileUploader(activity, results::add).setFieldName("").uploadFile(photo.getPath());
        assertTrue(stored(nextResult()).contains("\"Path\":\"/fmcgws/file/upload\""));
    }

    @Test
    public void typedUploadGoesToItsEndpoint() throws Exception {
        new FileUploader(activity, results::add).uploadFile(photo.getPath(), 2);
        assertTrue(stored(nextResult()).contains("\"Path\":\"/fmcgws/file/upload/retailerTradeLicence\""));

        // An unknown type sends nothing and reports nothing.
        new FileUploader(activity, results::add).uploadFile(photo.getPath(), 7);
        assertTrue(ProgramStartTest.idleUntil(() -> true));
        assertEquals(1, results.size());
    }

    @Test
    public void failedUploadIsReportedEmpty() throws Exception {
        backend.stop();
        new NamedFileUploader(activity, results::add).uploadFile(photo.getPath());
        assertTrue(nextResult() instanceof EmptyResult);
    }
}
