/*
 * Lists the dealers' payments and records new ones through a chain of dialogs driven by task
 * results. Each task (list fetch, details fetch, dealer list, category list, bank account loader,
 * plain or flagged save) reports back to onResult with this activity as listener. onResult
 * branches on the data type or request key and opens the next dialog. The payment being built
 * lives in the field payment: the menu item creates it, and the steps fill in dealer, distributor,
 * category, an optional bank account, then the amount. A successful save reloads the list with the
 * same filter.
 */
package com.dalveno.generic.ui.payment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DrabeNorDTO;
import com.dalveno.generic.dto.OrganizationBankAccountDTO;
import com.dalveno.generic.dto.PaymentCategoryDTO;
import com.dalveno.generic.response.DrabeNorDetailsResponseData;
import com.dalveno.generic.response.DrabeNorListResponseData;
import com.dalveno.generic.ui.DalveNoBaseActivity;
import com.dalveno.generic.ui.ListLayout;

import java.util.Collections;
import java.util.List;

import app.dao.RetailerDataSource;
import app.databinding.DrabeNorFilter;
import app.drabenor.DrabeNorAdd;
import app.drabenor.DrabeNorAddWithFlag;
import app.drabenor.DrabeNorDetailsFetch;
import app.drabenor.DrabeNorListFetch;
import app.model.FeatureKey;
import app.payment.PaymentListAdapter;
import app.payment2.PaymentCategoryPresenter;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;
import bank.BankAccountLoader;
import bankaccount.BankAccountAdapter;
import dealer.DealerListTask;

/**
 * The dealers' payments (module PAYMENT). Extra PAYMENT_TYPE PAYMENT_HISTORY_FROM_REPORT (report
 * menu) lists this month's payments, PENDING_PAYMENT_HISTORY (pending menu) those still waiting
 * for approval; the search field filters them. A row shows the payment, whose amount can be
 * edited. "New payment" takes the dealer, the distributor paid, the payment category and, for a
 * category that goes to a bank, one of the distributor's bank accounts, then the amount.
 */
