package app.order2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.ListLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.AmountFormatter;
import app.visit2.DialogUtil;
import data.SummaryItem;

/**
 * Base of the order summary tabs: a plain list of rows (a name over its order count or quantity
 * and its amount) and the screen's shared {@link OrderSummaryViewModel}. A tab starts its load in
 * {@link #load()} and hands its rows to {@link #showRows(List)}.
 */
abstract class SummaryListFragment extends Fragment implements ResultListener {

    protected OrderSummaryViewModel viewModel;
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    /** Starts the tab's load and observes what it shows. */
    protected abstract void load();

    /** A tap on the row at the position; rows do nothing unless a tab acts on it. */
    protected void onRowClick(int position) {
    }

    @Override
    public void onResult(TaskResult result) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ListLayout layout = new ListLayout(requireContext(), R.string.simple_list_empty);
        emptyView = layout.emptyView;
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        layout.listView.setAdapter(adapter);
        layout.listView.setOnItemClickListener((parent, row, position, id) -> onRowClick(position));
        return layout.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(OrderSummaryViewModel.class);
        load();
    }

    /** Lists each summary as it comes, one row per item as the tab writes it. */
    protected void showSummaries(LiveData<List<SummaryItem>> summaries, Function<SummaryItem, String> row) {
        summaries.observe(getViewLifecycleOwner(), items -> {
            List<String> rows = new ArrayList<>();
            for (SummaryItem item : items) rows.add(row.apply(item));
            showRows(rows);
        });
    }

    protected void showRows(List<String> rows) {
        adapter.clear();
        adapter.addAll(rows);
        emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The rows in a dialog titled with the name, as a row's details. */
    protected void showDetails(String name, List<String> rows) {
        new AlertDialog.Builder(requireContext()).setTitle(name)
                .setItems(rows.toArray(new String[0]), null)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** The task's list, or an empty one for an EmptyResult. */
    @SuppressWarnings("unchecked")
    protected static <T> List<T> items(TaskResult result) {
        return result.getResult() instanceof List ? (List<T>) result.getResult() : new ArrayList<>();
    }

    protected String countRow(String name, Number count, Double amount) {
        return DialogUtil.getDisplayText(requireContext(), name) + "\n"
                + getString(R.string.order_summary_count, count == null ? 0 : count.intValue()) + " · "
                + getString(R.string.order_summary_total, AmountFormatter.format(amount));
    }

    protected String quantityRow(String name, Double quantity, Double amount) {
        return DialogUtil.getDisplayText(requireContext(), name) + "\n"
                + getString(R.string.order_summary_quantity, DialogUtil.formatNumber(requireContext(), quantity)) + " · "
                + getString(R.string.order_summary_total, AmountFormatter.format(amount));
    }
}
