/*
 * Builds a form in code for one sample requisition and keeps that single requisition object across
 * every Save and Submit. Products come from a repository LiveData. Picking one opens a quantity
 * dialog, which appends a detail line and a text row for it. fill copies the detail lines and the
 * trimmed note into the requisition before each task call. The first Save creates a draft, and the
 * Long it returns becomes the requisition's id, which turns later Saves into updates. onResult
 * tells a submit reply apart from a save or update reply by its key.
 */
package com.dalveno.generic.ui.requisition;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.SampleRequisitionDTO;
import com.dalveno.generic.ui.DalveNoBaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.mapper.ProductMapper;
import app.model.FeatureKey;
import app.model2.CartItem;
import app.model2.Site;
import app.repository.ProductRepository;
import app.requisition.SampleRequisitionCreateTask;
import app.requisition.SampleRequisitionSaveTask;
import app.requisition.SampleRequisitionUpdateTask;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.StringUtils2;
import mapper.ProjectHelper;

/**
 * A new sample requisition, for the site a site's menu opens it for (IS_FOR_PROJECT, "site"): the
 * products picked among the synced ones with their quantities, and a note. Save keeps it as a draft
 * (SampleRequisitionSaveTask, then SampleRequisitionUpdateTask once it has an id); Submit sends it
 * (SampleRequisitionCreateTask) and closes the screen.
 */
public class SampleRequisitionAddActivity extends DalveNoBaseActivity implements ResultListener {

    /**
     * The same instance is sent by every save, update and submit. So an id stored after the first
     * save goes with each later call, including Submit.
     */
    private final SampleRequisitionDTO requisition = new SampleRequisitionDTO();
    /**
     * Lines are kept in the order added and are never removed here. Picking the same product twice
     * gives two separate lines.
     */
    private final List<OrderDetailsBaseDTO> details = new ArrayList<>();
    /**
     * This is replaced by each list the repository emits. Until the first one arrives it is empty,
     * so the product dialog lists nothing.
     */
    private List<CartItem> products = new ArrayList<>();
    private LinearLayout detailView;
    private EditText noteView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        LinearLayout root = rootWithToolbar();
        setTitle(FeatureKey.SAMPLE_REQUISITION.getDisplayName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent().getBooleanExtra("IS_FOR_PROJECT", false)) {
            Site site = (Site) getIntent().getSerializableExtra("site");
            requisition.setProject(ProjectHelper.toProject(site));
            TextView siteView = new TextView(this);
            siteView.setText(site == null ? null : site.getName());
            root.addView(siteView);
        }
        Button addButton = new Button(this), saveButton = new Button(this), submitButton = new Button(this);
        addButton.setText(R.string.sample_requisition_add_product);
        saveButton.setText(R.string.sample_requisition_save_draft);
        submitButton.setText(R.string.label_submit);
        detailView = new LinearLayout(this);
        detailView.setOrientation(LinearLayout.VERTICAL);
        noteView = new EditText(this);
        noteView.setHint(R.string.sample_requisition_note);
        root.addView(addButton);
        root.addView(detailView);
        root.addView(noteView);
        root.addView(saveButton);
        root.addView(submitButton);
        setContentView(root);

        // The observer is tied to this activity's lifecycle. A null list becomes an empty one, so
        // pickProduct never reads the size of null.
        ProductRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).getAllProducts()
                .observe(this, list -> products = list == null ? new ArrayList<>() : list);
        addButton.setOnClickListener(v -> pickProduct());
        saveButton.setOnClickListener(v -> save());
        // Submit sends the current lines and note straight to the create task, carrying the draft
        // id if a Save already set one.
        submitButton.setOnClickListener(v -> new SampleRequisitionCreateTask(this, this).create(fill()));
    }

    /** Picks one of the synced products, then asks for its quantity. */
    private void pickProduct() {
        // Names are built in the same order as products, so the tapped index which picks the
        // matching product.
        String[] names = new String[products.size()];
        for (int i = 0; i < names.length; i++) names[i] = products.get(i).getName();
        new AlertDialog.Builder(this)
                .setTitle(R.string.label_product)
                .setItems(names, (dialog, which) -> askQuantity(products.get(which)))
                .show();
    }

    private void askQuantity(CartItem product) {
        EditText quantity = new EditText(this);
        // A plain number input type allows digits only, so "12" parses to 12.0.
        quantity.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this)
                .setTitle(product.getName())
                .setView(quantity)
                .setPositiveButton(R.string.action_dialog_ok, (dialog, which) -> {
                    // A number field holds digits only; a blank one adds nothing.
                    if (quantity.getText().length() == 0) return;
                    OrderDetailsBaseDTO detail = new OrderDetailsBaseDTO();
                    detail.setProduct(ProductMapper.toProduct(product));
                    detail.setQuantity(Double.valueOf(quantity.getText().toString()));
                    details.add(detail);
                    TextView row = new TextView(this);
                    row.setText(getString(R.string.sample_requisition_detail_row, product.getName(),
                            StringUtils2.formatLong(detail.getQuantity().longValue())));
                    detailView.addView(row);
                })
                .setNegativeButton(R.string.action_dialog_cancel, null)
                .show();
    }

    /**
     * Sets all lines added so far and the trimmed note on the requisition, then returns that same
     * object.
     */
    private SampleRequisitionDTO fill() {
        requisition.setDetailList(details);
        requisition.setNote(noteView.getText().toString().trim());
        return requisition;
    }

    /** A draft is saved once; after that the same requisition is updated. */
    private void save() {
        // The id stays null until a save reply stores it.
        if (requisition.getId() == null) {
            new SampleRequisitionSaveTask(this, this).save(fill());
        } else {
            new SampleRequisitionUpdateTask(this, this).update(fill());
        }
    }

    @Override
    public void onResult(TaskResult result) {
        if (!(result.getData() instanceof Long)) return; // the task has shown the error
        // Only a create reply closes the screen. Any other Long reply, from save or update, is
        // stored as the id, so the next Save goes to update.
        if (StringUtils2.isEqual(result.getKey(), SampleRequisitionCreateTask.requestTag)) {
            showToastRes(R.string.sample_requisition_submitted);
            finish();
        } else {
            requisition.setId((Long) result.getData());
            showToastRes(R.string.sample_requisition_saved);
        }
    }
}
