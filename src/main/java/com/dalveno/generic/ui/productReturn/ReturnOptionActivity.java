/*
 * Lists the distributors' product returns and builds new ones. load() fetches either the pending
 * returns or this month's, and onResult sends every task reply on by its key or its data type: the
 * list goes to showReturns, and a tapped row's return goes to showDetails. A new return runs from
 * the distributor choice to chooseStock. From there it goes either through a stock advice task,
 * chooseProduct, a serial advice loader and showAdvice, or through askSerials and showSerials.
 * Both paths end in submit, and a successful submit reloads the list. The chosen distributor and
 * stockType are kept in fields between these asynchronous steps, so submit uses whatever
 * chooseStock last set.
 */
package com.dalveno.generic.ui.productReturn;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DalleVikDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.ProductAndSerialDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductDeliveryAdviceDTO;
import com.dalveno.generic.ui.SimpleListActivity;
import com.dalveno.generic.ui.order.OrderListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dallevik.DalleVikListLoader;
import app.dallevik.DalleVikSubmitTask;
import app.dallevik.DistributorDalleVikTask;
import app.dallevik.MainStockAdviceTask;
import app.dallevik.ProductAndSerialListTask;
import app.dallevik.ReturnStockAdviceTask;
import app.dallevik.SerialAdviceFromMainStockLoader;
import app.dallevik.SerialAdviceFromReturnStockLoader;
import app.dao.RetailerDataSource;
import app.databinding.DalleVikFilter;
import app.model.ApprovalStatus;
import app.model.FeatureKey;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

/**
 * The distributors' product returns (module RETURN). Extra TYPE RETURN_LIST_FROM_REPORT (report
 * menu) lists this month's returns, PENDING_RETURN_LIST (pending menu) those still waiting for
 * approval. A row shows the return's lines. "New return" takes a distributor, then what it returns:
 * a product the server advises from its main or its return stock, with the quantity and serials
 * advised, or the products that serial numbers name; the return is then submitted.
 */
