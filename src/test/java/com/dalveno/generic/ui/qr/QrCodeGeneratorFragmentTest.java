/*
 * Hosts the QR fragment in a bare AppCompat activity, types two texts and taps generate, then
 * saves and inspects the PDF written to the public Downloads folder. open performs the setup and
 * generation that all three tests share, and savedPdf finds and reads the single matching file.
 * One test grants storage permissions before saving. Another grants them through the activity's
 * permission-result callback. The third checks that an empty second text blocks generation.
 */
package com.dalveno.generic.ui.qr;

import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalveno.gazi.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The QR code screen, which nothing in the app opens yet, hosted as a fragment: two texts make two
 * codes, and saving writes them to a PDF in Downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeGeneratorFragmentTest {

    /** A plain host with the support action bar the screen sets its Up icon on. */
    public static class Host extends AppCompatActivity {
        /**
         * The fresh Toolbar gives the activity a support action bar, so the fragment finds one
         * when it sets its Up icon.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setSupportActionBar(new Toolbar(this));
        }
    }

    private static View open(String first, String second) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        QrCodeGeneratorFragment fragment = new QrCodeGeneratorFragment();
        // commitNow attaches the fragment synchronously, so its view exists for the lines that
        // follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View view = fragment.getView();
        ((EditText) view.findViewById(R.id.first_text_input)).setText(first);
        ((EditText) view.findViewById(R.id.second_text_input)).setText(second);
        view.findViewById(R.id.generate_button).performClick();
        return view;
    }

    /** The one PDF saved to Downloads. */
    private static String savedPdf() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // listFiles returns null when the folder is missing; that case counts as zero files, so
        // the failure is a plain assertion rather than a NullPointerException.
        File[] pdfs = downloads.listFiles((dir, name) -> name.startsWith("Test_") && name.endsWith(".pdf"));
        assertEquals(1, pdfs == null ? 0 : pdfs.length);
        // ISO-8859-1 maps every byte to exactly one char, so the binary PDF can be searched as
        // text without decoding errors.
        return new String(Files.readAllBytes(pdfs[0].toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void savesBothCodesAsAPdf() throws Exception {
        View view = open("P-101", "P-102");
        assertEquals(View.VISIBLE, view.findViewById(R.id.save_button).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        view.findViewById(R.id.save_button).performClick();
        String pdf = savedPdf();
        assertTrue(pdf.startsWith("%PDF"));
        assertTrue(pdf.contains("/MediaBox [0 0 792 1120]"));
        assertTrue(pdf.contains("(Example Company) Tj"));
        // A split yields one piece more than the number of matches, so subtracting 1 gives the
        // count of images of this size.
        assertEquals(2, pdf.split("/Width 300 /Height 400").length - 1); // the two codes, then the logo
        assertEquals(3, pdf.split("/Subtype /Image").length - 1);
    }

    /** Without storage access the screen asks for it, and saves once it is granted. */
    @Test
    public void savesOnceStorageAccessIsGranted() throws Exception {
        View view = open("P-101", "P-102");
        view.findViewById(R.id.save_button).performClick();
        Activity host = (Activity) view.getContext();
        // No permission has been granted yet, so the tap records a request on the shadow activity
        // instead of saving.
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Two grant results are passed, one for each of the two storage permissions the screen
        // asks for.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idleUntil(() -> true);
        assertTrue(savedPdf().contains("(Example Company) Tj"));
    }

    @Test
    public void needsBothTextsBeforeMakingCodes() throws Exception {
        View view = open("P-101", "");
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains(view.getContext().getString(R.string.qr_validation_empty_string))));
        // When validation fails, save stays hidden.
        assertEquals(View.GONE, view.findViewById(R.id.save_button).getVisibility());
    }
}
