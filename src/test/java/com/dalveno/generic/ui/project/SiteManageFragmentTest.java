/*
 * Drives the site-manage screen through home's navigation controller against the backend run by
 * BackendRule. Each test fills the screen's fields and pickers, taps submit, and then checks two
 * things: where home navigated, and the JSON the backend stored under project/list or project/801.
 * open starts the backend and signs in only when the test has not done so already, so a test that
 * needs a changed seed calls backend.start with it before open. find, field, spinner and markets
 * locate controls by walking the view tree, and choose makes a pick the way a tap does.
 */
package com.dalveno.generic.ui.project;

import static checkin.CheckInFragmentTest.stored;
import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.show;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.microservice.MyProjectListDto;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AuthPrefs;
import repository.ProjectRepository;
import stubs.backend.BackendRule;

/**
 * Adding and editing a site (job 10.4): the site-manage screen opened from home's NavController with
 * the arguments its callers pass (none from the site list's add action; TYPE 1 and site_id from the
 * site details), filled and saved against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteManageFragmentTest {
    /**
     * open checks backend.server for null and only then starts the backend with the default seed,
     * so a test that passes its own seed to start first keeps that seed.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /**
     * Set once per test, either by open or directly by a test that signs in itself, so open never
     * signs in twice.
     */
    private Activity home;

    /** Signs in (unless signed in) and opens the screen with these arguments, once its pickers and properties are loaded. */
    private View open(Bundle args) throws Exception {
        if (backend.server == null) backend.start(null);
        if (home == null) home = signIn();
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_site_manage, args);
        assertTrue(idleUntil(() -> shown(home) instanceof SiteManageFragment));
        View screen = shown(home).requireView();
        // Three site types and an existing Structure picker mean the pickers and properties have
        // arrived from the backend; touching the form before then would find empty spinners, and
        // spinner returns null until the Structure label and its picker exist.
        assertTrue(idleUntil(() -> spinner(screen, "Site type").getCount() == 3 && spinner(screen, "Structure") != null));
        return screen;
    }

    /** The view after the label that shows this text, or the edit field with this hint. */
    private static View find(View view, String text, boolean field) {
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (field && child instanceof EditText && text.contentEquals(((EditText) child).getHint())) return child;
            if (!field && !(child instanceof EditText) && child instanceof TextView && text.contentEquals(((TextView) child).getText())) return group.getChildAt(i + 1);
            View found = find(child, text, field);
            if (found != null) return found;
        }
        return null;
    }

    static EditText field(View screen, String hint) {
        return (EditText) find(screen, hint, true);
    }

    private static Spinner spinner(View screen, String label) {
        return (Spinner) find(screen, label, false);
    }

    /** Picks the entry with this text, as a tap on it does. */
    private static void choose(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                spinner.getOnItemSelectedListener().onItemSelected(spinner, null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + spinner);
    }

    /**
     * Returns the first ListView in depth-first order, so the market list must come before any
     * other list on the screen.
     */
    private static ListView markets(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = markets(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aNewSiteIsFilledAndSavedThenTheScreenGoesBack() throws Exception {
        View screen = open(null);
        show(home);
        field(screen, "Site name").setText("Uttara Plaza");
        field(screen, "Contact number").setText("01711000000");
        choose(spinner(screen, "Site type"), "Commercial");
        choose(spinner(screen, "Owner type"), "Developer");
        choose(spinner(screen, "Site status"), "Foundation");
        choose(spinner(screen, "Consultant"), "Nila Engineers");
        choose(spinner(screen, "Building height"), "Ten storeys");
        ListView markets = markets(screen);
        // Markets load after the screen opens, so the test waits until the list holds more than
        // one row before searching it.
        assertTrue(idleUntil(() -> markets.getCount() > 1));
        for (int i = 0; i < markets.getCount(); i++) {
            // Clicks every row whose text ends in Dhanmondi, passing a null view, the same way a
            // tap on that row selects it.
            if (String.valueOf(markets.getItemAtPosition(i)).endsWith("Dhanmondi")) markets.performItemClick(null, i, i);
        }
        idleUntil(() -> true);
        screen.findViewById(R.id.btn_submit).performClick();
        // A successful save is shown by home navigating to the v3 dashboard.
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_dashboard_v3));

        String saved = stored(backend, "project/list");
        // These are substring checks on the stored JSON, so the keys must appear adjacent and in
        // exactly this order.
        assertTrue(saved, saved.contains("\"name\":\"Uttara Plaza\",\"projectName\":\"Uttara Plaza\",\"contactNumber\":\"01711000000\""));
        assertTrue(saved, saved.contains("\"projectTypeId\":1,\"projectTypeName\":\"Commercial\",\"projectOwnerTypeId\":2,\"projectOwnerTypeName\":\"Developer\","
                + "\"projectStatusId\":2,\"projectStatusName\":\"Foundation\",\"summaryId\":2"));
        // projectValuesJson is a JSON array stored as a string inside the JSON, which is why its
        // quotes appear escaped; only the start of its first entry is checked.
        assertTrue(saved, saved.contains("\"projectValuesJson\":\"[{\\\"projectPropertiesValue\\\":{\\\"projectProperties\\\":{\\\"id\\\":895,"));
        assertTrue(saved, saved.contains("\"name\\\":\\\"Ten storeys\\\""));
        // The market picked by the row click is saved as this marketId.
        assertTrue(saved, saved.contains("\"marketId\":11"));
    }

    @Test
    public void aStoredSiteOpensFilledFromTheLocalDatabaseAndItsEditIsSaved() throws Exception {
        backend.start(null);
        home = signIn();
        // Takes the data object of the site the backend holds under project/801 and writes it to
        // the local database, which is where the screen fills an existing site from.
        JsonObject site = JsonParser.parseString(stored(backend, "project/801")).getAsJsonObject().getAsJsonObject("data");
        ProjectRepository.getInstance(DalveNoApplication.getInstance().getDatabase()) // as the sync stores the sites it lists
                .insertAll(Collections.singletonList(new Gson().fromJson(site, MyProjectListDto.class)));
        Bundle args = new Bundle();
        // TYPE 1 together with site_id opens the screen in edit mode for that site.
        args.putInt("TYPE", 1);
        args.putLong("site_id", 801);
        View screen = open(args);
        // The form fills asynchronously, so the test waits for the name before it reads any other
        // field.
        assertTrue(idleUntil(() -> "Gulshan Tower".equals(field(screen, "Site name").getText().toString())));
        show(home);
        assertEquals("01711000801", field(screen, "Contact number").getText().toString());
        assertEquals("Gulshan Avenue 12, Dhaka", field(screen, "Address").getText().toString());
        assertEquals("Commercial", spinner(screen, "Site type").getSelectedItem());
        assertEquals("Running", spinner(screen, "Site status").getSelectedItem());

        field(screen, "Contact number").setText("01711999801");
        choose(spinner(screen, "Site status"), "Foundation");
        // Splitting on the name yields one piece more than the number of copies in a text that
        // continues past the last copy. For example, one copy gives 2 pieces. Comparing the counts
        // before and after submit shows that no new entry was added.
        int copies = stored(backend, "project/list").split("Gulshan Tower").length;
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_dashboard_v3));
        String saved = stored(backend, "project/801");
        assertTrue(saved, saved.contains("\"name\":\"Gulshan Tower\""));
        assertTrue(saved, saved.contains("\"contactNumber\":\"01711999801\""));
        assertTrue(saved, saved.contains("\"projectStatusId\":2,\"projectStatusName\":\"Foundation\""));
        assertEquals("the edit saved over the site, not beside it", copies, stored(backend, "project/list").split("Gulshan Tower").length);
    }

    @Test
    public void aRefusedSaveKeepsTheFormAndShowsTheError() throws Exception {
        View screen = open(null);
        field(screen, "Site name").setText("Uttara Plaza");
        // Submit then runs with an access token the backend rejects.
        AuthPrefs.setAccessToken(home, "not-issued"); // the stand-in answers 401 invalid_token
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(idleUntil(() -> dialogText() != null));
        // After a failed save the screen stays open, keeps what was typed, and stores nothing.
        assertEquals(R.id.dest_site_manage, destination(home));
        assertEquals("Uttara Plaza", field(screen, "Site name").getText().toString());
        assertFalse(stored(backend, "project/list").contains("Uttara Plaza"));
    }

    @Test
    public void aMandatoryContactNumberMustBeGivenBeforeAnythingIsSent() throws Exception {
        JsonObject seed = WorkersTest.seed();
        // Adds the mandatory-contact-number setting to the first organization's modular settings
        // before the backend starts, so open keeps this seed.
        seed.getAsJsonObject("data").getAsJsonArray("organizationSettings").get(0).getAsJsonObject().getAsJsonArray("modularSettings")
                .add(JsonParser.parseString("{\"settingsName\": \"PROJECT_CONTACT_NUMBER_MANDATORY\", \"settingsValue\": \"true\", \"valueType\": \"BOOLEAN\"}"));
        backend.start(seed.toString());
        View screen = open(null);
        field(screen, "Site name").setText("Uttara Plaza");
        // Submit is tapped with a name but no contact number.
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(idleUntil(() -> dialogText() != null));
        assertTrue(dialogText(), dialogText().contains("Please enter a contact number."));
        assertEquals(R.id.dest_site_manage, destination(home));
        assertFalse(stored(backend, "project/list").contains("Uttara Plaza"));
    }
}
