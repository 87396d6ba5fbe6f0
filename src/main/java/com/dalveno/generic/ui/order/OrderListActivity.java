package com.dalveno.generic.ui.order;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.FenroBexDTO;

import java.util.ArrayList;
import java.util.List;

import app.order5.FenroBexListTask;
import app.sync.TaskResult;
import app.visit2.StringUtils2;
import com.dalveno.generic.ui.SimpleListActivity;

/**
 * The order list (dashboard quick action "Orders" for users with the older order permissions):
 * the user's orders, newest first, with customer, date, amount and status.
 */
public class OrderListActivity extends SimpleListActivity {

    @Override
    protected String getScreenTitle() {
        return getString(R.string.navigation_order_tab_holder);
    }

    @Override
    protected void load() {
        FenroBexListTask task = new FenroBexListTask(this, this);
        task.setShowProgress(false);
        task.setSortBy("createdAt");
        task.setSortOrder("DESC");
        task.load();
    }

    @Override
    public void onResult(TaskResult result) {
        if (result == null || !StringUtils2.isSameRequest(result.getTaskId(), FenroBexListTask.requestTag)) return;
        List<Row> rows = new ArrayList<>();
        if (result.getResult() instanceof List) {
            for (Object item : (List<?>) result.getResult()) {
                if (!(item instanceof FenroBexDTO)) continue;
                FenroBexDTO order = (FenroBexDTO) item;
                String customer = order.getCustomer() != null ? order.getCustomer().getCustomerName() : null;
                String title = "#" + order.getId() + (customer != null ? " " + customer : "");
                String detail = (order.getCreatedAt() != null ? order.getCreatedAt() + "  " : "")
                        + (order.getTotalAmount() != null ? String.format(java.util.Locale.US, "%.2f", order.getTotalAmount()) : "")
                        + (order.getStatus() != null ? "  " + order.getStatus() : "");
                rows.add(new Row(title, detail.trim()));
            }
        }
        showRows(rows);
    }
}
