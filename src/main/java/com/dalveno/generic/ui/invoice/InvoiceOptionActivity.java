package com.dalveno.generic.ui.invoice;

import android.os.Bundle;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.SimpleListActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.PermissionChecker;
import app.menu.MenuItem2;
import app.model.FeatureKey;
import app.model.Permission;
import app.sync.TaskResult;

/**
 * The invoice menu (module INVOICE), opened from the report and order menus: a row for the
 * distributor invoices, one for the customer invoices and one for the dealer invoices, each shown to
 * a user with the right to view them. A row opens that list (dest_customer_invoice_list) in home.
 */
public class InvoiceOptionActivity extends SimpleListActivity {

    private final List<MenuItem2> lists = new ArrayList<>();

    @Override
    protected String getScreenTitle() {
        return FeatureKey.INVOICE.getDisplayName();
    }

    @Override
    protected void load() {
        lists.clear();
        List<Row> rows = new ArrayList<>();
        if (PermissionChecker.hasPermission(this, Permission.VIEW_DISTRIBUTOR_INVOICE)) {
            rows.add(new Row(getString(R.string.invoice_list_distributor), null));
            lists.add(list(R.string.invoice_list_distributor, true, false));
        }
        if (PermissionChecker.hasPermission(this, Permission.VIEW_CUSTOMER_RETAILER_INVOICE)) {
            rows.add(new Row(getString(R.string.invoice_list_customer), null));
            lists.add(list(R.string.invoice_list_customer, false, false));
        }
        if (PermissionChecker.hasPermission(this, Permission.VIEW_DEALER)) {
            rows.add(new Row(getString(R.string.invoice_list_dealer), null));
            lists.add(list(R.string.invoice_list_dealer, false, true));
        }
        showRows(rows);
    }

    private static MenuItem2 list(int title, boolean distributors, boolean dealers) {
        Bundle args = new Bundle();
        args.putBoolean(InvoiceListFragment.IS_PRIMARY, distributors);
        args.putBoolean(InvoiceListFragment.IS_DEALER, dealers);
        return new MenuItem2(title, R.drawable.ic_invoice_new, R.id.dest_customer_invoice_list, args);
    }

    /** The list is a destination of HomeActivity's graph, which it is started to show. */
    @Override
    protected void onRowClick(int position) {
        HomeActivity.showFrom(this, lists.get(position));
    }

    @Override
    public void onResult(TaskResult result) {
    }
}
