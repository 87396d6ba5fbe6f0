package com.dalveno.generic.ui.distributor;

import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.list;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.backend.BackendRule;

/**
 * A distributor's stock, product stock and return stock (7.9), opened as the details menu opens it,
 * and the stock transaction recorded from it (7.10).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DistributorStockActivityTest {
    @Rule
    public final BackendRule backend = BackendRule.program();

    private static final List<String> STOCK_301 = List.of("Distributor stock | ",
            "Mango Juice 250ml | Quantity: 40", "Orange Juice 1L | Quantity: 25",
            "Current stock of products | ", "Mango Juice 250ml | Quantity: 40", "Orange Juice 1L | Quantity: 25",
            "Return stock | ", "Orange Juice 1L | Quantity: 3", "Record stock transaction | ");

    /** Distributor 301's stock screen, opened from its details menu. */
    private static Activity open() throws InterruptedException {
        Activity details = DistributorDetailsActivityTest.open(signIn());
        DistributorDetailsActivityTest.menu(details).getChildAt(1).performClick();
        return follow(details);
    }

    /** The stock screen of a distributor, started with DISTRIBUTOR_ID_KEY as the details menu does. */
    private static Activity open(long distributorId) throws InterruptedException {
        Activity home = signIn();
        home.startActivity(new Intent(home, DistributorStockActivity.class).putExtra("DISTRIBUTOR_ID_KEY", distributorId));
        return follow(home);
    }

    /** The transaction form, filled with the product at the position and the quantity, then saved. */
    private static AlertDialog record(Activity stock, int product, String quantity) {
        List<String> shown = rows(stock);
        list(stock.getWindow().getDecorView()).getChildAt(shown.size() - 1).performClick();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup fields = (ViewGroup) ((ViewGroup) form.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ((Spinner) fields.getChildAt(0)).setSelection(product);
        ((EditText) fields.getChildAt(1)).setText(quantity);
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return form;
    }

    /** Distributor 301's rows only: another distributor's stock and return stock are not shown. */
    @Test
    public void showsTheDistributorsStockProductStockAndReturnStock() throws Exception {
        Activity stock = open();
        assertTrue(idleUntil(() -> rows(stock).equals(STOCK_301)));
    }

    @Test
    public void aRecordedTransactionShowsInTheStock() throws Exception {
        Activity stock = open(301L);
        assertTrue(idleUntil(() -> rows(stock).equals(STOCK_301)));
        AlertDialog form = record(stock, 0, "-15");
        List<String> recorded = List.of("Distributor stock | ", "Mango Juice 250ml | Quantity: 40", "Orange Juice 1L | Quantity: 25",
                "Mango Juice 250ml | Quantity: -15", "Current stock of products | ", "Mango Juice 250ml | Quantity: 25",
                "Orange Juice 1L | Quantity: 25", "Return stock | ", "Orange Juice 1L | Quantity: 3",
                "Record stock transaction | ");
        idleUntil(() -> rows(stock).equals(recorded)); // the stock and the product stock reload one after the other
        assertEquals(recorded, rows(stock));
        assertTrue(!form.isShowing());
    }

    /** Taking out more than the stock holds: the server's refusal is shown, the form stays and the stock is as it was. */
    @Test
    public void aRefusedTransactionShowsTheServersErrorAndKeepsTheForm() throws Exception {
        Activity stock = open(301L);
        assertTrue(idleUntil(() -> rows(stock).equals(STOCK_301)));
        AlertDialog form = record(stock, 0, "-50");
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Not enough stock: 40 left")));
        assertTrue(form.isShowing());
        assertEquals(STOCK_301, rows(stock));
    }

    @Test
    public void aDistributorWithoutStockShowsTheEmptyText() throws Exception {
        Activity stock = open(999L);
        List<String> empty = List.of("Distributor stock | ", "Nothing to show | ", "Current stock of products | ",
                "Nothing to show | ", "Return stock | ", "Nothing to show | ", "Record stock transaction | ");
        assertTrue(idleUntil(() -> rows(stock).equals(empty)));
    }
}
