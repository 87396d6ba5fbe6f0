package com.dalveno.generic.barcodeReader;

import static com.dalveno.generic.ui.ProgramStartTest.quickAction;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.list;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.ui.customer.CustomerDetailsActivity;
import com.dalveno.generic.ui.engagement.EngagementListActivityTest;
import com.dalveno.generic.ui.order.OrderTabHolderFragmentTest;
import com.dalveno.generic.ui.visit.VisitAddActivityTest;
import com.google.android.gms.maps.model.LatLng;

import com.dalveno.gazi.R;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.DashboardMenu;
import app.core.LocationCache;
import app.visit2.PrefsHelper;
import app.menu.MenuItem2;
import stubs.backend.BackendRule;

/** Home's "Engagement" quick action opens the QR-code engagement screen (job 9.1; the camera is a device, so the code is typed). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // tall enough for the customer details' actions below their figures
public class BarcodeScannerActivityTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /** Demo with module ENGAGEMENT holding these resources (demo's SFA already has both CREATE_*_ENGAGEMENT, and here neither QR-code right). */
    private void start(String... resources) throws Exception {
        JsonObject seed = OrderTabHolderFragmentTest.without(WorkersTest.seed(), "CREATE_CUSTOMER_ENGAGEMENT_WITH_QR_CODE", "CREATE_DISTRIBUTOR_ENGAGEMENT_WITH_QR_CODE");
        JsonObject module = JsonParser.parseString("{\"moduleNameEnum\": \"ENGAGEMENT\", \"isSubscribed\": true, \"resourceList\": []}").getAsJsonObject();
        for (String r : resources) module.getAsJsonArray("resourceList").add(JsonParser.parseString("{\"resourceEnum\": \"" + r + "\", \"isSubscribed\": true}"));
        seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject().getAsJsonObject("userRole")
                .getAsJsonArray("moduleList").add(module);
        backend.start(seed.toString());
    }

    /** The code typed (as a scanner types it) names a synced customer: the visit there starts and its details open. */
    @Test
    public void aCustomersCodeStartsItsVisit() throws Exception {
        start("CREATE_CUSTOMER_ENGAGEMENT_WITH_QR_CODE");
        Activity scanner = quickAction(signIn(), "Engagement");
        assertTrue(scanner instanceof BarcodeScannerActivity);
        LocationCache.setLastLatLng(new LatLng(23.7461, 90.3742)); // where the user stands
        ViewGroup frame = (ViewGroup) scanner.findViewById(R.id.simple_list_frame).getParent();
        ((EditText) frame.getChildAt(frame.indexOfChild(scanner.findViewById(R.id.simple_list_frame)) - 2)).setText("C-201");
        frame.getChildAt(frame.indexOfChild(scanner.findViewById(R.id.simple_list_frame)) - 1).performClick();
        Activity details = follow(scanner);
        assertTrue(details instanceof CustomerDetailsActivity);
        assertEquals(201L, (long) ((CustomerDTO) details.getIntent().getSerializableExtra("CUSTOMER_DETAILS_KEY")).getId());
        assertTrue(PrefsHelper.getString2(details, "PREF_ENGAGEMENT", "").matches("VISIT_FOR_CUSTOMER,201,\\d+,90.3742,23.7461,.+,null"));

        // the visit form checks that check-in out, and the customer's visit is stored
        assertTrue(idleUntil(() -> rows(details).contains("Customer visit | ")));
        list(details.getWindow().getDecorView()).getChildAt(rows(details).indexOf("Customer visit | ")).performClick();
        Activity form = VisitAddActivityTest.form(details);
        VisitAddActivityTest.fillAndSubmit(form);
        VisitAddActivityTest.assertSubmitted(form);
        // Reports -> Engagements -> customer visits: Demo User's visit of Rahim Store, its times as the stored visits read them
        Activity visits = EngagementListActivityTest.open(form, false, false, "VISIT_HISTORY_FROM_REPORT");
        String time = java.time.LocalDate.now() + " \\d\\d:\\d\\d:\\d\\d";
        assertTrue(EngagementListActivityTest.listsRow(visits, ".* \\| Rahim Store \\| Check in: " + time + " \\| Check out: " + time + " \\| .* \\| User: Demo User"));
    }

    /** Module ENGAGEMENT and a create permission are not enough: one of its QR-code pair is needed too. */
    @Test
    public void withoutAQrCodePermissionThereIsNoQuickAction() throws Exception {
        start("CREATE_CUSTOMER_ENGAGEMENT");
        Activity home = signIn();
        for (MenuItem2 item : DashboardMenu.getDashboardMenuItems(home)) assertNotEquals(BarcodeScannerActivity.class, item.getActivityClass());
    }
}
