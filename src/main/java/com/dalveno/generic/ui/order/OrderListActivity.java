package com.dalveno.generic.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;

import java.util.ArrayList;
import java.util.List;

import app.menu.MenuItem2;
import app.order5.FenroBexListTask;
import app.order7.PrimaryOrderListPresenter;
import app.sync.EmptyResult;
import app.sync.TaskResult;
import app.databinding.DateRangeFilter;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.SimpleListActivity;
import com.dalveno.generic.ui.akijPlastics.akijOrder.AkijPlasticsOrderListFilterActivity;
import invoice.InvoiceCreateTask;

/**
 * The order list (dashboard quick action "Orders" for users with the older order permissions, and
 * the report and pending menus' order entries): the secondary orders, or with IS_PRIMARY_ORDER the
 * primary orders (of the distributor in DISTRIBUTOR_DETAILS_KEY, when given), newest first, with
 * customer or distributor, date, amount and status. ORDER_TYPE goes to the server with the filter.
 * A row opens the order's details. The orders waiting for invoice (the pending menu's "create
 * customer invoices", or "create distributor invoices" for the primary ones) can all be invoiced at
 * once, one order after another. The filter picks dates, market, distributor and customer.
 */
public class OrderListActivity extends SimpleListActivity {

    private final List<Long> orderIds = new ArrayList<>();
    private final List<Long> toInvoice = new ArrayList<>();
    private int invoicesCreated;
    private static final int FILTER_REQUEST = 0x0F17;
    /** The filter chosen on the filter screen; none until one is chosen. */
    private DateRangeFilter chosen;
    private boolean filtering;

    private boolean isPrimary() {
        return getIntent().getBooleanExtra("IS_PRIMARY_ORDER", false);
    }

    @Override
    protected String getScreenTitle() {
        return getString(isPrimary() ? R.string.order_distributor : R.string.navigation_order_tab_holder);
    }

    @Override
    protected void load() {
        DateRangeFilter filter = chosen != null ? chosen : new DateRangeFilter();
        if (chosen == null || getIntent().hasExtra("ORDER_TYPE")) filter.setOrderType(getIntent().getStringExtra("ORDER_TYPE"));
        if (chosen == null && getIntent().getSerializableExtra("DISTRIBUTOR_DETAILS_KEY") instanceof DistributorDTO) {
            filter.setDistributor((DistributorDTO) getIntent().getSerializableExtra("DISTRIBUTOR_DETAILS_KEY"));
        }
        if (isPrimary()) {
            PrimaryOrderListPresenter task = new PrimaryOrderListPresenter(this, this);
            task.setShowProgress(false);
            task.setFilter(filter);
            task.execute();
            return;
        }
        FenroBexListTask task = new FenroBexListTask(this, this);
        task.setShowProgress(false);
        task.setFilter(filter);
        task.setSortBy("createdAt");
        task.setSortOrder("DESC");
        task.load();
    }

