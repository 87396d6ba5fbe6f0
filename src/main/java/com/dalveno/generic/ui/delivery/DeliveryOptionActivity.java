/*
 * The delivery screens run as a chain of server requests, each answering through onResult and
 * matched there by request key. The pending flag, read from the intent, sets both the load filter
 * and which rows showDeliveries keeps. A new delivery runs from the invoice list through the
 * choice dialog and the advice request to the advice dialog, then to the challan save. A row click
 * fetches the details, then shows a dialog that may receive or cancel the delivery. Any save,
 * receive or cancel reply shows a toast and reloads the list.
 */
package com.dalveno.generic.ui.delivery;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerInvoiceListDTO;
import com.dalveno.generic.dto.RetailerToDealerDeliveryChallanDTO;
import com.dalveno.generic.dto.RetailerToDealerInvoiceDTO;
import com.dalveno.generic.response.BaseResponse;
import com.dalveno.generic.response.RetailerToDealerInvoiceListResponseData;
import com.dalveno.generic.ui.SimpleListActivity;
import com.dalveno.generic.ui.order.OrderListActivity;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ZenvoVelFilter;
import app.model.ApprovalStatus;
import app.model.FeatureKey;
import app.norvolia.DeliveryCancelSubmitter;
import app.norvolia.DeliveryReceiveSubmitter;
import app.norvolia.ZenvoVelListLoader;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;
import app.zenvovel.RetailerAdviceAdd;
import app.zenvovel.RetailerChallanAdd;
import app.zenvovel.RetailerChallanDetailsFetch;
import dealer.invoice.RetailerInvoiceListTask;

/**
 * The retailer-to-dealer deliveries (module DELIVERY). Extra TYPE DELIVERY_LIST_FROM_REPORT_MENU
 * (report menu) lists this month's deliveries, DELIVERY_LIST_FROM_PENDING_MENU (pending menu) those
 * still waiting to be received. A row shows the delivery's lines and, while it is pending, receives
 * or cancels it. "New delivery" takes a retailer-to-dealer invoice, shows the server's advice for
 * it and saves that as a delivery challan.
 */
