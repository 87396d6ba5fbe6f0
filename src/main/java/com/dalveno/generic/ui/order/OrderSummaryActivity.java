package com.dalveno.generic.ui.order;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.ui.SimpleListActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.databinding.DateRangeFilter;
import app.order5.FenroBexListTask;
import app.order7.PrimaryOrderListPresenter;
import app.sync.TaskResult;
import app.visit2.StringUtils2;

/**
 * Today's order summary: a first row with the number of orders (and, for retailer orders, their
 * total), then one row per retailer order (customer, status and amount). IS_PRIMARY picks the
 * distributor (primary) orders or the retailer (secondary) ones; TYPE (3, the summary) is what
 * every caller sends.
 */
public class OrderSummaryActivity extends SimpleListActivity {

    private boolean isPrimary() {
        return getIntent().getBooleanExtra("IS_PRIMARY", false);
    }

    @Override
    protected String getScreenTitle() {
        return getString(isPrimary() ? R.string.order_distributor : R.string.order_retailer_to_distributor);
    }

    @Override
    protected void load() {
        DateRangeFilter filter = new DateRangeFilter();
        filter.setFromDate(Calendar.getInstance());
        filter.setToDate(Calendar.getInstance());
        if (isPrimary()) {
            PrimaryOrderListPresenter task = new PrimaryOrderListPresenter(this, this);
            task.setShowProgress(false);
            task.setFilter(filter);
            task.execute();
        } else {
            FenroBexListTask task = new FenroBexListTask(this, this);
            task.setShowProgress(false);
            task.setFilter(filter);
            task.load();
        }
    }

    @Override
    public void onResult(TaskResult result) {
        if (result == null) return;
        Integer taskId = result.getTaskId();
        boolean primary = StringUtils2.isSameRequest(taskId, PrimaryOrderListPresenter.resultCode);
        if (!primary && !StringUtils2.isSameRequest(taskId, FenroBexListTask.requestTag)) return;
        if (!(result.getResult() instanceof List) || ((List<?>) result.getResult()).isEmpty()) {
            showEmpty();
            return;
        }
        List<?> orders = (List<?>) result.getResult();
        List<Row> rows = new ArrayList<>();
        if (primary) {
            rows.add(new Row(getString(R.string.order_summary_count, orders.size()), null));
            showRows(rows);
            return;
        }
        double total = 0;
        List<Row> orderRows = new ArrayList<>();
        for (Object item : orders) {
            if (!(item instanceof FenroBexDTO)) continue;
            FenroBexDTO order = (FenroBexDTO) item;
            double amount = order.getSubTotal() == null ? 0 : order.getSubTotal();
            total += amount;
            CustomerDTO customer = order.getCustomer();
            String title = customer != null && StringUtils2.isNotEmpty(customer.getCustomerName())
                    ? customer.getCustomerName() : "#" + order.getId();
            String status = StringUtils2.isNotEmpty(order.getStatus()) ? order.getStatus() + " · " : "";
            orderRows.add(new Row(title, status + formatAmount(amount)));
        }
        rows.add(new Row(getString(R.string.order_summary_count, orderRows.size()),
                getString(R.string.order_summary_total, formatAmount(total))));
        rows.addAll(orderRows);
        showRows(rows);
    }

    private static String formatAmount(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }
}
