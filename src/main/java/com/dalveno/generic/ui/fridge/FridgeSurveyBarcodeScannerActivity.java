package com.dalveno.generic.ui.fridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.microservice.FridgeStockSurveyRequestDto.StockSurveyProduct;
import com.dalveno.generic.ui.DalveNoBaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.QrProductParser;
import app.model2.CartItem;
import app.repository.ProductRepository;
import model.StockSurveyDetails;

/**
 * The fridge survey's scanner. No camera decoding is part of this build: each pack's QR text comes
 * into the code field as a keyboard-wedge scanner types it, or is typed. Add reads it
 * (QrProductParser) and names its product among the synced ones by code; Done hands the products
 * read back to the survey as DETAILS_KEY.
 */
public class FridgeSurveyBarcodeScannerActivity extends DalveNoBaseActivity {

    private final StockSurveyDetails details = new StockSurveyDetails();
    private List<CartItem> products = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        LinearLayout root = rootWithToolbar();
        setTitle(R.string.fridge_survey_scan_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        EditText codeView = new EditText(this);
        codeView.setHint(R.string.fridge_survey_scan_code);
        Button addButton = new Button(this), doneButton = new Button(this);
        addButton.setText(R.string.label_add);
        doneButton.setText(R.string.fridge_survey_scan_done);
        LinearLayout scannedView = new LinearLayout(this);
        scannedView.setOrientation(LinearLayout.VERTICAL);
        root.addView(codeView);
        root.addView(addButton);
        root.addView(scannedView);
        root.addView(doneButton);
        setContentView(root);

        ProductRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).getAllProducts()
                .observe(this, list -> products = list == null ? new ArrayList<>() : list);
        addButton.setOnClickListener(v -> {
            StockSurveyProduct product = read(codeView.getText().toString().trim());
            if (product == null) return;
            details.getProducts().add(product);
            TextView row = new TextView(this);
            row.setText(getString(R.string.fridge_survey_scan_row, product.getProductName(), product.getSerial()));
            scannedView.addView(row);
            codeView.setText(null);
        });
        doneButton.setOnClickListener(v -> {
            setResult(Activity.RESULT_OK, new Intent().putExtra("DETAILS_KEY", details));
            finish();
        });
    }

    /** The product of a code, named and priced as the synced product of its code; null, with a word why, for one that isn't. */
    private StockSurveyProduct read(String code) {
        StockSurveyProduct product = QrProductParser.parseStockSurveyProduct(code);
        if (product == null) {
            showToastRes(R.string.fridge_survey_scan_unreadable);
            return null;
        }
        for (CartItem item : products) {
            if (product.getProductCode().equals(item.getCode())) {
                product.setProductId(item.getId());
                product.setProductName(item.getName());
                product.setTradePrice(item.getTradePrice());
                return product;
            }
        }
        showToastRes(R.string.fridge_survey_scan_unknown);
        return null;
    }
}
