package com.dalveno.generic.ui.order;

import android.content.Intent;
import android.os.Bundle;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;

import java.util.ArrayList;
import java.util.List;

import app.menu.MenuItem2;
import app.order5.FenroBexListTask;
import app.order7.PrimaryOrderListPresenter;
import app.sync.TaskResult;
import app.databinding.DateRangeFilter;
import app.visit2.StringUtils2;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.SimpleListActivity;

/**
 * The order list (dashboard quick action "Orders" for users with the older order permissions, and
 * the report and pending menus' order entries): the secondary orders, or with IS_PRIMARY_ORDER the
 * primary orders (of the distributor in DISTRIBUTOR_DETAILS_KEY, when given), newest first, with
 * customer or distributor, date, amount and status. ORDER_TYPE goes to the server with the filter.
 * A row opens the order's details.
 */
public class OrderListActivity extends SimpleListActivity {

    private final List<Long> orderIds = new ArrayList<>();

    private boolean isPrimary() {
        return getIntent().getBooleanExtra("IS_PRIMARY_ORDER", false);
    }

    @Override
    protected String getScreenTitle() {
        return getString(isPrimary() ? R.string.order_distributor : R.string.navigation_order_tab_holder);
    }

    @Override
    protected void load() {
        DateRangeFilter filter = new DateRangeFilter();
        filter.setOrderType(getIntent().getStringExtra("ORDER_TYPE"));
        if (getIntent().getSerializableExtra("DISTRIBUTOR_DETAILS_KEY") instanceof DistributorDTO) {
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

    @Override
    public void onResult(TaskResult result) {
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
    static String title(Long id, String name) {
        return "#" + id + (name != null ? " " + name : "");
    }

    static String detail(String createdAt, Double amount, String status) {
        String detail = (createdAt != null ? createdAt + "  " : "")
                + (amount != null ? String.format(java.util.Locale.US, "%.2f", amount) : "")
                + (status != null ? "  " + status : "");
        return detail.trim();
    }

    /** Back from an order's details, where it may have been approved, rejected or deleted. */
    @Override
    protected void onRestart() {
        super.onRestart();
        load();
    }

    /** The details screen is a destination of HomeActivity's graph, which it is started to show. */
    @Override
    protected void onRowClick(int position) {
        Bundle args = new Bundle();
        args.putLong("ORDER_DATA_KEY", orderIds.get(position));
        args.putBoolean("IS_PRIMARY_ORDER", isPrimary());
        MenuItem2 details = new MenuItem2(R.string.order_details_title, R.drawable.ic_order_cart, R.id.dest_akij_flour_order_details, args);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra(HomeActivity.EXTRA_AS_MIDDLEWARE, true);
        intent.putExtra(HomeActivity.EXTRA_MIDDLEWARE_BUNDLE, details);
        startActivity(intent);
    }
}