public class DeliveryOptionActivity extends SimpleListActivity {
    /**
     * True for the pending-menu entry: the list then loads without the month filter and is
     * narrowed to PENDING rows in showDeliveries.
     */
    private boolean pending;
    /**
     * Kept in the same order as the rows on screen, so a row position is also its index here.
     */
    private final List<RetailerToDealerDeliveryChallanDTO> deliveries = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so anything the base class runs from there already sees the
        // right mode.
        pending = "DELIVERY_LIST_FROM_PENDING_MENU".equals(getIntent().getStringExtra("TYPE"));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getScreenTitle() {
        return FeatureKey.DELIVERY.getDisplayName();
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.delivery_list_empty);
    }

    @Override
    protected void load() {
        ZenvoVelFilter filter = new ZenvoVelFilter();
        // Only the report list is limited to this month; the pending list asks for every date and
        // filters by status after the reply.
        if (!pending) {
            filter.setThisMonth();
        }
        ZenvoVelListLoader task = new ZenvoVelListLoader(this, this);
        task.setFilter(filter);
        task.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_new_delivery, Menu.NONE, R.string.delivery_new);
        // The base class's result is returned, so it decides whether the menu shows.
        return super.onCreateOptionsMenu(menu);
    }

    /** "New delivery": the invoices to choose from come first. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_new_delivery) return super.onOptionsItemSelected(item);
        // The invoice list reply goes on to chooseInvoice through onResult.
        new RetailerInvoiceListTask(this, this).load();
        return true;
    }

    @Override
    protected void onRowClick(int position) {
        // The dialog shows the details the server returns for this id, not the copy held in the
        // list.
        new RetailerChallanDetailsFetch(this, this).fetchChallan(deliveries.get(position).getId());
    }

    @Override
    public void onResult(TaskResult result) {
        if (result == null) return;
        // Replies are told apart by key; a known key with data of an unexpected type does nothing,
        // and only an unknown key carrying a BaseResponse reaches the last branch.
        Integer key = result.getKey();
        Object data = result.getData();
        if (StringUtils2.isSameRequest(key, RetailerInvoiceListTask.requestKey)) {
            if (data instanceof RetailerToDealerInvoiceListResponseData) chooseInvoice(((RetailerToDealerInvoiceListResponseData) data).getContent());
        } else if (StringUtils2.isSameRequest(key, RetailerAdviceAdd.requestTag)) {
            if (data instanceof RetailerToDealerDeliveryChallanDTO) showAdvice((RetailerToDealerDeliveryChallanDTO) data);
        } else if (StringUtils2.isSameRequest(key, RetailerChallanDetailsFetch.requestTag)) {
            if (data instanceof RetailerToDealerDeliveryChallanDTO) showDetails((RetailerToDealerDeliveryChallanDTO) data);
        } else if (StringUtils2.isSameRequest(key, ZenvoVelListLoader.requestId)) {
            showDeliveries(data);
        } else if (data instanceof BaseResponse) { // a challan saved, received or cancelled
            // The text is chosen by key: a challan add toasts saved, a receive toasts received,
            // and any other key with a BaseResponse toasts cancelled.
            Toast.makeText(this, StringUtils2.isSameRequest(key, RetailerChallanAdd.requestTag) ? R.string.delivery_saved
                    : StringUtils2.isSameRequest(key, DeliveryReceiveSubmitter.requestId) ? R.string.delivery_received
                    : R.string.delivery_cancelled, Toast.LENGTH_SHORT).show();
            // Each change is followed by a reload, so the rows and the pending filter are applied
            // again to the server's new list.
            setLoading(true);
            load();
        }
    }

    private void showDeliveries(Object data) {
        deliveries.clear();
        List<Row> rows = new ArrayList<>();
        if (data instanceof List) {
            for (Object item : (List<?>) data) {
                // In pending mode, an item whose status is not PENDING's name (null included) gets
                // neither a row nor a deliveries entry, which keeps the two lists aligned.
                RetailerToDealerDeliveryChallanDTO delivery = (RetailerToDealerDeliveryChallanDTO) item;
                if (pending && !ApprovalStatus.PENDING.getName().equals(delivery.getApprovalStatus())) continue;
                deliveries.add(delivery);
                // Title and detail use the order list's static helpers; a delivery without a
                // retailer passes a null name.
                rows.add(new Row(OrderListActivity.title(delivery.getId(), delivery.getRetailer() != null ? delivery.getRetailer().getCustomerName() : null),
                        OrderListActivity.detail(delivery.getDate(), delivery.getTotalAmount(), delivery.getApprovalStatus())));
            }
        }
        showRows(rows);
    }

    private void chooseInvoice(List<RetailerToDealerInvoiceDTO> invoices) {
        // A missing or empty invoice list shows a message instead of an empty chooser.
        if (invoices == null || invoices.isEmpty()) {
            DialogUtil.showMessage(this, R.string.delivery_no_invoice);
            return;
        }
        DialogUtil.choose(this, R.string.delivery_choose_invoice, invoices,
                invoice -> OrderListActivity.title(invoice.getId(), invoice.getRetailer() != null ? invoice.getRetailer().getCustomerName() : null),
                invoice -> {
                    // Only the invoice id and today's date are sent; the challan that comes back
                    // goes to showAdvice.
                    RetailerToDealerDeliveryChallanDTO challan = new RetailerToDealerDeliveryChallanDTO();
                    challan.setRetailerToDealerInvoiceId(invoice.getId());
                    challan.setDate(DateUtils.today());
                    new RetailerAdviceAdd(this, this).saveAdvice(challan);
                });
    }

    /** The advised challan, saved as it stands on "Create challan". */
    private void showAdvice(RetailerToDealerDeliveryChallanDTO advice) {
        // Create challan sends the advised object unchanged; the cancel button closes the dialog
        // without sending any request.
        new AlertDialog.Builder(this)
                .setTitle(R.string.delivery_advice_title)
                .setMessage(describe(advice))
                .setPositiveButton(R.string.delivery_challan_create, (d, w) -> new RetailerChallanAdd(this, this).saveChallan(advice))
                .setNegativeButton(R.string.action_dialog_cancel, null)
                .show();
    }

    /** The delivery's parties and lines; a pending one can be received or cancelled from here. */
    private void showDetails(RetailerToDealerDeliveryChallanDTO delivery) {
        // OK only closes; the receive and cancel buttons are added only for a PENDING delivery.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.delivery_details_title, delivery.getId()))
                .setMessage(describe(delivery))
                .setNeutralButton(R.string.ok, null);
        if (ApprovalStatus.PENDING.getName().equals(delivery.getApprovalStatus())) {
            // Receive sends the whole delivery and cancel only its id; both replies end in
            // onResult's BaseResponse branch, which toasts and reloads.
            dialog.setPositiveButton(R.string.delivery_receive, (d, w) -> new DeliveryReceiveSubmitter(this, this).receiveDelivery(delivery))
                    .setNegativeButton(R.string.delivery_cancel, (d, w) -> new DeliveryCancelSubmitter(this, this).cancelDelivery(delivery.getId()));
        }
        dialog.show();
    }

    private String describe(RetailerToDealerDeliveryChallanDTO delivery) {
        // A missing retailer or dealer becomes an empty name; the invoice id and date are passed
        // to the format as they are.
        StringBuilder text = new StringBuilder(getString(R.string.delivery_details_parties,
                delivery.getRetailer() != null ? delivery.getRetailer().getCustomerName() : "",
                delivery.getDealer() != null ? delivery.getDealer().getName() : "",
                delivery.getRetailerToDealerInvoiceId(), delivery.getDate()));
        // One line per item: the product name, empty when missing, and the quantity formatted by
        // DialogUtil.
        if (delivery.getItems() != null) {
            for (CustomerInvoiceListDTO.ItemDto item : delivery.getItems()) {
                text.append('\n').append(getString(R.string.delivery_details_item,
                        item.getProduct() != null ? item.getProduct().getName() : "",
                        DialogUtil.formatNumber(this, item.getQuantity())));
            }
        }
        return text.toString();
    }
}
