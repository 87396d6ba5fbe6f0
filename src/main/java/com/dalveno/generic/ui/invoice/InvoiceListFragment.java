/*
 * Lists invoices in one of three modes set by boolean arguments. IS_DEALER selects dealer
 * invoices; otherwise IS_PRIMARY selects distributor invoices; otherwise it shows customer
 * invoices from the start of the month to now. Every task reports back through onResult, which
 * tells results apart by their key. Depending on the key, it fills the single adapter, opens a
 * details dialog, starts the new-dealer-invoice flow, or reloads after a save or a cancel. The
 * adapter holds plain Objects, and title and detail check each row's type to format it. The
 * options menu exists only in dealer mode.
 */
package com.dalveno.generic.ui.invoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.CustomerInvoiceListDTO;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.DealerInvoiceDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorInvoiceDTO;
import com.dalveno.generic.response.DealerInvoiceListResponseData;
import com.dalveno.generic.ui.ListLayout;
import com.dalveno.generic.ui.order.OrderListActivity;

import java.util.Calendar;
import java.util.List;

import app.dao.RetailerDataSource;

import app.databinding.DateRangeState;
import app.databinding.InvoiceFilter;
import app.invoice.DealerInvoiceApproveTask;
import app.invoice.DealerInvoiceDetailsTask;
import app.invoice.DealerInvoiceListTask;
import app.invoice.DealerInvoiceSaveTask;
import app.invoice2.DistributorInvoiceLoader;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;
import dealer.DealerListTask;
import invoice2.CustomerInvoiceDetailsTask;
import invoice2.CustomerInvoiceListTask;

/**
 * The invoices of this month so far (dest_customer_invoice_list): the customer (retailer) invoices,
 * or with IS_PRIMARY the distributor invoices, each with its customer or distributor, date, amount
 * and status. A customer invoice's row shows its lines and totals. With IS_DEALER it lists the
 * dealer invoices: a row shows the invoice, which can be cancelled there, and "New dealer invoice"
 * takes the dealer, the distributor and the amount.
 */
public class InvoiceListFragment extends Fragment implements ResultListener {

    /**
     * Argument keys. When both are true, IS_DEALER wins, both in onViewCreated's branch order and
     * in onResume's title.
     */
    public static final String IS_PRIMARY = "IS_PRIMARY";
    public static final String IS_DEALER = "IS_DEALER";

    /**
     * Typed Object because the same adapter holds whichever DTO type the current mode loads.
     */
    private ArrayAdapter<Object> adapter;
    private ListLayout layout;

    private boolean isPrimary() {
        // No arguments, or a missing key, counts as false, so a fragment opened without arguments
        // shows customer invoices.
        return getArguments() != null && getArguments().getBoolean(IS_PRIMARY, false);
    }

