package com.dalveno.generic.ui.customer;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.ui.SimpleListActivity;

import java.util.ArrayList;
import java.util.List;

import app.sync.TaskResult;
import app.task.CustomerDetailsTask;
import app.visit2.StringUtils2;

/**
 * One customer's details: name, code, address and location, one labelled row each. The customer
 * comes in CUSTOMER_DETAILS_KEY; when it has an id, its details are reloaded from the server, and
 * the passed customer is shown if that load fails.
 */
public class CustomerDetailsActivity extends SimpleListActivity {

    private CustomerDTO getPassedCustomer() {
        Object customer = getIntent().getSerializableExtra("CUSTOMER_DETAILS_KEY");
        return customer instanceof CustomerDTO ? (CustomerDTO) customer : null;
    }

    @Override
    protected String getScreenTitle() {
        CustomerDTO customer = getPassedCustomer();
        if (customer != null && StringUtils2.isNotEmpty(customer.getCustomerName())) {
            return customer.getCustomerName();
        }
        return getString(R.string.customer_details_title);
    }

    @Override
    protected void load() {
        CustomerDTO customer = getPassedCustomer();
        if (customer == null || customer.getId() == null || customer.getId() == -1L) {
            showCustomer(customer);
            return;
        }
        CustomerDetailsTask task = new CustomerDetailsTask(this, this);
        task.setShowProgress(false);
        task.loadDetails(customer.getId());
    }

    @Override
    public void onResult(TaskResult result) {
        if (result == null || !StringUtils2.isSameRequest(result.getTaskId(), CustomerDetailsTask.requestTag)) return;
        if (result.getResult() instanceof CustomerDTO) {
            showCustomer((CustomerDTO) result.getResult());
        } else {
            showCustomer(getPassedCustomer());
        }
    }

    private void showCustomer(CustomerDTO customer) {
        List<Row> rows = new ArrayList<>();
        if (customer != null) {
            addRow(rows, R.string.customer_details_name, customer.getCustomerName());
            addRow(rows, R.string.customer_details_code, customer.getCustomerCode());
            addRow(rows, R.string.customer_details_address, customer.getAddress());
            if (customer.getLatitude() != null && customer.getLongitude() != null) {
                addRow(rows, R.string.customer_details_location,
                        customer.getLatitude() + ", " + customer.getLongitude());
            }
        }
        showRows(rows);
    }

    /** Adds a row with the label as its title and the value below, when there is a value. */
    private void addRow(List<Row> rows, int labelRes, String value) {
        if (StringUtils2.isNotEmpty(value)) {
            rows.add(new Row(getString(labelRes), value));
        }
    }
}
