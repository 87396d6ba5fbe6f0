/*
 * Tests the customer details screen against the rule's default data, mostly with synced customer
 * 201. open() signs in, loads 201 from the local store, starts the details as the snackbar does,
 * follows to the started activity and waits for the balance row. tap finds a row by its title
 * prefix and clicks the list child at the same index. The tall h1000dp screen matters because tap
 * and serial index RecyclerView children, which exist only for rows laid out on screen. The tests
 * cover the shown rows, the fallback when the server has no such customer, saving an edit to the
 * server, the photo screen's intent, and the installed-assets list with up navigation.
 */
package com.dalveno.generic.ui.customer;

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
import android.view.Window;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.ui.asset.AssetListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.api.RetailerApi;
import app.core.ApiFactory;
import app.dao.CustomerDataSource;
import stubs.backend.BackendRule;

/**
 * A customer's details as home's pending-visit snackbar opens them (6.3), with its balance (6.4),
 * last visit and order (6.5), and the actions on it: edit (6.7), update photo (6.8), installed
 * assets (6.15).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CustomerDetailsActivityTest {
    @Rule
    public final BackendRule backend = BackendRule.program();

    /** The details of synced customer 201, started as the snackbar starts them, once its balance is in. */
    private static Activity open() throws InterruptedException {
        Activity home = signIn();
        // The customer comes from the local store, so sync must already have stored 201 by the
        // time signIn returns.
        CustomerDTO customer = new CustomerDataSource(home).findById(201L);
        home.startActivity(new Intent(home, CustomerDetailsActivity.class).putExtra("CUSTOMER_DETAILS_KEY", customer));
        Activity details = follow(home);
        // The balance is loaded after the screen opens, so waiting for it keeps every test from
        // acting on a screen that is still loading.
        assertTrue(idleUntil(() -> rows(details).contains("Balance | Tk 12,500.50")));
        return details;
    }

    private static void tap(Activity details, String title) {
        // Row indexes from rows() are taken to match the list's child indexes; if no row starts
        // with the title plus " |", the loop runs past the end and get throws.
        int row = 0;
        while (!rows(details).get(row).startsWith(title + " |")) row++;
        list(details.getWindow().getDecorView()).getChildAt(row).performClick();
    }

    @Test
    public void showsTheCustomerWithItsBalanceAndLastVisitAndOrder() throws Exception {
        Activity details = open();
        assertTrue(idleUntil(() -> rows(details).contains("Last visit | 2026-12-10")));
        assertTrue(rows(details).contains("Name | Rahim Store"));
        assertTrue(rows(details).contains("Last order | Tk 4,250.00 on 2026-12-10"));
        // The Edit row is an action row with an empty value after the separator.
        assertTrue(rows(details).contains("Edit | "));
    }

    /** A customer the server does not know: the error is shown, then the customer as it was passed. */
    @Test
    public void showsThePassedCustomerWhenTheServerHasNone() throws Exception {
        CustomerDTO gone = new CustomerDTO();
        gone.setId(999L);
        gone.setCustomerName("Gone Shop");
        // Started directly, without signIn; the server does not know id 999, so the screen falls
        // back to the object it was passed.
        Activity details = Robolectric.buildActivity(CustomerDetailsActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), CustomerDetailsActivity.class).putExtra("CUSTOMER_DETAILS_KEY", gone)).setup().get();
        assertTrue(idleUntil(() -> rows(details).contains("Name | Gone Shop")));
        assertTrue(dialogText().contains("999"));
    }

    @Test
    public void editSavesTheFormAndShowsTheChange() throws Exception {
        Activity details = open();
        tap(details, "Edit");
        idleUntil(() -> true);
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        // The form's fields sit in the first child group of the dialog's custom view, and the
        // first field is the name.
        ViewGroup fields = (ViewGroup) ((ViewGroup) form.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText("Rahim Super Store");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> rows(details).contains("Name | Rahim Super Store")));
        // Reads back through the app's own client pointed at the stub server, proving that the
        // change reached the server and not only the screen.
        RetailerApi api = ApiFactory.createFmcgClient(details).create(RetailerApi.class);
        assertEquals("Rahim Super Store", api.getCustomerDetails(201L).execute().body().getData().getCustomer().getCustomerName());
    }

    @Test
    public void updatePhotoStartsTheImageScreenWithTheCustomer() throws Exception {
        Activity details = open();
        tap(details, "Update photo");
        Intent started = shadowOf(details).getNextStartedActivity();
        assertEquals(UpdateCustomerImageActivity.class.getName(), started.getComponent().getClassName());
        // The photo screen gets the same customer under the same key the details screen was
        // started with.
        assertEquals(201L, (long) ((CustomerDTO) started.getSerializableExtra("CUSTOMER_DETAILS_KEY")).getId());
    }

    @Test
    public void installedAssetsListTheCustomersAssets() throws Exception {
        Activity details = open();
        tap(details, "Installed assets");
        idleUntil(() -> true);
        // The assets list is a fragment placed in simple_list_frame inside the same activity, not
        // a new screen.
        AssetListFragment assets = (AssetListFragment) ((FragmentActivity) details).getSupportFragmentManager()
                .findFragmentById(R.id.simple_list_frame);
        RecyclerView list = list(assets.requireView());
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("FR-201-01", serial(list, 0));
        assertEquals("FR-201-02", serial(list, 1));
        // The first up removes the fragment and keeps the activity open; only the second up
        // finishes it.
        up(details); // back to the rows, then out of the screen
        idleUntil(() -> true);
        assertNull(((FragmentActivity) details).getSupportFragmentManager().findFragmentById(R.id.simple_list_frame));
        assertFalse(details.isFinishing());
        up(details);
        assertTrue(details.isFinishing());
    }

    private static void up(Activity screen) {
        // Simulates the toolbar's home button by sending android.R.id.home to the options-menu
        // handler.
        screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
    }

    private static String serial(RecyclerView list, int position) {
        // Reads the serial from text1 of the child at the given position, which is valid only
        // while that row is laid out.
        return ((TextView) list.getChildAt(position).findViewById(android.R.id.text1)).getText().toString();
    }
}
