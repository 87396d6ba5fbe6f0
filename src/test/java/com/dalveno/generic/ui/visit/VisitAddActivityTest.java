package com.dalveno.generic.ui.visit;

import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.list;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.customer.CustomerDetailsActivity;
import com.dalveno.generic.ui.distributor.DistributorDetailsActivityTest;
import com.dalveno.generic.workmanager.VisitWorker;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.core.AppPrefs;
import app.dao.CustomerDataSource;
import app.dao.EngagementDao;
import app.model.VisitType;
import app.model2.Site;
import app.visit2.EngagementHelper;
import app.visit2.PrefsHelper;
import stubs.backend.BackendRule;

/**
 * The visit form as its hosts start it after a check-in: a site visit (9.4), a customer visit
 * (9.5), a distributor visit (9.6) posted to their stores, the check-out it runs for a user who
 * may create engagements (9.3), and a visit saved offline that VisitWorker uploads (2.9).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class VisitAddActivityTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /** The seed with none of the CREATE_*_ENGAGEMENT resources, and with the given settings on. */
    private static String seed(String... settings) throws Exception {
        JsonObject seed = WorkersTest.seed();
        JsonObject data = seed.getAsJsonObject("data");
        for (var module : data.getAsJsonArray("user").get(0).getAsJsonObject().getAsJsonObject("userRole").getAsJsonArray("moduleList")) {
            module.getAsJsonObject().getAsJsonArray("resourceList").asList()
                    .removeIf(r -> r.getAsJsonObject().get("resourceEnum").getAsString().matches("CREATE_\\w+_ENGAGEMENT"));
        }
        JsonArray modular = data.getAsJsonArray("organizationSettings").get(0).getAsJsonObject().getAsJsonArray("modularSettings");
        for (String name : settings) {
            modular.add(JsonParser.parseString("{\"settingsName\": \"" + name + "\", \"settingsValue\": \"true\", \"valueType\": \"BOOLEAN\"}"));
        }
        return seed.toString();
    }

    /** Signs in, checks in at site 801 as the site screens store it, and opens the form with the extras its host gives. */
    private Activity open(String seed, java.util.function.Function<Activity, Intent> extras) throws Exception {
        backend.start(seed);
        Activity home = signIn();
        long now = System.currentTimeMillis();
        EngagementHelper.saveEngagement(home, 801L, now - 600000, 90.4193, 23.7806, "xid-801", now); // longitude first, as SiteListFragment.saveCheckIn passes it
        home.startActivity(new Intent(home, VisitAddActivity.class).putExtras(extras.apply(home)));
        return form(home);
    }

    /** The visit form its host started, once its types and statuses are loaded. */
    public static Activity form(Activity host) throws InterruptedException {
        Activity form = follow(host);
        assertTrue(idleUntil(() -> spinner(form, R.id.spinner_visit_type).getCount() > 1
                && spinner(form, R.id.spinner_visit_status).getCount() > 1));
        return form;
    }

    private static Intent site(Activity home) {
        Site site = new Site();
        site.setId(801L);
        return new Intent().putExtra("VISIT_FOR", VisitType.VISIT_FOR_PROJECT.getName()).putExtra("site", site);
    }

    private static Spinner spinner(Activity form, int id) {
        return form.findViewById(id);
    }

    /** Picks the option at this position as the user does. */
    private static void pick(Activity form, int id, int position) throws InterruptedException {
        Spinner spinner = spinner(form, id);
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
        idleUntil(() -> true);
    }

    private static void submit(Activity form) throws InterruptedException {
        form.findViewById(R.id.btn_visit_submit).performClick();
        idleUntil(() -> true);
    }

    /** Regular visit with its required stock figure, status Visited and a description; then submit. */
    public static void fillAndSubmit(Activity form) throws InterruptedException {
        pick(form, R.id.spinner_visit_type, 1);
        ViewGroup fields = form.findViewById(R.id.ll_field);
        assertTrue(idleUntil(() -> fields.getChildCount() > 0));
        ((EditText) fields.getChildAt(0).findViewById(R.id.value_input)).setText("12");
        pick(form, R.id.spinner_visit_status, 1);
        ((EditText) form.findViewById(R.id.et_visit_description)).setText("Shelves restocked");
        submit(form);
    }

    private String stored(String path) throws Exception {
        try (InputStream in = new URL(backend.server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static boolean shows(Activity form, int message) {
        return String.valueOf(dialogText()).contains(form.getString(message));
    }

    public static void assertSubmitted(Activity form) throws InterruptedException {
        assertTrue(String.valueOf(dialogText()), idleUntil(() -> shows(form, R.string.submit_successful)));
    }

    @Test
    public void siteVisitIsPostedAsAProjectEngagement() throws Exception {
        Activity form = open(seed(), VisitAddActivityTest::site);
        fillAndSubmit(form);
        assertSubmitted(form);
        String saved = stored("fmcgws/projectEngagement/list");
        assertTrue(saved, saved.contains("Shelves restocked") && saved.contains("\"Value\":\"12\"") && saved.contains("801"));
        assertNull(PrefsHelper.getString2(form, "PREF_ENGAGEMENT", null));
    }

    /** The check-in's audio entry names a recording whose file is gone: submitting still posts the visit. */
    @Test
    public void visitIsPostedWhenItsRecordingIsMissing() throws Exception {
        Activity form = open(seed(), VisitAddActivityTest::site);
        AppPrefs.putString(form, "xid-801", form.getCacheDir() + "/visit-801.m4a"); // entry 5 of the check-in names the recording's key
        fillAndSubmit(form);
        assertSubmitted(form);
        assertTrue(stored("fmcgws/projectEngagement/list").contains("Shelves restocked"));
    }

    /** Started from the customer's details (as the snackbar or the code scanner opens them) after a check-in there. */
    @Test
    public void customerVisitIsPostedAsACustomerEngagement() throws Exception {
        backend.start(seed());
        Activity home = signIn();
        PrefsHelper.putString(home, "PREF_ENGAGEMENT", "VISIT_FOR_CUSTOMER,201," + (System.currentTimeMillis() - 600000) + ",90.3742,23.7461,xid-201,null");
        home.startActivity(new Intent(home, CustomerDetailsActivity.class).putExtra("CUSTOMER_DETAILS_KEY", new CustomerDataSource(home).findById(201L)));
        Activity details = follow(home);
        assertTrue(idleUntil(() -> rows(details).contains("Customer visit | ")));
        list(details.getWindow().getDecorView()).getChildAt(rows(details).indexOf("Customer visit | ")).performClick();
        Activity form = form(details);
        fillAndSubmit(form);
        assertSubmitted(form);
        String saved = stored("fmcgws/customerEngagement/list");
        assertTrue(saved, saved.contains("Shelves restocked") && saved.contains("Rahim Store"));
    }

    /** Started from the distributor's details' menu after a check-in there. */
    @Test
    public void distributorVisitIsPostedAsADistributorEngagement() throws Exception {
        backend.start(seed());
        Activity home = signIn();
        PrefsHelper.putString(home, "PREF_ENGAGEMENT", "VISIT_FOR_DISTRIBUTOR,301," + (System.currentTimeMillis() - 600000) + ",90.3742,23.7461,xid-301,null");
        Activity details = DistributorDetailsActivityTest.open(home);
        DistributorDetailsActivityTest.menu(details).getChildAt(2).performClick();
        Activity form = form(details);
        fillAndSubmit(form);
        assertSubmitted(form);
        assertTrue(stored("fmcgws/distributorEngagement/list").contains("Shelves restocked"));
    }

    /** Demo may create engagements: the submit checks out the stored check-in, with the form's type, status and fields. */
    @Test
    public void submitChecksOutForAUserWhoMayCreateEngagements() throws Exception {
        Activity form = open(null, VisitAddActivityTest::site);
        AppPrefs.setEngagementCheckInId(form, 651L);
        fillAndSubmit(form);
        assertSubmitted(form);
        String saved = stored("engagementCheckOut/list");
        assertTrue(saved, saved.contains("\"engagementId\":651") && saved.contains("\"fieldValue\":\"12\""));
        assertEquals(0L, (long) AppPrefs.getEngagementCheckInId(form));
    }

    /** SAVE_ENGAGEMENT on: the visit is kept on the device, and VisitWorker uploads it and removes the row. */
    @Test
    public void visitSavedOfflineIsUploadedByTheWorker() throws Exception {
        Activity form = open(seed("SAVE_ENGAGEMENT"), VisitAddActivityTest::site);
        fillAndSubmit(form);
        assertSubmitted(form);
        EngagementDao dao = new EngagementDao(form);
        assertEquals(1, dao.getAll().size());
        assertFalse(WorkManager.getInstance(form).getWorkInfosForUniqueWork("visit_add_worker").get().isEmpty());
        assertEquals(ListenableWorker.Result.success(), WorkersTest.runWorker(VisitWorker.class));
        assertTrue(idleUntil(() -> dao.getAll().isEmpty()));
        assertTrue(stored("fmcgws/projectEngagement/list").contains("Shelves restocked"));
    }

    /** Checks run in order: visit type, the type's required fields, then status. */
    @Test
    public void validationNamesTheFirstMissingInput() throws Exception {
        Activity form = open(seed(), home -> new Intent().putExtra("VISIT_FOR", VisitType.VISIT_FOR_CUSTOMER.getName()));
        submit(form);
        assertTrue(dialogText(), shows(form, R.string.visit_validation_visit_type));
        pick(form, R.id.spinner_visit_type, 1);
        ViewGroup fields = form.findViewById(R.id.ll_field);
        assertTrue(idleUntil(() -> fields.getChildCount() > 0));
        submit(form);
        assertTrue(dialogText(), String.valueOf(dialogText()).contains("Please set Stock on shelf."));
        ((EditText) fields.getChildAt(0).findViewById(R.id.value_input)).setText("12");
        submit(form);
        assertTrue(shows(form, R.string.visit_validation_visit_status));
    }

    /** Without a stored check-in the form can't be used: OK returns VISIT_NOT_STARTED and closes it. */
    @Test
    public void withoutACheckInTheFormSendsTheUserBack() throws Exception {
        backend.start(seed());
        Activity home = signIn();
        Intent intent = site(home).setClass(home, VisitAddActivity.class);
        Activity form = Robolectric.buildActivity(VisitAddActivity.class, intent).setup().get();
        idleUntil(() -> true);
        assertTrue(dialogText(), shows(form, R.string.visit_start_first_validation));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(form::isFinishing));
        assertTrue(shadowOf(form).getResultIntent().getBooleanExtra("VISIT_NOT_STARTED", false));
    }
}
