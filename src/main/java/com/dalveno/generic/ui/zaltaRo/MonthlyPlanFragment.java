/*
 * Keeps a sorted, deletable list of monthly plans while subclasses supply the data side: load and
 * delete start their tasks, loadTag and deleteTag name those tasks, plansOf pulls the plans out of
 * a load result, and dateOf and detailsOf give each row's text. onResult tells the two answers
 * apart by tag: a successful delete shows a toast and calls load again, and a load result replaces
 * the list.
 */
package com.dalveno.generic.ui.zaltaRo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.ListLayout;
import com.dalveno.generic.response.DeleteSingleZaltaRoResponseData;

import java.util.Calendar;
import java.util.List;

import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

/**
 * The signed-in user's plans of the current month, one row per plan in date order. Where the user
 * may manage the plans, a row asks to delete its plan and the month is loaded again once it is
 * gone. Subclasses load the month and delete a plan through their own tasks.
 */
abstract class MonthlyPlanFragment<T> extends Fragment implements ResultListener {
    /**
     * Protected so subclasses can take the month to load from it; the month line at the top is
     * formatted from it once, when the view is created.
     */
    protected final Calendar month = Calendar.getInstance();
    private ArrayAdapter<T> adapter;
    private TextView emptyView;

    abstract void load();

    abstract Integer loadTag();

    /**
     * May return null, which leaves the list empty.
     */
    abstract List<T> plansOf(Object data);

    abstract String dateOf(T plan);

    /** The lines below the plan's date. */
    abstract List<String> detailsOf(T plan);

    abstract boolean canDelete();

    abstract int deleteMessage();

    abstract void delete(T plan);

    abstract Integer deleteTag();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ListLayout layout = new ListLayout(requireContext(), R.string.label_no_data);
        emptyView = layout.emptyView;
        ListView listView = layout.listView;
        TextView monthView = new TextView(requireContext());
        // The month line takes the empty view's top padding on all sides so it lines up with the
        // list's text.
        int pad = emptyView.getPaddingTop();
        monthView.setPadding(pad, pad, pad, pad);
        monthView.setText(DateUtils.formatDate("MMMM yyyy", month));
        // Index 0 places the month line above the list inside the layout's root.
        layout.root.addView(monthView, 0);
        adapter = new ArrayAdapter<T>(requireContext(), android.R.layout.simple_list_item_1) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                T plan = getItem(position);
                List<String> lines = detailsOf(plan);
                // The date goes first, above the detail lines; detailsOf must return a list that
                // accepts insertion and is fresh on each call, or the date would be added again on
                // every redraw.
                lines.add(0, dateOf(plan));
                row.setText(TextUtils.join("\n", lines));
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, row, position, id) -> {
            T plan = adapter.getItem(position);
            // Without delete rights a tap does nothing.
            if (canDelete()) {
                DialogUtil.showConfirmDialog(requireContext(), R.string.label_delete, deleteMessage(),
                        (d, w) -> delete(plan), null);
            }
        });
        return layout.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load();
    }

    @Override
    public void onResult(TaskResult result) {
        if (result == null || !isAdded()) return;
        Object data = result.getData();
        if (StringUtils2.isSameRequest(result.getTag(), deleteTag())) {
            // a failed delete reports an EmptyResult (the task shows its error)
            if (data instanceof DeleteSingleZaltaRoResponseData) {
                Toast.makeText(requireContext(), R.string.monthly_plan_deleted, Toast.LENGTH_SHORT).show();
                load();
            }
        } else if (StringUtils2.isSameRequest(result.getTag(), loadTag())) {
            adapter.clear();
            List<T> plans = plansOf(data);
            if (plans != null) adapter.addAll(plans);
            // Sorts by the date strings as text, which gives date order for year-first dates such
            // as 2024-03-09 before 2024-03-10; a null date sorts as the text "null".
            adapter.sort((a, b) -> String.valueOf(dateOf(a)).compareTo(String.valueOf(dateOf(b))));
            emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
