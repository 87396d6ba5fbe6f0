/*
 * Each request here (dealer list, details, dealer types, add, save) answers through onResult,
 * which tells the replies apart by task id and by the type of their data. The dealers list holds
 * the DealerDTOs in the same order as the rows on screen, so a row position indexes straight into
 * it. The form takes two steps: openForm records the dealer in editing and asks for the dealer
 * types, and only the types reply builds the dialog. That dialog is kept in form so that a
 * successful add or save can close it.
 */
package com.dalveno.generic.ui.dealer;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.DealerTypeDTO;
import com.dalveno.generic.response.BaseAddResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.model.FeatureKey;
import app.sync.TaskResult;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;
import com.dalveno.generic.ui.SimpleListActivity;
import dealer.DealerAddTask;
import dealer.DealerDetailsTask;
import dealer.DealerListTask;
import dealer.DealerSaveTask;
import dealer.DealerTypeListTask;

/**
 * The dealer list (dashboard quick action "Dealer"): the dealers the server lists for the user, each
 * with its code and dealer type. A row shows the dealer's details, from which Edit opens the dealer's
 * form; the toolbar's add action opens an empty one. A saved form lists the dealers again. Opened as a
 * picker (SELECT_ONLY), a row hands its dealer back as DEALER_DETAILS_KEY.
 */
public class DealerListActivity extends SimpleListActivity {

    /**
     * Rebuilt together with the rows in onResult, in the same order, so onRowClick reads a row's
     * dealer by its position; items that are not DealerDTOs are in neither.
     */
    private final List<DealerDTO> dealers = new ArrayList<>();
    /** The dealer the form edits, null for a new one. */
    private DealerDTO editing;
    /**
     * The open add or edit dialog, set by showForm and dismissed when an add or save reply
     * arrives.
     */
    private AlertDialog form;

    @Override
    protected String getScreenTitle() {
        return FeatureKey.DEALER.getDisplayName();
    }

    @Override
    protected void load() {
        // The task shows no progress of its own; its reply comes back to onResult under
        // DealerListTask's request code.
        DealerListTask task = new DealerListTask(this, this);
        task.setShowProgress(false);
        task.load();
    }

