/*
 * Builds one customer's screen from up to three server replies that reach onResult separately,
 * each kept in its own field and each redrawing the whole list. showCustomer rebuilds the rows and
 * rowActions together, one entry in each per row, so onRowClick can map a tapped position to its
 * action. Actions leave by intent, by HomeActivity in middleware mode, or by an asset fragment
 * placed over the list. Saving an edit runs a task whose reply starts the load again.
 */
package com.dalveno.generic.ui.customer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorLastVisitOrderDto;
import com.dalveno.generic.response.RetailerBalanceResponseData;
import com.dalveno.generic.response.RetailerLastVisitOrderResponseData;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.SimpleListActivity;
import com.dalveno.generic.ui.asset.AssetListFragment;
import com.dalveno.generic.ui.visit.VisitAddActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.PermissionChecker;
import app.menu.MenuItem2;
import app.model.Permission;
import app.model.VisitType;
import app.sync.TaskResult;
import app.task.CustomerAddTask;
import app.task.CustomerDetailsTask;
import app.task.RetailerBalanceTask;
import app.task.RetailerLastVisitOrderTask;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

/**
 * One customer's details: name, code, address and location, its balance and its last visit and
 * order, one labelled row each, then the actions on it (record a visit, edit, update photo,
 * installed assets, and with their permissions its fridges and fridge stock surveys). The customer comes in
 * CUSTOMER_DETAILS_KEY; when it has an id, its details are reloaded from the server, and the
 * passed customer is shown if that load fails.
 */
public class CustomerDetailsActivity extends SimpleListActivity {

    /**
     * Starts as the passed customer and is replaced by the server's copy when the details arrive;
     * the edit form writes into it in place before saving.
     */
    private CustomerDTO customer;
    /**
     * Null until the balance reply arrives; load does not clear it, so a reload keeps the previous
     * value until a new one comes.
     */
    private RetailerBalanceResponseData balance;
    private DistributorLastVisitOrderDto lastVisitOrder;
    /** What a tap on each shown row does; null for a row that only shows a value. */
    private final List<Runnable> rowActions = new ArrayList<>();

    /**
     * Null when the extra is missing or of another type, so every caller must handle null.
     */
    private CustomerDTO getPassedCustomer() {
        Object customer = getIntent().getSerializableExtra("CUSTOMER_DETAILS_KEY");
        return customer instanceof CustomerDTO ? (CustomerDTO) customer : null;
    }

