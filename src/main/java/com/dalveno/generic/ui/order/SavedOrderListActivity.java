package com.dalveno.generic.ui.order;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.dao.OrderDataSource;
import app.model.AddResultHolder;
import app.model.OrderEntity;
import app.order5.FenroBexSubmitter;
import app.order7.PrimaryOrderSavePresenter;
import app.sync.TaskResult;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;
import com.dalveno.generic.ui.SimpleListActivity;

/**
 * The orders saved on the device and not sent yet ({@link OrderDataSource}). IS_PRIMARY_ORDER
 * picks the distributor (or dealer) orders when true, the customer orders when false. Each row
 * shows the party, then the number of lines and the total. A distributor order's row sends it as a
 * primary order ({@link PrimaryOrderSavePresenter}), a customer order's as a secondary order
 * ({@link FenroBexSubmitter}); once the server has taken it, it is no longer kept here. A refused
 * one stays saved.
 */
public class SavedOrderListActivity extends SimpleListActivity {

    private static final int REQUEST_SAVED_ORDERS = 0x5A0D;
    /** The listed orders, in row order. */
    private final List<OrderEntity> listed = new ArrayList<>();

    protected boolean isPrimaryOrder() {
        return getIntent().getBooleanExtra("IS_PRIMARY_ORDER", false);
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.saved_order_list_title,
                getString(isPrimaryOrder() ? R.string.order_distributor : R.string.order_customer));
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.saved_order_list_empty);
    }

    @Override
    protected void load() {
        boolean primary = isPrimaryOrder();
        List<OrderEntity> orders = new ArrayList<>();
        for (OrderEntity order : new OrderDataSource(this).getAll()) {
            // A customer order is a secondary order; the rest are for a distributor or dealer.
            if (order != null && (order.getCustomer() == null) == primary) {
                orders.add(order);
            }
        }
        onResult(new TaskResult<>(orders, REQUEST_SAVED_ORDERS));
    }

    @Override
    public void onResult(TaskResult result) {
        if (result != null && result.getResult() instanceof AddResultHolder) {
            AddResultHolder sent = (AddResultHolder) result.getResult();
            new OrderDataSource(this).delete(sent.getOrder().getId());
            DialogUtil.showMessage(this, sent.getResponse().getStatusMessage());
            load();
            return;
        }
        if (result == null || result.getKey() == null || result.getKey() != REQUEST_SAVED_ORDERS) return;
        List<Row> rows = new ArrayList<>();
        listed.clear();
        if (result.getResult() instanceof List) {
            for (Object item : (List<?>) result.getResult()) {
                if (!(item instanceof OrderEntity)) continue;
                OrderEntity order = (OrderEntity) item;
                listed.add(order);
                int lines = order.getOrderDetails() != null ? order.getOrderDetails().size() : 0;
                String detail = getString(R.string.saved_order_lines, lines)
                        + (order.getTotalAmount() != null ? String.format(Locale.US, "  %.2f", order.getTotalAmount()) : "");
                rows.add(new Row(partyName(order), detail));
            }
        }
        showRows(rows);
    }

    @Override
    protected void onRowClick(int position) {
        OrderEntity order = listed.get(position);
        if (order.getDealer() != null) return; // a dealer order is no primary order
        // The order as the server takes it: the saved one's fields, its lines as items, without its local id.
        JsonObject json = new Gson().toJsonTree(order).getAsJsonObject();
        json.remove("id");
        if (json.has("orderDetails")) json.add("items", json.remove("orderDetails"));
        if (!isPrimaryOrder()) new FenroBexSubmitter(this, this).submitWithCallback(new Gson().fromJson(json, FenroBexDTO.class), order);
        else new PrimaryOrderSavePresenter(this, this).saveOrder(new Gson().fromJson(json, PrimaryOrderDTO.class), order);
    }

    /** The name (and code) of the party the order is for, or the local id when none is known. */
    private String partyName(OrderEntity order) {
        CustomerDTO customer = order.getCustomer();
        if (customer != null && StringUtils2.isNotEmpty(customer.getCustomerName())) {
            return customer.getCustomerName()
                    + (StringUtils2.isNotEmpty(customer.getCustomerCode()) ? " (" + customer.getCustomerCode() + ")" : "");
        }
        DistributorDTO distributor = order.getDistributor();
        if (distributor != null && StringUtils2.isNotEmpty(distributor.getName())) {
            return distributor.getName()
                    + (StringUtils2.isNotEmpty(distributor.getCode()) ? " (" + distributor.getCode() + ")" : "");
        }
        DealerDTO dealer = order.getDealer();
        if (dealer != null && StringUtils2.isNotEmpty(dealer.getName())) {
            return dealer.getName();
        }
        return "#" + order.getId();
    }
}