    private boolean isDealer() {
        return getArguments() != null && getArguments().getBoolean(IS_DEALER, false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        layout = new ListLayout(requireContext(), R.string.invoice_list_empty);
        return layout.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = ListLayout.twoLineAdapter(requireContext(), this::title, this::detail);
        layout.listView.setAdapter(adapter);
        layout.listView.setOnItemClickListener((parent, row, position, id) -> {
            // Only customer and dealer rows open details. A tap on a distributor invoice matches
            // neither branch and does nothing.
            Object invoice = adapter.getItem(position);
            if (invoice instanceof CustomerInvoiceListDTO) {
                new CustomerInvoiceDetailsTask(requireContext(), this).fetchDetails(((CustomerInvoiceListDTO) invoice).getId());
            } else if (invoice instanceof DealerInvoiceDTO) {
                new DealerInvoiceDetailsTask(requireContext(), this).loadDetails(((DealerInvoiceDTO) invoice).getId());
            }
        });
        // Outside dealer mode the menu is off, so the new-dealer-invoice item is never added.
        setHasOptionsMenu(isDealer());
        if (isDealer()) {
            loadDealerInvoices();
        } else if (isPrimary()) {
            InvoiceFilter filter = new InvoiceFilter();
            filter.setThisMonth();
            DistributorInvoiceLoader task = new DistributorInvoiceLoader(requireContext(), this);
            task.setFilter(filter);
            task.load();
        } else {
            DateRangeState criteria = new DateRangeState();
            // The customer range runs from the month start to this moment. It uses two separate
            // Calendar instances, so changing one does not move the other.
            criteria.setStartDate(DateUtils.getMonthStart(Calendar.getInstance()));
            criteria.setEndDate(Calendar.getInstance());
            CustomerInvoiceListTask task = new CustomerInvoiceListTask(requireContext(), this);
            task.setCriteria(criteria);
            task.load();
        }
    }

    /**
     * Also called after a save or a cancel, so the list shows the changed invoice.
     */
    private void loadDealerInvoices() {
        InvoiceFilter filter = new InvoiceFilter();
        filter.setThisMonth();
        DealerInvoiceListTask task = new DealerInvoiceListTask(requireContext(), this);
        task.setFilter(filter);
        task.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume so the right title returns when the user comes back to this fragment.
        // The precedence matches onViewCreated.
        requireActivity().setTitle(isDealer() ? R.string.invoice_list_dealer
                : isPrimary() ? R.string.invoice_list_distributor : R.string.invoice_list_customer);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        menu.add(Menu.NONE, R.id.action_new_dealer_invoice, Menu.NONE, R.string.invoice_dealer_new);
    }

    /** "New dealer invoice": the dealers to choose from come first. */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() != R.id.action_new_dealer_invoice) return super.onOptionsItemSelected(item);
        // The dealers come back through onResult under DealerListTask.requestCode, which then
        // opens newDealerInvoice.
        new DealerListTask(requireContext(), this).load();
        return true;
    }

    /**
     * Anything that is neither a dealer nor a distributor invoice is cast to
     * CustomerInvoiceListDTO. A missing party passes null as the name.
     */
    private CharSequence title(Object invoice) {
        if (invoice instanceof DealerInvoiceDTO) {
            DealerInvoiceDTO it = (DealerInvoiceDTO) invoice;
            return OrderListActivity.title(it.getId(), it.getDealer() != null ? it.getDealer().getName() : null);
        }
        if (invoice instanceof DistributorInvoiceDTO) {
            DistributorInvoiceDTO it = (DistributorInvoiceDTO) invoice;
            return OrderListActivity.title(it.getId(), it.getDistributor() != null ? it.getDistributor().getName() : null);
        }
        CustomerInvoiceListDTO it = (CustomerInvoiceListDTO) invoice;
        return OrderListActivity.title(it.getId(), it.getCustomer() != null ? it.getCustomer().getCustomerName() : null);
    }

    private CharSequence detail(Object invoice) {
        if (invoice instanceof DealerInvoiceDTO) {
            DealerInvoiceDTO it = (DealerInvoiceDTO) invoice;
            return OrderListActivity.detail(it.getDate(), it.getTotalAmount(), it.getApprovalStatus());
        }
        if (invoice instanceof DistributorInvoiceDTO) {
            DistributorInvoiceDTO it = (DistributorInvoiceDTO) invoice;
            return OrderListActivity.detail(it.getDate(), it.getTotalAmount(), it.getApprovalStatus());
        }
        CustomerInvoiceListDTO it = (CustomerInvoiceListDTO) invoice;
        // Customer rows show no status, so null is passed in its place.
        return OrderListActivity.detail(it.getDate(), it.getTotalAmount(), null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(TaskResult result) {
        // Results that arrive before onViewCreated has made the adapter, or after the fragment is
        // detached, are dropped.
        if (result == null || adapter == null || !isAdded()) return;
        Object data = result.getData();
        if (StringUtils2.isEqual(result.getKey(), DealerInvoiceListTask.requestId)) {
            // Each branch returns, so a result is handled under at most one key. Data of an
            // unexpected type leaves the list as it was.
            if (data instanceof DealerInvoiceListResponseData) layout.show(adapter, ((DealerInvoiceListResponseData) data).getContent(), Object.class);
            return;
        }
        if (StringUtils2.isEqual(result.getKey(), DealerInvoiceDetailsTask.requestId)) {
            if (data instanceof DealerInvoiceDTO) showDealerInvoice((DealerInvoiceDTO) data);
            return;
        }
        if (StringUtils2.isEqual(result.getKey(), DealerListTask.requestCode)) {
            // Only the List type is checked, not its elements; the unchecked cast assumes
            // DealerDTO entries.
            if (data instanceof List) newDealerInvoice((List<DealerDTO>) data);
            return;
        }
        if (StringUtils2.isEqual(result.getKey(), DealerInvoiceSaveTask.requestId) || StringUtils2.isEqual(result.getKey(), DealerInvoiceApproveTask.requestId)) {
            // An EmptyResult under either key gets no toast and no reload.
            if (data instanceof EmptyResult) return;
            // The key decides the message. A save shows "saved", and an approve shows "cancelled",
            // because this screen calls the approve task only to cancel.
            Toast.makeText(requireContext(), StringUtils2.isEqual(result.getKey(), DealerInvoiceSaveTask.requestId)
                    ? R.string.invoice_dealer_saved : R.string.invoice_dealer_cancelled, Toast.LENGTH_SHORT).show();
            loadDealerInvoices();
            return;
        }
        if (StringUtils2.isEqual(result.getKey(), CustomerInvoiceDetailsTask.resultKey)) {
            if (result.getData() instanceof CustomerInvoiceListDTO) showDetails((CustomerInvoiceListDTO) result.getData());
            return;
        }
        // Any other key is ignored. Both list tasks fill the adapter the same way.
        if (!StringUtils2.isEqual(result.getKey(), CustomerInvoiceListTask.resultKey)
                && !StringUtils2.isEqual(result.getKey(), DistributorInvoiceLoader.requestId)) return;
        layout.show(adapter, result.getData(), Object.class);
    }

    /** The invoice's lines (product, quantity, unit price, line total), then its totals. */
    private void showDetails(CustomerInvoiceListDTO invoice) {
        // Each item line ends with a newline and the totals come last. A null item list shows only
        // the totals, and an item with no product shows an empty name.
        StringBuilder text = new StringBuilder();
        if (invoice.getItems() != null) {
            for (CustomerInvoiceListDTO.ItemDto item : invoice.getItems()) {
                text.append(getString(R.string.invoice_details_item,
                        item.getProduct() != null ? item.getProduct().getName() : "",
                        DialogUtil.formatNumber(getContext(), item.getQuantity()),
                        DialogUtil.formatTaka(getContext(), R.string.common_taka_tv, item.getPrice()),
                        DialogUtil.formatTaka(getContext(), R.string.common_taka_tv, item.getTotalAmount()))).append('\n');
            }
        }
        text.append(getString(R.string.invoice_details_totals,
                DialogUtil.formatTaka(getContext(), R.string.common_taka_tv, invoice.getSubTotal()),
                DialogUtil.formatTaka(getContext(), R.string.common_taka_tv, invoice.getDiscountTotal()),
                DialogUtil.formatTaka(getContext(), R.string.common_taka_tv, invoice.getVatTotal()),
                DialogUtil.formatTaka(getContext(), R.string.common_taka_tv, invoice.getTotalAmount())));
        new AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.invoice_details_title, invoice.getId()))
                .setMessage(text)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /** The dealer invoice's parties, date, amount and status; one not cancelled can be cancelled here. */
    private void showDealerInvoice(DealerInvoiceDTO invoice) {
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.invoice_details_title, invoice.getId()))
                .setMessage(getString(R.string.invoice_dealer_details,
                        invoice.getDealer() != null ? invoice.getDealer().getName() : "",
                        invoice.getDistributor() != null ? invoice.getDistributor().getName() : "",
                        DialogUtil.textOrDash(getContext(), invoice.getDate()),
                        DialogUtil.formatTaka(getContext(), R.string.common_taka_tv, invoice.getTotalAmount()),
                        DialogUtil.textOrDash(getContext(), invoice.getApprovalStatus())))
                .setPositiveButton(R.string.ok, null);
        // Compares against the literal exactly. A null status therefore also gets the cancel
        // button.
        if (!"CANCELLED".equals(invoice.getApprovalStatus())) {
            dialog.setNegativeButton(R.string.invoice_dealer_cancel, (d, w) -> {
                // The request carries only the invoice id. Its result comes back under
                // DealerInvoiceApproveTask.requestId, which shows the cancelled toast and reloads.
                ApproveDisapproveDTO cancel = new ApproveDisapproveDTO();
                cancel.setId(invoice.getId());
                new DealerInvoiceApproveTask(requireContext(), this).approve(cancel);
            });
        }
        dialog.show();
    }

    /** The dealer, the distributor, then the amount of a new dealer invoice dated today, which is saved. */
    private void newDealerInvoice(List<DealerDTO> dealers) {
        // One DTO is created up front and filled by the nested callbacks in order: dealer, then
        // distributor, then amount and date.
        DealerInvoiceDTO invoice = new DealerInvoiceDTO();
        DialogUtil.choose(requireContext(), R.string.invoice_dealer_choose_dealer, dealers, DealerDTO::getName, dealer -> {
            invoice.setDealer(dealer);
            // The distributors are read from the local RetailerDataSource, not from the dealer
            // list result.
            DialogUtil.choose(requireContext(), R.string.invoice_dealer_choose_distributor, new RetailerDataSource(requireContext()).getAll(),
                    DistributorDTO::getName, distributor -> {
                        invoice.setDistributor(distributor);
                        EditText amount = DialogUtil.numberField(requireContext(), null);
                        new android.app.AlertDialog.Builder(requireContext())
                                .setTitle(R.string.payment_amount)
                                .setView(amount)
                                .setPositiveButton(R.string.label_save, (d, w) -> {
                                    // An empty amount, or one Double.valueOf rejects, closes the
                                    // dialog without saving. The dealer and distributor already
                                    // set are discarded along with the DTO.
                                    if (amount.getText().length() == 0) return;
                                    try {
                                        invoice.setTotalAmount(Double.valueOf(amount.getText().toString()));
                                    } catch (NumberFormatException e) {
                                        return;
                                    }
                                    // The date is set only after the amount parses, and it is
                                    // always today.
                                    invoice.setDate(DateUtils.today());
                                    // The save result arrives under
                                    // DealerInvoiceSaveTask.requestId, where onResult shows the
                                    // saved toast and reloads the dealer list.
                                    new DealerInvoiceSaveTask(requireContext(), this).save(invoice);
                                })
                                .setNegativeButton(R.string.action_dialog_cancel, null)
                                .show();
                    });
        });
    }
}