    private boolean createsInvoices() {
        return "ORDER_WAITING_FOR_INVOICE".equals(getIntent().getStringExtra("ORDER_TYPE"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (createsInvoices()) menu.add(Menu.NONE, R.id.action_create_invoice, Menu.NONE, R.string.order_invoice_create_all);
        menu.add(Menu.NONE, R.id.action_order_filter, Menu.NONE, R.string.label_filter);
        return super.onCreateOptionsMenu(menu);
    }

    /** The order list filter, with the list's party and current choice. */
    private void openFilter() {
        DateRangeFilter now = chosen != null ? chosen : new DateRangeFilter();
        Intent filter = new Intent(this, AkijPlasticsOrderListFilterActivity.class).putExtra("IS_PRIMARY", isPrimary())
                .putExtra("FILTER_START_DATE", now.getFromDate()).putExtra("FILTER_END_DATE", now.getToDate())
                .putExtra("FILTER_MARKET", now.getMarket()).putExtra("FILTER_CUSTOMER", now.getCustomer()).putExtra("FILTER_DEALER", now.getDealer())
                .putExtra("FILTER_DISTRIBUTOR", chosen != null ? now.getDistributor() : getIntent().getSerializableExtra("DISTRIBUTOR_DETAILS_KEY"));
        filtering = true;
        startActivityForResult(filter, FILTER_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILTER_REQUEST && resultCode == RESULT_OK && data != null) {
            chosen = (DateRangeFilter) data.getSerializableExtra("FILTER_ORDER_LIST");
            setLoading(true);
            load();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_order_filter) {
            openFilter();
            return true;
        }
        if (item.getItemId() != R.id.action_create_invoice) return super.onOptionsItemSelected(item);
        if (toInvoice.isEmpty() && !orderIds.isEmpty()) {
            toInvoice.addAll(orderIds);
            invoicesCreated = 0;
            createNextInvoice();
        }
        return true;
    }

    /** Creates the invoice of the next listed order, showing "Creating invoice m of n". */
    private void createNextInvoice() {
        int done = orderIds.size() - toInvoice.size();
        new InvoiceCreateTask(this, this).setDistributorInvoice(isPrimary()).setProgress(done + 1, orderIds.size()).createInvoice(toInvoice.get(0));
    }

    /** One order's invoice made (or refused): on to the next, or the count made and the list again. */
    private void onInvoiceCreated(TaskResult result) {
        if (!(result.getData() instanceof EmptyResult)) invoicesCreated++;
        toInvoice.remove(0);
        if (!toInvoice.isEmpty()) {
            createNextInvoice();
            return;
        }
        DialogUtil.showDialog(this, R.string.dialog_title_success, getString(R.string.order_invoices_created, invoicesCreated, orderIds.size()));
        load();
    }

    @Override
    public void onResult(TaskResult result) {
        if (result != null && StringUtils2.isEqual(result.getKey(), InvoiceCreateTask.taskKey) && !toInvoice.isEmpty()) {
            onInvoiceCreated(result);
            return;
        }
        if (result == null || !StringUtils2.isSameRequest(result.getTaskId(), FenroBexListTask.requestTag)
                && !StringUtils2.isSameRequest(result.getTaskId(), PrimaryOrderListPresenter.resultCode)) return;
        List<Row> rows = new ArrayList<>();
        orderIds.clear();
        if (result.getResult() instanceof List) {
            for (Object item : (List<?>) result.getResult()) {
                if (item instanceof FenroBexDTO) {
                    FenroBexDTO order = (FenroBexDTO) item;
                    rows.add(new Row(title(order.getId(), order.getCustomer() != null ? order.getCustomer().getCustomerName() : null),
                            detail(order.getCreatedAt(), order.getTotalAmount(), order.getStatus())));
                    orderIds.add(order.getId());
                } else if (item instanceof PrimaryOrderDTO) {
                    PrimaryOrderDTO order = (PrimaryOrderDTO) item;
                    rows.add(new Row(title(order.getId(), order.getDistributor() != null ? order.getDistributor().getName() : null),
                            detail(order.getCreatedAt(), order.getTotalAmount(), order.getStatus())));
                    orderIds.add(order.getId());
                }
            }
        }
        showRows(rows);
    }

    /** "#id" and the customer's name (a secondary order) or the distributor's (a primary one). */
    public static String title(Long id, String name) {
        return "#" + id + (name != null ? " " + name : "");
    }

    /** The date, amount and status that are given, two spaces apart. */
    public static String detail(String createdAt, Double amount, String status) {
        StringBuilder detail = new StringBuilder();
        for (String part : new String[] {createdAt, amount != null ? String.format(java.util.Locale.US, "%.2f", amount) : null, status}) {
            if (part != null) detail.append(detail.length() > 0 ? "  " : "").append(part);
        }
        return detail.toString();
    }

    /** Back from an order's details, where it may have been approved, rejected or deleted (from the filter, onActivityResult loads). */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!filtering) load();
        filtering = false;
    }

    /** The details screen is a destination of HomeActivity's graph, which it is started to show. */
    @Override
    protected void onRowClick(int position) {
        Bundle args = new Bundle();
        args.putLong("ORDER_DATA_KEY", orderIds.get(position));
        args.putBoolean("IS_PRIMARY_ORDER", isPrimary());
        args.putString("ORDER_TYPE", getIntent().getStringExtra("ORDER_TYPE"));
        MenuItem2 details = new MenuItem2(R.string.order_details_title, R.drawable.ic_order_cart, R.id.dest_akij_flour_order_details, args);
        HomeActivity.showFrom(this, details);
    }
}
