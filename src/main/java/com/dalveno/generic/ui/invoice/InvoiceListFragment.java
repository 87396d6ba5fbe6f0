package com.dalveno.generic.ui.invoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerInvoiceListDTO;
import com.dalveno.generic.dto.DistributorInvoiceDTO;
import com.dalveno.generic.ui.ListLayout;
import com.dalveno.generic.ui.order.OrderListActivity;

import java.util.Calendar;

import app.databinding.DateRangeState;
import app.databinding.InvoiceFilter;
import app.invoice2.DistributorInvoiceLoader;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;
import invoice2.CustomerInvoiceDetailsTask;
import invoice2.CustomerInvoiceListTask;

/**
 * The invoices of this month so far (dest_customer_invoice_list): the customer (retailer) invoices,
 * or with IS_PRIMARY the distributor invoices, each with its customer or distributor, date, amount
 * and status. A customer invoice's row shows its lines and totals.
 */
public class InvoiceListFragment extends Fragment implements ResultListener {

    public static final String IS_PRIMARY = "IS_PRIMARY";

    private ArrayAdapter<Object> adapter;
    private ListLayout layout;

    private boolean isPrimary() {
        return getArguments() != null && getArguments().getBoolean(IS_PRIMARY, false);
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
            Object invoice = adapter.getItem(position);
            if (invoice instanceof CustomerInvoiceListDTO) {
                new CustomerInvoiceDetailsTask(requireContext(), this).fetchDetails(((CustomerInvoiceListDTO) invoice).getId());
            }
        });
        if (isPrimary()) {
            InvoiceFilter filter = new InvoiceFilter();
            filter.setThisMonth();
            DistributorInvoiceLoader task = new DistributorInvoiceLoader(requireContext(), this);
            task.setFilter(filter);
            task.load();
        } else {
            DateRangeState criteria = new DateRangeState();
            criteria.setStartDate(DateUtils.getMonthStart(Calendar.getInstance()));
            criteria.setEndDate(Calendar.getInstance());
            CustomerInvoiceListTask task = new CustomerInvoiceListTask(requireContext(), this);
            task.setCriteria(criteria);
            task.load();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        requireActivity().setTitle(isPrimary() ? R.string.invoice_list_distributor : R.string.invoice_list_customer);
    }

    private CharSequence title(Object invoice) {
        if (invoice instanceof DistributorInvoiceDTO) {
            DistributorInvoiceDTO it = (DistributorInvoiceDTO) invoice;
            return OrderListActivity.title(it.getId(), it.getDistributor() != null ? it.getDistributor().getName() : null);
        }
        CustomerInvoiceListDTO it = (CustomerInvoiceListDTO) invoice;
        return OrderListActivity.title(it.getId(), it.getCustomer() != null ? it.getCustomer().getCustomerName() : null);
    }

    private CharSequence detail(Object invoice) {
        if (invoice instanceof DistributorInvoiceDTO) {
            DistributorInvoiceDTO it = (DistributorInvoiceDTO) invoice;
            return OrderListActivity.detail(it.getDate(), it.getTotalAmount(), it.getApprovalStatus());
        }
        CustomerInvoiceListDTO it = (CustomerInvoiceListDTO) invoice;
        return OrderListActivity.detail(it.getDate(), it.getTotalAmount(), null);
    }

    @Override
    public void onResult(TaskResult result) {
        if (result == null || adapter == null || !isAdded()) return;
        if (StringUtils2.isEqual(result.getKey(), CustomerInvoiceDetailsTask.resultKey)) {
            if (result.getData() instanceof CustomerInvoiceListDTO) showDetails((CustomerInvoiceListDTO) result.getData());
            return;
        }
        if (!StringUtils2.isEqual(result.getKey(), CustomerInvoiceListTask.resultKey)
                && !StringUtils2.isEqual(result.getKey(), DistributorInvoiceLoader.requestId)) return;
        layout.show(adapter, result.getData(), Object.class);
    }

    /** The invoice's lines (product, quantity, unit price, line total), then its totals. */
    private void showDetails(CustomerInvoiceListDTO invoice) {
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
}
