/*
 * Shows the service incomes with their sum above them, and lets the user add an income for a
 * chosen distributor. onCreateView builds the list layout and puts a total view at the top.
 * onViewCreated creates the adapter and calls load, which sends two separate API calls: one fills
 * the list and the other sets the total text. Each request goes through call, which runs it inside
 * a BaseTask so progress and the reply check happen before the result consumer runs. Adding an
 * income picks a distributor, then builds the request in askIncome's dialog, and a successful save
 * reloads both the list and the total.
 */
package com.dalveno.generic.ui.income;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.microservice.NewIncomeRequestDto;
import com.dalveno.generic.response.BaseResponse;
import com.dalveno.generic.response.NewIncomeAddResponse;
import com.dalveno.generic.ui.ListLayout;
import com.dalveno.generic.ui.order.OrderListActivity;

import java.util.function.Consumer;

import app.api.IncomeApi;
import app.core.ApiFactory;
import app.dao.RetailerDataSource;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.visit2.AmountFormatter;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The service incomes (dest_service_income_list, permission VIEW_SERVICE_INCOME), with their total
 * above the list. "Add income" takes the distributor, what the service was and the amount, and
 * adds the income dated today. No task wraps IncomeApi, so the screen calls it.
 */
public class ServiceIncomeListFragment extends Fragment {

    private ListLayout layout;
    private TextView totalView;
    private ArrayAdapter<NewIncomeRequestDto> adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the add-income item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        layout = new ListLayout(requireContext(), R.string.service_income_list_empty);
        totalView = new TextView(requireContext());
        // Copies the empty-state text's left and top padding so the total starts at the same
        // inset. The right and bottom padding stay zero.
        totalView.setPadding(layout.emptyView.getPaddingLeft(), layout.emptyView.getPaddingTop(), 0, 0);
        // Index 0 puts the total above the list inside the same root, so it is visible whether or
        // not the list is empty.
        layout.root.addView(totalView, 0);
        return layout.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first line of each row is the note, and the second is the date and amount. The
        // status argument is null because incomes carry none.
        adapter = ListLayout.twoLineAdapter(requireContext(), NewIncomeRequestDto::getNote,
                income -> OrderListActivity.detail(income.getDate(), income.getAmount(), null));
        layout.listView.setAdapter(adapter);
        // The adapter must exist before load, because the list callback passes it to layout.show.
        load();
    }

    private IncomeApi api() {
        // Builds a new client for every request from the current context. requireContext throws if
        // the fragment is no longer attached.
        return ApiFactory.createClient(requireContext()).create(IncomeApi.class);
    }

    /** All incomes, and their total: both calls get the same (empty) filter. */
    private void load() {
        // A reply without data passes null to layout.show instead of failing on getContent.
        call(api().getIncomeList(null, null, null, null, null), response ->
                layout.show(adapter, response.getData() != null ? response.getData().getContent() : null, NewIncomeRequestDto.class));
        // A missing total likewise reaches AmountFormatter.format as null. The two calls are
        // independent, so the total and the list can arrive in either order.
        call(api().getIncomeListTotal(null, null, null, null, null), response -> totalView.setText(getString(R.string.service_income_total,
                AmountFormatter.format(response.getData() != null ? response.getData().getTotal() : null))));
    }

    /** Runs one IncomeApi call as the tasks run theirs: the reply checked, and a refusal's message shown. */
    private <T extends BaseResponse> void call(Call<T> call, Consumer<T> done) {
        new BaseTask(requireContext(), null) {
            @Override
            public void execute() {
                showProgress();
                addCall(call);
                call.enqueue(new ApiCallback<T>(context) {
                    @Override
                    public void onSuccess(Response<T> response) {
                        hideProgress();
                        try {
                            checkResponse(response.body());
                            // The reply arrives asynchronously. If the fragment was detached in
                            // the meantime, the consumer is skipped, because it uses
                            // requireContext and getString.
                            if (isAdded()) done.accept(response.body());
                        } catch (Exception e) {
                            // The catch covers both checkResponse and the consumer itself, so an
                            // exception from either one shows its message in the error dialog.
                            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A transport failure only hides the progress. This method shows no
                        // message for it.
                        hideProgress();
                    }
                });
            }
        }.execute();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        menu.add(Menu.NONE, R.id.action_new_income, Menu.NONE, R.string.service_income_new);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() != R.id.action_new_income) return super.onOptionsItemSelected(item);
        // Distributors come from the local RetailerDataSource, and the one chosen is handed to
        // askIncome.
        DialogUtil.choose(requireContext(), R.string.label_distributor, new RetailerDataSource(requireContext()).getAll(),
                DistributorDTO::getName, this::askIncome);
        return true;
    }

    private void askIncome(DistributorDTO distributor) {
        LinearLayout form = new LinearLayout(requireContext());
        form.setOrientation(LinearLayout.VERTICAL);
        EditText note = new EditText(requireContext());
        note.setHint(R.string.service_income_note);
        EditText amount = DialogUtil.numberField(requireContext(), null);
        amount.setHint(R.string.payment_amount);
        form.addView(note);
        form.addView(amount);
        new AlertDialog.Builder(requireContext())
                .setTitle(distributor.getName())
                .setView(form)
                .setPositiveButton(R.string.label_save, (d, w) -> {
                    // An empty amount closes the dialog without saving, and the typed note is
                    // lost.
                    if (amount.getText().length() == 0) return;
                    NewIncomeRequestDto income = new NewIncomeRequestDto();
                    income.setDistributorId(distributor.getId());
                    // The date is always today, because the form has no date field.
                    income.setDate(DateUtils.today());
                    income.setNote(note.getText().toString());
                    try {
                        // Text that Double.valueOf rejects, such as "12,5" or ".", also closes the
                        // dialog silently with nothing sent.
                        income.setAmount(Double.valueOf(amount.getText().toString()));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    call(api().addNewIncome(income), (NewIncomeAddResponse response) -> {
                        Toast.makeText(requireContext(), R.string.service_income_saved, Toast.LENGTH_SHORT).show();
                        // Reloading fetches the list and the total again, so the new income
                        // appears and is included in the sum.
                        load();
                    });
                })
                .setNegativeButton(R.string.action_dialog_cancel, null)
                .show();
    }
}
