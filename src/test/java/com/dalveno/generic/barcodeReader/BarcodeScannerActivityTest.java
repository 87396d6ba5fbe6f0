package com.dalveno.generic.barcodeReader;

import static com.dalveno.generic.ui.ProgramStartTest.quickAction;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalveno.gazi.R;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.DashboardMenu;
import app.menu.MenuItem2;
import stubs.backend.BackendRule;

/** Home's "Engagement" quick action opens the QR-code engagement screen (job 9.1; the camera is a device). */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerActivityTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /** Demo with module ENGAGEMENT holding these resources (demo's SFA already has both CREATE_*_ENGAGEMENT). */
    private void start(String... resources) throws Exception {
        JsonObject seed = WorkersTest.seed();
        JsonObject module = JsonParser.parseString("{\"moduleNameEnum\": \"ENGAGEMENT\", \"isSubscribed\": true, \"resourceList\": []}").getAsJsonObject();
        for (String r : resources) module.getAsJsonArray("resourceList").add(JsonParser.parseString("{\"resourceEnum\": \"" + r + "\", \"isSubscribed\": true}"));
        seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject().getAsJsonObject("userRole")
                .getAsJsonArray("moduleList").add(module);
        backend.start(seed.toString());
    }

    @Test
    public void quickActionOpensTheScanner() throws Exception {
        start("CREATE_CUSTOMER_ENGAGEMENT_WITH_QR_CODE");
        Activity scanner = quickAction(signIn(), "Engagement");
        assertTrue(scanner instanceof BarcodeScannerActivity);
        StringBuilder text = new StringBuilder();
        collect(scanner.getWindow().getDecorView(), text);
        assertTrue(text.toString().contains(scanner.getString(R.string.barcode_scanner_unavailable)));
    }

    /** Module ENGAGEMENT and a create permission are not enough: one of its QR-code pair is needed too. */
    @Test
    public void withoutAQrCodePermissionThereIsNoQuickAction() throws Exception {
        start("CREATE_CUSTOMER_ENGAGEMENT");
        Activity home = signIn();
        for (MenuItem2 item : DashboardMenu.getDashboardMenuItems(home)) assertNotEquals(BarcodeScannerActivity.class, item.getActivityClass());
    }
}
