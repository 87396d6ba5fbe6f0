/*
 * Follows the profile picture path end to end: the user name opens profile info, the change button
 * starts a content picker, and a returned image file ends with the session's image URL pointing at
 * the uploaded picture. A second test calls ProfilePictureTask directly for id 999, which the
 * backend does not know. It checks that the empty result leaves the saved URL unchanged and shows
 * a dialog.
 */
package com.dalveno.generic.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.core.PhotoManagerTest;
import app.core.UserSession;
import app.sync.EmptyResult;
import app.workforce.ProfilePictureTask;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.ProgramStartTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubs.backend.BackendRule;

/** Changing the profile picture: pick, upload, ProfilePictureTask, the stored user's picture. */
@RunWith(RobolectricTestRunner.class)
public class ProfileInfoFragmentTest {
    @Rule
    public final BackendRule backend = BackendRule.program();

    @Test
    public void pickedImageBecomesProfilePicture() throws Exception {
        Activity home = ProgramStartTest.signIn();
        home.findViewById(R.id.user_name_view).performClick();
        ProgramStartTest.idleUntil(() -> true);
        home.findViewById(R.id.btn_change_picture).performClick();
        // The change button starts an activity for a result; the picker's intent must use
        // GET_CONTENT.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // A 1600 by 1200 photo written to the cache directory serves as the picked image and is
        // returned as a file Uri with RESULT_OK.
        File picked = PhotoManagerTest.photo(new File(home.getCacheDir(), "me.jpg"), 1600, 1200);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The upload and the following fetch finish asynchronously, so the test waits for the
        // stored URL to end with the uploaded file's name.
        assertTrue(ProgramStartTest.idleUntil(
                () -> UserSession.getUserImageUrl(home).endsWith("/profile_picture_upload.jpg")));
        System.out.println("[profile picture] " + UserSession.getUserImageUrl(home));
    }

    @Test
    public void unknownFileLeavesPictureAndShowsError() throws Exception {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserSession.saveUserImageUrl(activity, "http://old/picture.jpg");
        // Runs the task outside any screen flow; backend.next() then yields the result the task
        // received, which must be an EmptyResult.
        new ProfilePictureTask(activity, backend).fetchProfilePicture(999L);
        assertTrue(backend.next() instanceof EmptyResult);
        assertEquals("http://old/picture.jpg", UserSession.getUserImageUrl(activity));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
