/*
 * Signs in the demo account against the plain backend, opens ChangePasswordActivity directly and
 * fills its three password fields before clicking submit. One test checks that a valid change
 * finishes the activity with a toast, and that signing in with the new password then goes through.
 * The other checks the local dialogs for an empty field and a mismatch, then the server's message
 * for a wrong old password.
 */
package com.dalveno.generic.ui.profile;

import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.workmanager.RefreshTokenWorkerTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.dalveno.gazi.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendRule;

/** Changing the signed-in user's password from the profile menu's screen. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    @Rule
    public final BackendRule backend = BackendRule.plain();
    private final Application app = RuntimeEnvironment.getApplication();
    private ChangePasswordActivity screen;

    @Before
    public void start() throws Exception {
        // The activity is built only after signIn, so it starts with a signed-in session.
        signIn(app, "demo", "demo123");
        screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
    }

    /**
     * Sets all three fields on every call, so input from an earlier attempt never carries into a
     * later one.
     */
    private void submit(String oldPassword, String newPassword, String again) {
        ((EditText) screen.findViewById(R.id.et_old_password)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.et_new_password)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.et_confirm_password)).setText(again);
        screen.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void changesThePasswordAndCloses() throws Exception {
        submit("demo123", "secret9", "secret9");
        assertTrue(idleUntil(screen::isFinishing));
        assertEquals(app.getString(R.string.change_password_done), ShadowToast.getTextOfLatestToast());
        // Signing in again with the new password checks that the server now holds it.
        signIn(app, "demo", "secret9");
    }

    @Test
    public void checksTheFieldsBeforeSending() throws Exception {
        submit("", "secret9", "secret9");
        // These two dialogs are asserted straight after the click, without idling, so these checks
        // finish before any request is answered.
        assertTrue(dialogText().contains(app.getString(R.string.change_password_empty)));
        submit("demo123", "secret9", "secret8");
        assertTrue(dialogText().contains(app.getString(R.string.change_password_mismatch)));
        submit("wrong", "secret9", "secret9");
        // A wrong old password does reach the server, so the test waits for the server's message
        // in a dialog and then checks that the screen stays open.
        assertTrue(idleUntil(() -> dialogText() != null && dialogText().contains("Old password does not match")));
        assertFalse(screen.isFinishing());
    }
}