public class PaymentOptionActivity extends DalveNoBaseActivity implements ResultListener {
    /**
     * True only when PAYMENT_TYPE is exactly PENDING_PAYMENT_HISTORY; any other value, or no extra
     * at all, gives false and so this month's payments.
     */
    private boolean pending;
    private ListLayout layout;
    /**
     * Replaced by each list reply and null until the first one, so the row click listener relies
     * on a list having been shown before any row can be tapped.
     */
    private PaymentListAdapter adapter;
    /**
     * The payment being assembled by the new-payment dialogs; the later steps write into whichever
     * object the field holds when their callback runs.
     */
    private DrabeNorDTO payment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        pending = "PENDING_PAYMENT_HISTORY".equals(getIntent().getStringExtra("PAYMENT_TYPE"));
        layout = searchableList(R.string.payment_list_empty);
        setTitle(FeatureKey.PAYMENT.getDisplayName());
        // A tap fetches the full record by id rather than reusing the row object; the reply
        // returns to onResult as DrabeNorDetailsResponseData.
        layout.listView.setOnItemClickListener((parent, row, position, id) ->
                new DrabeNorDetailsFetch(this, this).fetchDrabeNor(((DrabeNorDTO) adapter.getItem(position)).getId()));
        load();
    }

    private void load() {
        // The filter carries only the pending flag, and every reload after a save builds it again
        // from the same field.
        DrabeNorFilter filter = new DrabeNorFilter();
        filter.setPendingOrThisMonth(pending);
        DrabeNorListFetch task = new DrabeNorListFetch(this, this);
        task.setFilter(filter);
        task.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_new_payment, Menu.NONE, R.string.payment_new);
        return super.onCreateOptionsMenu(menu);
    }

    /** "New payment": the dealers to choose from come first. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the new-payment item starts the chain; every other item goes to the base class.
        if (item.getItemId() != R.id.action_new_payment) return super.onOptionsItemSelected(item);
        // A fresh DTO each time, so fields from an earlier, possibly abandoned, payment do not
        // carry over.
        payment = new DrabeNorDTO();
        new DealerListTask(this, this).load();
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(TaskResult result) {
        if (result == null) return;
        Integer key = result.getKey();
        Object data = result.getData();
        // List and details replies are recognised by data type alone, before any key is checked.
        // The later branches need both a matching key and a List, so one task's list is not taken
        // for another's.
        if (data instanceof DrabeNorListResponseData) {
            adapter = new PaymentListAdapter(this, ((DrabeNorListResponseData) data).getContent());
            layout.show(adapter);
        } else if (data instanceof DrabeNorDetailsResponseData) {
            showDetails(((DrabeNorDetailsResponseData) data).getDrabeNorDTO());
        } else if (StringUtils2.isSameRequest(key, DealerListTask.requestCode) && data instanceof List) {
            // Nested choices: the dealer from the task's list, then the distributor from
            // RetailerDataSource.getAll(), then the categories are fetched and come back in the
            // next branch.
            DialogUtil.choose(this, R.string.payment_choose_dealer, (List<DealerDTO>) data, DealerDTO::getName, dealer -> {
                payment.setDealer(dealer);
                DialogUtil.choose(this, R.string.payment_choose_distributor, new RetailerDataSource(this).getAll(), DistributorDTO::getName, distributor -> {
                    payment.setDistributor(distributor);
                    new PaymentCategoryPresenter(this, this).loadData();
                });
            });
        } else if (StringUtils2.isSameRequest(key, PaymentCategoryPresenter.requestCode) && data instanceof List) {
            DialogUtil.choose(this, R.string.payment_choose_category, (List<PaymentCategoryDTO>) data, PaymentCategoryDTO::getName, category -> {
                payment.setMethod(category);
                // Only a category whose show-bank-account flag is true asks for an account, and
                // the loader is limited to the chosen distributor's accounts. Any other category
                // goes straight to the amount.
                if (StringUtils2.isTrue(category.getShowBankAccount())) {
                    BankAccountLoader loader = new BankAccountLoader(this, this);
                    loader.distributorId = payment.getDistributor().getId();
                    loader.execute();
                } else {
                    askAmount(payment, false);
                }
            });
        } else if (StringUtils2.isSameRequest(key, BankAccountLoader.requestId) && data instanceof List && !((List<?>) data).isEmpty()) {
            BankAccountAdapter accounts = new BankAccountAdapter(this, (List<OrganizationBankAccountDTO>) data);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.payment_choose_bank_account)
                    .setAdapter(accounts, (d, which) -> {
                        payment.setBankAccount(accounts.getItem(which));
                        askAmount(payment, false);
                    })
                    .setNegativeButton(R.string.action_dialog_cancel, null)
                    .show();
        } else if (StringUtils2.isSameRequest(key, DrabeNorAdd.requestTag) || StringUtils2.isSameRequest(key, DrabeNorAddWithFlag.requestTag)) {
            // Both save tasks land here. Only a successful result shows the toast and reloads; a
            // failed one leaves the screen as it was.
            if (result.isOk()) {
                Toast.makeText(this, R.string.payment_saved, Toast.LENGTH_SHORT).show();
                load();
            }
        }
    }

    /** The payment as its row shows it; "Edit" changes its amount. */
    private void showDetails(DrabeNorDTO details) {
        // Builds the list adapter over a one-item list so the dialog body is the same view the row
        // shows.
        new AlertDialog.Builder(this)
                .setView(new PaymentListAdapter(this, Collections.singletonList(details)).getView(0, null, layout.listView))
                .setPositiveButton(R.string.label_edit, (d, w) -> askAmount(details, true))
                .setNegativeButton(R.string.ok, null)
                .show();
    }

    /** The amount of a new payment, which is then recorded, or of an edited one, which is saved. */
    private void askAmount(DrabeNorDTO target, boolean edit) {
        // The field is prefilled with the target's current amount.
        EditText amount = DialogUtil.numberField(this, target.getAmount());
        new AlertDialog.Builder(this)
                .setTitle(R.string.payment_amount)
                .setView(amount)
                .setPositiveButton(R.string.label_save, (d, w) -> {
                    // Empty or unparseable text just closes the dialog and saves nothing. For
                    // example, "12.5" becomes 12.5 and is set on the target before it is sent.
                    if (amount.getText().length() == 0) return;
                    Double value;
                    try {
                        value = Double.valueOf(amount.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    target.setAmount(value);
                    // True (from the details dialog) sends DrabeNorAddWithFlag, and false (a new
                    // payment) sends DrabeNorAdd; both report back to the save branch in onResult.
                    if (edit) new DrabeNorAddWithFlag(this, this).saveDrabeNor(target);
                    else new DrabeNorAdd(this, this).saveDrabeNor(target);
                })
                .setNegativeButton(R.string.action_dialog_cancel, null)
                .show();
    }
}