    @Override
    protected void onRowClick(int position) {
        // In picker mode the row's dealer goes back as the result and the screen closes without
        // fetching details; otherwise the details are fetched by id and shown by showDetails when
        // the reply arrives.
        if (getIntent().getBooleanExtra("SELECT_ONLY", false)) {
            setResult(RESULT_OK, new Intent().putExtra("DEALER_DETAILS_KEY", dealers.get(position)));
            finish();
            return;
        }
        new DealerDetailsTask(this, this).fetchDealer(dealers.get(position).getId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // R.id.action_add is the id onOptionsItemSelected checks; returning true lets the menu
        // show.
        menu.add(Menu.NONE, R.id.action_add, Menu.NONE, R.string.dealer_add_title)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            // A null dealer starts a blank form whose fresh DTO decides between add and save by
            // its id.
            openForm(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The form opens once the dealer types it offers are in. */
    private void openForm(DealerDTO dealer) {
        // Stored before the request because showForm only runs later, from the types reply; a
        // second openForm before that reply replaces it.
        editing = dealer;
        new DealerTypeListTask(this, this).load();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(TaskResult result) {
        // A reply whose id matches but whose data has another type falls through the branches and,
        // matching no other id, is ignored.
        if (result == null) return;
        Object data = result.getResult();
        if (StringUtils2.isSameRequest(result.getTaskId(), DealerDetailsTask.requestCode) && data instanceof DealerDTO) {
            showDetails((DealerDTO) data);
        } else if (StringUtils2.isSameRequest(result.getTaskId(), DealerTypeListTask.requestCode) && data instanceof List) {
            showForm((List<DealerTypeDTO>) data);
        } else if (StringUtils2.isSameRequest(result.getTaskId(), DealerAddTask.requestCode) && data instanceof BaseAddResponse
                || StringUtils2.isSameRequest(result.getTaskId(), DealerSaveTask.requestCode) && data instanceof Long) {
            // A refused save keeps the form open; a saved one closes it, and an edited dealer's details show again.
            form.dismiss();
            // The list task runs without its own progress, so the loading state is set here before
            // the reload; a Long reply, from the save, is the id whose details are fetched again.
            setLoading(true);
            load();
            if (data instanceof Long) new DealerDetailsTask(this, this).fetchDealer((Long) data);
        } else if (StringUtils2.isSameRequest(result.getTaskId(), DealerListTask.requestCode)) {
            // Both the dealers and the rows start over on each list reply; a payload that is not a
            // List leaves both empty before showRows.
            dealers.clear();
            List<Row> rows = new ArrayList<>();
            if (data instanceof List) {
                for (Object item : (List<?>) data) {
                    if (item instanceof DealerDTO) {
                        DealerDTO dealer = (DealerDTO) item;
                        dealers.add(dealer);
                        // The title is the dealer's name; the detail is the code and the type name
                        // through R.string.dealer_row, each passed raw, null included, to
                        // getDisplayText.
                        rows.add(new Row(dealer.getName(), getString(R.string.dealer_row, DialogUtil.getDisplayText(this, dealer.getCode()), typeName(dealer))));
                    }
                }
            }
            showRows(rows);
        }
    }

    private String typeName(DealerDTO dealer) {
        // Null goes to getDisplayText both for a dealer without a type and for a type without a
        // name.
        return DialogUtil.getDisplayText(this, dealer.getDealerType() == null ? null : dealer.getDealerType().getName());
    }

    private void showDetails(DealerDTO dealer) {
        // Edit passes this same DTO to openForm, so the form later changes this object.
        new AlertDialog.Builder(this)
                .setTitle(dealer.getName())
                .setMessage(getString(R.string.dealer_details, DialogUtil.getDisplayText(this, dealer.getCode()), typeName(dealer), DialogUtil.getDisplayText(this, dealer.getAddress())))
                .setPositiveButton(R.string.label_edit, (d, w) -> openForm(dealer))
                .show();
    }

    /** A plain form: name, code and one of the dealer types, filled in with the edited dealer's. */
    private void showForm(List<DealerTypeDTO> types) {
        // The fields are built in code, in this order: name, code, then the type spinner.
        LinearLayout fields = new LinearLayout(this);
        fields.setOrientation(LinearLayout.VERTICAL);
        EditText name = new EditText(this);
        name.setHint(R.string.dealer_name);
        fields.addView(name);
        EditText code = new EditText(this);
        code.setHint(R.string.dealer_code);
        fields.addView(code);
        List<String> names = new ArrayList<>();
        // Spinner positions match the types one to one, so a picked position indexes types
        // directly.
        for (DealerTypeDTO type : types) names.add(type.getName());
        Spinner typeSpinner = new Spinner(this);
        typeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        fields.addView(typeSpinner);
        if (editing != null) {
            name.setText(editing.getName());
            code.setText(editing.getCode());
            // If several types share the dealer's type id, the last one is selected; with no match
            // the spinner keeps its first entry.
            for (int i = 0; i < types.size(); i++) {
                if (editing.getDealerType() != null && Objects.equals(types.get(i).getId(), editing.getDealerType().getId())) {
                    typeSpinner.setSelection(i);
                }
            }
        }
        // When editing, Save writes into the edited DTO itself, so the typed values are in that
        // object even before the server answers.
        DealerDTO dealer = editing != null ? editing : new DealerDTO();
        form = new AlertDialog.Builder(this)
                .setTitle(editing != null ? R.string.dealer_edit_title : R.string.dealer_add_title)
                .setView(fields)
                .setPositiveButton(R.string.label_save, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // Save leaves the form open: onResult closes it once the server has stored the dealer.
        form.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Name and code are trimmed and sent even when empty; nothing is checked here.
            dealer.setName(name.getText().toString().trim());
            dealer.setCode(code.getText().toString().trim());
            int picked = typeSpinner.getSelectedItemPosition();
            // With no types the spinner has no selection and reports -1, so the dealer keeps the
            // type it had.
            if (picked >= 0) dealer.setDealerType(types.get(picked));
            // The id picks the request: no id goes to DealerAddTask, any id to DealerSaveTask,
            // whose replies (BaseAddResponse or Long) are what onResult expects.
            if (dealer.getId() == null) new DealerAddTask(this, this).addDealer(dealer);
            else new DealerSaveTask(this, this).saveDealer(dealer);
        });
    }
}
