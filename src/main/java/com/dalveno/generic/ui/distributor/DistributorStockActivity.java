package com.dalveno.generic.ui.distributor;

import android.content.DialogInterface;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorStockDTO;
import com.dalveno.generic.dto.DistributorStockTransactionDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductStockDTO;
import com.dalveno.generic.dto.ReturnStockDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.ui.SimpleListActivity;

import java.util.ArrayList;
import java.util.List;

import app.dao.ProductDataSource;
import app.stock.DistributorReturnStockPresenter;
import app.stock.ProductStockPresenter;
import app.sync.TaskResult;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

/**
 * A distributor's stock (DISTRIBUTOR_ID_KEY): its stock entries, its products' current stock and its
 * return stock, each under a heading (with the empty text when it has none), then the action that
 * records a stock transaction; after a saved one the stock is read again.
 */
public class DistributorStockActivity extends SimpleListActivity {

    /** Each part's rows once its reply is in (null until then). */
    private List<Row> stock, productStock, returnStock;
    private int recordRow;
    private AlertDialog form;

    private long getDistributorId() {
        return getIntent().getLongExtra("DISTRIBUTOR_ID_KEY", -1L);
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.distributor_stock_title);
    }

    @Override
    protected void load() {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setDistributorId(getDistributorId());
        new app.stock.DistributorStockPresenter(this, this).loadDistributorStock(getDistributorId());
        new ProductStockPresenter(this, this).loadProductStock(criteria);
        new DistributorReturnStockPresenter(this, this).loadReturnStock(criteria);
    }

    @Override
    public void onResult(TaskResult result) {
        if (result == null) return;
        Object data = result.getResult();
        List<?> items = data instanceof List ? (List<?>) data : new ArrayList<>(); // an EmptyResult: none
        if (StringUtils2.isSameRequest(result.getTaskId(), app.stock.DistributorStockPresenter.requestCode)) {
            stock = new ArrayList<>();
            for (Object item : items) stock.add(row(((DistributorStockDTO) item).getProduct(), ((DistributorStockDTO) item).getQuantity()));
        } else if (StringUtils2.isSameRequest(result.getTaskId(), ProductStockPresenter.requestCode)) {
            productStock = new ArrayList<>();
            for (Object item : items) productStock.add(row(((ProductStockDTO) item).getProduct(), ((ProductStockDTO) item).getQuantity()));
        } else if (StringUtils2.isSameRequest(result.getTaskId(), DistributorReturnStockPresenter.requestCode)) {
            returnStock = new ArrayList<>();
            for (Object item : items) returnStock.add(row(((ReturnStockDTO) item).getProduct(), ((ReturnStockDTO) item).getQuantity()));
        } else if (StringUtils2.isSameRequest(result.getTaskId(), app.stock2.DistributorStockPresenter.requestCode)) {
            // A refused save keeps the form open; a saved one closes it and shows the new stock.
            if (!(data instanceof BaseAddResponse)) return;
            form.dismiss();
            setLoading(true);
            load();
            return;
        }
        showStock();
    }

    private Row row(ProductDTO product, Double quantity) {
        return new Row(product == null ? "" : product.getName(),
                getString(R.string.distributor_stock_quantity, DialogUtil.formatNumber(this, quantity)));
    }

    @Override
    protected void onRowClick(int position) {
        if (position == recordRow) showTransactionForm();
    }

    private void showStock() {
        List<Row> rows = new ArrayList<>();
        addPart(rows, R.string.distributor_stock_entries, stock);
        addPart(rows, R.string.distributor_stock_current, productStock);
        addPart(rows, R.string.distributor_stock_returns, returnStock);
        recordRow = rows.size();
        rows.add(new Row(getString(R.string.distributor_stock_record), null));
        showRows(rows);
    }

    /** The part's heading, then its rows, or the empty text once its reply holds none. */
    private void addPart(List<Row> rows, int headingRes, List<Row> part) {
        rows.add(new Row(getString(headingRes), null));
        if (part != null && part.isEmpty()) rows.add(new Row(getEmptyText(), null));
        if (part != null) rows.addAll(part);
    }

    /** A plain form: a synced product and a quantity (negative to take stock out); Save sends it. */
    private void showTransactionForm() {
        List<ProductDTO> products = new ProductDataSource(this).getAll();
        List<String> names = new ArrayList<>();
        for (ProductDTO product : products) names.add(product.getName());
        LinearLayout fields = new LinearLayout(this);
        fields.setOrientation(LinearLayout.VERTICAL);
        Spinner productSpinner = new Spinner(this);
        productSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        fields.addView(productSpinner);
        EditText quantity = new EditText(this);
        quantity.setHint(R.string.distributor_stock_quantity_hint);
        quantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        fields.addView(quantity);
        form = new AlertDialog.Builder(this)
                .setTitle(R.string.distributor_stock_record)
                .setView(fields)
                .setPositiveButton(R.string.label_save, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // Save leaves the form open: onResult closes it once the server has stored the transaction.
        form.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            int picked = productSpinner.getSelectedItemPosition();
            Double typed;
            try {
                typed = Double.valueOf(quantity.getText().toString().trim());
            } catch (NumberFormatException e) {
                return; // no number typed: nothing to send
            }
            if (picked < 0) return;
            DistributorStockTransactionDTO transaction = new DistributorStockTransactionDTO();
            transaction.setDistributorId(getDistributorId());
            transaction.setProductId(products.get(picked).getId());
            transaction.setQuantity(typed);
            new app.stock2.DistributorStockPresenter(this, this).addStockTransaction(transaction);
        });
    }
}