public class ReturnOptionActivity extends SimpleListActivity {
    /**
     * Stock type values sent with a submitted return and compared when one is shown; a return by
     * serial numbers carries null instead.
     */
    private static final String MAIN_STOCK = "MAIN_STOCK", RETURN_STOCK = "RETURN_STOCK";
    private boolean pending;
    /**
     * Parallel to the rows shown, so the return at index i is the one behind row i; this is how
     * onRowClick turns a position into an id.
     */
    private final List<DalleVikDTO> returns = new ArrayList<>();
    /**
     * Set by chooseStock and read by the later dialogs and by submit; choosing again replaces it
     * for any flow still waiting on a reply.
     */
    private DistributorDTO distributor;
    private String stockType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate runs. Any other TYPE value, or none, means this month's
        // returns.
        pending = "PENDING_RETURN_LIST".equals(getIntent().getStringExtra("TYPE"));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getScreenTitle() {
        return FeatureKey.RETURN.getDisplayName();
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.return_list_empty);
    }

    @Override
    protected void load() {
        DalleVikFilter filter = new DalleVikFilter();
        // pending chooses which of the two lists the filter asks for.
        filter.setPendingOrThisMonth(pending);
        DalleVikListLoader task = new DalleVikListLoader(this, this);
        task.setFilter(filter);
        task.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_new_return, Menu.NONE, R.string.return_new);
        return super.onCreateOptionsMenu(menu);
    }

    /** "New return": the synced distributors to choose from come first. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_new_return) return super.onOptionsItemSelected(item);
        // The distributors come from RetailerDataSource.getAll, and the one chosen is handed to
        // chooseStock.
        DialogUtil.choose(this, R.string.return_choose_distributor, new RetailerDataSource(this).getAll(), DistributorDTO::getName, this::chooseStock);
        return true;
    }

    @Override
    protected void onRowClick(int position) {
        // The fetched return comes back through onResult as a DalleVikDTO and is shown by
        // showDetails.
        new DistributorDalleVikTask(this, this).fetchDetails(returns.get(position).getId());
    }

    @Override
    public void onResult(TaskResult result) {
        // A null result is ignored.
        if (result == null) return;
        Integer key = result.getKey();
        Object data = result.getData();
        // The checks run in order and the first match wins: the two advice task ids, then any
        // ProductDeliveryAdviceDTO payload whatever its key, the serial lookup, any DalleVikDTO
        // payload, the list loader, and last a submit answered with true. A submit answered
        // otherwise, or an unknown key, does nothing.
        if (StringUtils2.isSameRequest(key, MainStockAdviceTask.taskId) || StringUtils2.isSameRequest(key, ReturnStockAdviceTask.taskId)) {
            // The cast is unchecked; a reply that is not a List is dropped.
            if (data instanceof List) chooseProduct((List<ProductDTO>) data);
        } else if (data instanceof ProductDeliveryAdviceDTO) { // the serial advice of either stock
            showAdvice((ProductDeliveryAdviceDTO) data);
        } else if (StringUtils2.isSameRequest(key, ProductAndSerialListTask.taskId)) {
            if (data instanceof List) showSerials((List<ProductAndSerialDTO>) data);
        } else if (data instanceof DalleVikDTO) {
            showDetails((DalleVikDTO) data);
        } else if (StringUtils2.isSameRequest(key, DalleVikListLoader.requestCode)) {
            showReturns(data);
        } else if (StringUtils2.isSameRequest(key, DalleVikSubmitTask.taskId) && Boolean.TRUE.equals(data)) {
            Toast.makeText(this, R.string.return_replace_add_submit_successful, Toast.LENGTH_SHORT).show();
            // Shows the loading state and reloads, so the new return appears in the list.
            setLoading(true);
            load();
        }
    }

    /**
     * Rebuilds returns and rows together so their positions stay aligned. A reply that is not a
     * list leaves both empty, and every element must be a DalleVikDTO or the cast throws.
     */
    private void showReturns(Object data) {
        returns.clear();
        List<Row> rows = new ArrayList<>();
        if (data instanceof List) {
            for (Object item : (List<?>) data) {
                DalleVikDTO dalleVik = (DalleVikDTO) item;
                returns.add(dalleVik);
                // A return without a distributor passes a null name to the title.
                rows.add(new Row(OrderListActivity.title(dalleVik.getId(), dalleVik.getDistributor() != null ? dalleVik.getDistributor().getName() : null),
                        OrderListActivity.detail(dalleVik.getDate(), null, dalleVik.getApprovalStatus())));
            }
        }
        showRows(rows);
    }

    /** Main or return stock: the products the server advises; by serial numbers: the numbers typed. */
    private void chooseStock(DistributorDTO chosen) {
        distributor = chosen;
        String[] ways = {getString(R.string.return_from_main_stock), getString(R.string.return_from_return_stock), getString(R.string.return_by_serial)};
        new AlertDialog.Builder(this)
                .setTitle(chosen.getName())
                .setItems(ways, (d, which) -> {
                    // Positions follow the ways array: 0 is main stock, 1 is return stock, and 2
                    // is by serial, which leaves stockType null.
                    stockType = which == 0 ? MAIN_STOCK : which == 1 ? RETURN_STOCK : null;
                    if (which == 0) {
                        // Both advice tasks reply with a product list, which onResult passes to
                        // chooseProduct.
                        MainStockAdviceTask task = new MainStockAdviceTask(this, this);
                        task.setDistributor(distributor);
                        task.execute();
                    } else if (which == 1) {
                        ReturnStockAdviceTask task = new ReturnStockAdviceTask(this, this);
                        task.setDistributor(distributor);
                        task.execute();
                    } else {
                        askSerials();
                    }
                })
                .setNegativeButton(R.string.action_dialog_cancel, null)
                .show();
    }

    private void chooseProduct(List<ProductDTO> products) {
        // An empty advice ends the flow with a message.
        if (products.isEmpty()) {
            DialogUtil.showMessage(this, R.string.return_no_product);
            return;
        }
        DialogUtil.choose(this, R.string.label_product, products, ProductDTO::getName, product -> {
            // Any stockType other than MAIN_STOCK uses the return-stock loader. Both loaders reply
            // with a ProductDeliveryAdviceDTO, which onResult passes to showAdvice.
            if (MAIN_STOCK.equals(stockType)) {
                SerialAdviceFromMainStockLoader loader = new SerialAdviceFromMainStockLoader(this, this);
                loader.setDistributor(distributor);
                loader.setProduct(product);
                loader.load();
            } else {
                SerialAdviceFromReturnStockLoader loader = new SerialAdviceFromReturnStockLoader(this, this);
                loader.setDistributor(distributor);
                loader.setProduct(product);
                loader.load();
            }
        });
    }

    /** The advised quantity, which the user may lower, and serials; "Submit" returns them. */
    private void showAdvice(ProductDeliveryAdviceDTO advice) {
        // The field starts with the advised quantity.
        EditText quantity = DialogUtil.numberField(this, advice.getQuantity());
        new AlertDialog.Builder(this)
                .setTitle(R.string.return_advice_title)
                .setMessage(describe(this, advice))
                .setView(quantity)
                .setPositiveButton(R.string.label_submit, (d, w) -> {
                    // An empty field closes the dialog without submitting.
                    if (quantity.getText().length() == 0) return;
                    double amount;
                    try {
                        amount = Double.valueOf(quantity.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Input that is zero, negative or above the advice is dropped the same way.
                    // For example, with 5 advised, typing 3 submits one line of 3, and typing 6
                    // submits nothing.
                    if (amount <= 0 || amount > advice.getQuantity()) return;
                    OrderDetailsBaseDTO line = new OrderDetailsBaseDTO();
                    line.setProduct(advice.getProduct());
                    line.setQuantity(amount);
                    // The whole advised serial list goes with the line, even when the quantity was
                    // lowered.
                    submit(Collections.singletonList(line), advice.getSerialList());
                })
                .setNegativeButton(R.string.action_dialog_cancel, null)
                .show();
    }

    /** The advised quantity of the product, and its serials. */
    static String describe(Context context, ProductDeliveryAdviceDTO advice) {
        // A product without a name shows as an empty string; the serial line is added only when
        // the list is not empty.
        String text = context.getString(R.string.return_advice_quantity, advice.getProduct() != null ? advice.getProduct().getName() : "",
                DialogUtil.formatNumber(context, advice.getQuantity()));
        if (advice.getSerialList() != null && !advice.getSerialList().isEmpty()) {
            text += "\n" + context.getString(R.string.return_advice_serials, TextUtils.join(", ", advice.getSerialList()));
        }
        return text;
    }

    private void askSerials() {
        EditText serials = new EditText(this);
        serials.setHint(R.string.return_serials_hint);
        new AlertDialog.Builder(this)
                .setTitle(R.string.return_by_serial)
                .setView(serials)
                .setPositiveButton(R.string.ok, (d, w) -> {
                    List<String> typed = new ArrayList<>();
                    // The input is split on commas and trimmed, so " A1, ,B2 " gives [A1, B2]. An
                    // input with no serials still sends an empty list.
                    for (String serial : serials.getText().toString().split(",")) {
                        if (!serial.trim().isEmpty()) typed.add(serial.trim());
                    }
                    // Uses the distributor chooseStock set; the reply reaches showSerials through
                    // onResult.
                    new ProductAndSerialListTask(this, this).fetchBySerials(typed, distributor.getId());
                })
                .setNegativeButton(R.string.action_dialog_cancel, null)
                .show();
    }

    /** The products the serials name, a line of one each; "Submit" returns them. */
    private void showSerials(List<ProductAndSerialDTO> found) {
        // No matching products ends the flow with a message.
        if (found.isEmpty()) {
            DialogUtil.showMessage(this, R.string.return_no_product);
            return;
        }
        List<OrderDetailsBaseDTO> lines = new ArrayList<>();
        List<String> serials = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        for (ProductAndSerialDTO item : found) {
            OrderDetailsBaseDTO line = new OrderDetailsBaseDTO();
            line.setProduct(item.getProduct());
            // Each serial counts as one unit, so three serials of the same product give three
            // lines of 1, not one line of 3.
            line.setQuantity(1.0);
            lines.add(line);
            // serials is filled in step with lines, so the serial at index i belongs to line i.
            serials.add(item.getSerial());
            if (text.length() > 0) text.append('\n');
            text.append(getString(R.string.return_details_item, item.getProduct() != null ? item.getProduct().getName() : "", item.getSerial()));
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.return_advice_title)
                .setMessage(text)
                .setPositiveButton(R.string.label_submit, (d, w) -> submit(lines, serials))
                .setNegativeButton(R.string.action_dialog_cancel, null)
                .show();
    }

    /**
     * stockType is whatever chooseStock left, null for a return by serials, and the date is today.
     * onResult recognises the reply by DalleVikSubmitTask.taskId.
     */
    private void submit(List<OrderDetailsBaseDTO> lines, List<String> serials) {
        DalleVikDTO dalleVik = new DalleVikDTO();
        dalleVik.setDistributorId(distributor.getId());
        dalleVik.setDate(DateUtils.today());
        dalleVik.setStockType(stockType);
        dalleVik.setItems(lines);
        dalleVik.setSerialList(serials);
        new DalleVikSubmitTask(this, this).submitReturn(dalleVik);
    }

    private void showDetails(DalleVikDTO dalleVik) {
        StringBuilder text = new StringBuilder(getString(R.string.return_details_distributor,
                dalleVik.getDistributor() != null ? dalleVik.getDistributor().getName() : "", dalleVik.getDate(), dalleVik.getApprovalStatus()));
        if (dalleVik.getStockType() != null) {
            // The stock line appears only when a type is set, and any type other than RETURN_STOCK
            // is labelled main stock.
            text.append('\n').append(getString(R.string.return_details_stock, getString(RETURN_STOCK.equals(dalleVik.getStockType())
                    ? R.string.return_from_return_stock : R.string.return_from_main_stock)));
        }
        // The return's lines are written into the same text by
        // RetailerReturnListFragment.appendLines.
        RetailerReturnListFragment.appendLines(this, text, dalleVik.getItems());
        if (dalleVik.getSerialList() != null && !dalleVik.getSerialList().isEmpty()) {
            text.append('\n').append(getString(R.string.return_advice_serials, TextUtils.join(", ", dalleVik.getSerialList())));
        }
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.return_details_title, dalleVik.getId()))
                .setMessage(text)
                .setNeutralButton(R.string.ok, null)
                .show();
    }
}