    /**
     * The base class calls this in onCreate before load, while the customer field is still null,
     * so the title is read from the intent.
     */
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
        // Fills the field only on the first load; a reload after saving keeps the edited or
        // server-sent instance.
        if (customer == null) customer = getPassedCustomer();
        // With an id of null or -1 no request is made: only the passed fields are shown, and
        // showCustomer adds no actions for such a customer.
        if (customer == null || customer.getId() == null || customer.getId() == -1L) {
            showCustomer();
            return;
        }
        // The three tasks run side by side without their own progress dialogs; the first matching
        // reply calls showRows, which hides the base progress bar even while the others are
        // pending.
        CustomerDetailsTask task = new CustomerDetailsTask(this, this);
        task.setShowProgress(false);
        task.loadDetails(customer.getId());
        RetailerBalanceTask balanceTask = new RetailerBalanceTask(this, this);
        balanceTask.setShowProgress(false);
        balanceTask.loadBalance(customer.getId());
        RetailerLastVisitOrderTask lastVisitTask = new RetailerLastVisitOrderTask(this, this);
        lastVisitTask.setShowProgress(false);
        // This request carries no customer id; onResult picks this customer's entry out of the
        // reply.
        lastVisitTask.execute();
    }

    @Override
    public void onResult(TaskResult result) {
        if (result == null) return;
        Object data = result.getResult();
        // Each branch stores only data of the expected type, so a failed reply leaves the earlier
        // value in place and the passed customer still shows.
        if (StringUtils2.isSameRequest(result.getTaskId(), CustomerDetailsTask.requestTag)) {
            if (data instanceof CustomerDTO) customer = (CustomerDTO) data;
        } else if (StringUtils2.isSameRequest(result.getTaskId(), RetailerBalanceTask.requestTag)) {
            if (data instanceof RetailerBalanceResponseData) balance = (RetailerBalanceResponseData) data;
        } else if (StringUtils2.isSameRequest(result.getTaskId(), RetailerLastVisitOrderTask.requestTag)) {
            if (data instanceof RetailerLastVisitOrderResponseData) {
                // The reply covers the user's market: this customer's entry is the one naming it.
                for (DistributorLastVisitOrderDto item : ((RetailerLastVisitOrderResponseData) data).getContent()) {
                    // If several entries name this party, the last one wins. The id is non-null
                    // here because the tasks only start when it is.
                    if (customer.getId().equals(item.getPartyId())) lastVisitOrder = item;
                }
            }
        } else if (StringUtils2.isSameRequest(result.getTaskId(), CustomerAddTask.requestTag)) {
            // Saved or not, the details are read again so that they show what the server holds.
            setLoading(true);
            // Reloads all three parts, so the balance and last visit are refreshed as well as the
            // details.
            load();
            return;
        } else {
            // Replies from other tasks do not redraw the list.
            return;
        }
        showCustomer();
    }

    @Override
    protected void onRowClick(int position) {
        // The position can be -1 when the holder is not bound to a row, and value rows have a null
        // action; both are ignored.
        if (position >= 0 && position < rowActions.size() && rowActions.get(position) != null) {
            rowActions.get(position).run();
        }
    }

    private void showCustomer() {
        List<Row> rows = new ArrayList<>();
        // Cleared together with the new rows list. Every addRow or addAction appends exactly one
        // entry to each list, so position n in rows pairs with action n.
        rowActions.clear();
        if (customer != null) {
            addRow(rows, R.string.customer_details_name, customer.getCustomerName());
            addRow(rows, R.string.customer_details_code, customer.getCustomerCode());
            addRow(rows, R.string.customer_details_address, customer.getAddress());
            // Shown only when both coordinates are present, as "latitude, longitude".
            if (customer.getLatitude() != null && customer.getLongitude() != null) {
                addRow(rows, R.string.customer_details_location,
                        customer.getLatitude() + ", " + customer.getLongitude());
            }
            if (balance != null && balance.getBalance() != null) {
                addRow(rows, R.string.customer_details_balance,
                        DialogUtil.formatAmount(this, R.string.common_taka_tv, balance.getBalance()));
            }
            if (lastVisitOrder != null) {
                addRow(rows, R.string.customer_details_last_visit, lastVisitOrder.getVisitDate());
                // The last-order row needs an order date. The visit row before it is dropped by
                // addRow when the visit date is empty.
                if (lastVisitOrder.getOrderDate() != null) {
                    addRow(rows, R.string.label_last_order, getString(R.string.customer_details_last_order_value,
                            DialogUtil.formatAmount(this, R.string.common_taka_tv, lastVisitOrder.getOrderAmount()),
                            lastVisitOrder.getOrderDate()));
                }
            }
            // Uses the same id test as load: a customer without a server id gets no actions.
            if (customer.getId() != null && customer.getId() != -1L) {
                addAction(rows, R.string.label_customer_visit, () -> startActivity(new Intent(this, VisitAddActivity.class)
                        .putExtra("VISIT_FOR", VisitType.VISIT_FOR_CUSTOMER.getName()).putExtra("CUSTOMER_DETAILS_KEY", customer)));
                addAction(rows, R.string.label_edit, this::showEditForm);
                addAction(rows, R.string.customer_details_update_photo, () -> startActivity(
                        new Intent(this, UpdateCustomerImageActivity.class).putExtra("CUSTOMER_DETAILS_KEY", customer)));
                addAction(rows, R.string.customer_details_assets, this::showAssets);
                if (PermissionChecker.hasPermission(this, Permission.VIEW_FRIDGE)) {
                    addAction(rows, R.string.fridge_list_title, () -> showInHome(R.string.fridge_list_title, R.id.dest_fridge_list));
                }
                if (PermissionChecker.hasPermission(this, Permission.VIEW_STOCK_SURVEY)) {
                    addAction(rows, R.string.navigation_fridge_stock_survey_list, () -> showInHome(
                            R.string.navigation_fridge_stock_survey_list, R.id.dest_fridge_stock_survey_list));
                }
            }
        }
        showRows(rows);
    }

    /** Adds a row with the label as its title and the value below, when there is a value. */
    private void addRow(List<Row> rows, int labelRes, String value) {
        // An empty or null value adds nothing to either list, which keeps the two lists in step.
        if (StringUtils2.isNotEmpty(value)) {
            rows.add(new Row(getString(labelRes), value));
            rowActions.add(null);
        }
    }

    private void addAction(List<Row> rows, int labelRes, Runnable action) {
        // The null subtitle makes the row adapter hide the second line.
        rows.add(new Row(getString(labelRes), null));
        rowActions.add(action);
    }

    /** A plain form of the fields this screen edits; Save sends the customer with them to the server. */
    private void showEditForm() {
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText name = new EditText(this);
        name.setHint(R.string.customer_details_name);
        name.setText(customer.getCustomerName());
        form.addView(name);
        EditText address = new EditText(this);
        address.setHint(R.string.customer_details_address);
        address.setText(customer.getAddress());
        form.addView(address);
        new AlertDialog.Builder(this)
                .setTitle(R.string.label_edit)
                .setView(form)
                .setPositiveButton(R.string.label_save, (dialog, which) -> {
                    // The typed fields overwrite the shown customer before sending; the reload
                    // that the save reply triggers replaces it with the server's copy if the
                    // details load succeeds.
                    customer.setCustomerName(name.getText().toString().trim());
                    customer.setAddress(address.getText().toString().trim());
                    CustomerAddTask task = new CustomerAddTask(this, this);
                    task.setCustomer(customer);
                    task.execute();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** The customer's fridges or fridge stock surveys, which home's screens show. */
    private void showInHome(int titleRes, int destinationId) {
        Bundle args = new Bundle();
        args.putSerializable("CUSTOMER_DETAILS_KEY", customer);
        // HomeActivity opens destinationId as its first screen with these arguments. If the graph
        // lacks that destination, home closes at once.
        HomeActivity.showFrom(this, new MenuItem2(titleRes, 0, destinationId, args));
    }

    /** The customer's installed assets, over the rows; Back returns to them. */
    private void showAssets() {
        Bundle args = new Bundle();
        // This action is only added when the id is non-null, so the unboxing always has a value
        // here.
        args.putLong("CUSTOMER_ID_KEY", customer.getId());
        AssetListFragment fragment = new AssetListFragment();
        fragment.setArguments(args);
        // The fragment goes into the base class's frame over the rows; adding it to the back stack
        // makes Back remove it and show the rows again rather than close the screen.
        getSupportFragmentManager().beginTransaction().add(R.id.simple_list_frame, fragment)
                .addToBackStack(null).commit();
    }
}
