/*
 * The list comes from MovementListTask, which runs the request held in MovementListViewModel.
 * onResult puts the rows into the view model's LiveData, which is observed to refill the adapter.
 * The filter view model is scoped to the activity and shared with the filter dialog, and its
 * applied flag triggers a new load with the dialog's range. The submit, cancel and approve tasks
 * also report through onResult, where a success shows a toast and reloads with the stored request.
 * Dates picked for a new request are kept in MovementDateViewModel both as Calendars and as
 * formatted text, and submit reads the text.
 */
package com.dalveno.generic.ui.movement;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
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
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.MovementApproveRequest;
import com.dalveno.generic.dto.MovementCancelRequest;
import com.dalveno.generic.dto.MovementListDto;
import com.dalveno.generic.dto.MovementListRequest;
import com.dalveno.generic.dto.MovementSubmitRequest;

import java.util.Calendar;
import java.util.List;

import app.movement.DateRange;
import app.movement.MovementDateViewModel;
import app.movement.MovementFilterDialogFragment;
import app.movement.MovementFilterViewModel;
import app.movement.MovementListViewModel;
import app.movement2.MovementApproveTask;
import app.movement2.MovementCancelTask;
import app.movement2.MovementListTask;
import app.movement2.MovementSubmitTask;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.StringUtils2;

/**
 * Movement requests (dest_movement_list; argument TYPE 1 lists the user's own, 3 the subordinates'),
 * filtered by the date range of MovementFilterDialogFragment. The user's own list offers a new request
 * and cancelling one; the subordinates' list offers approving one, each as the permissions allow.
 */
public class MovementListFragment extends Fragment implements ResultListener {
    private MovementListViewModel viewModel;
    private MovementDateViewModel dateViewModel;
    private ArrayAdapter<MovementListDto> adapter;
    private TextView emptyView;
    /**
     * 1 means the user's own list. onMovementClick treats any other value as the subordinates'
     * list.
     */
    private int type;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.movement_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(MovementListViewModel.class);
        dateViewModel = new ViewModelProvider(this).get(MovementDateViewModel.class);
        MovementFilterViewModel filterViewModel = new ViewModelProvider(requireActivity()).get(MovementFilterViewModel.class);
        // Without arguments the fragment shows the user's own list.
        type = getArguments() != null ? getArguments().getInt("TYPE") : 1;
        // Only the user's own list is editable.
        viewModel.setEditable(type == 1);
        emptyView = view.findViewById(R.id.empty_view);
        adapter = new ArrayAdapter<MovementListDto>(requireContext(), android.R.layout.simple_list_item_1) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                MovementListDto movement = getItem(position);
                String text = getString(R.string.movement_list_row, movement.getFromDate(), movement.getToDate(), movement.getApprovalStatus());
                // When a user name is present it prefixes the row, as in "name: " followed by the
                // row text.
                row.setText(movement.getUserName() == null ? text : movement.getUserName() + ": " + text);
                return row;
            }
        };
        ListView list = view.findViewById(R.id.movement_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) -> onMovementClick(adapter.getItem(position)));
        view.findViewById(R.id.filter_button).setOnClickListener(v ->
                MovementFilterDialogFragment.newInstance().show(getChildFragmentManager(), "movement_filter"));
        View submit = view.findViewById(R.id.submit_button);
        // Hidden on the subordinates' list, and on the own list when isSubmit is false.
        submit.setVisibility(type == 1 && viewModel.isSubmit() ? View.VISIBLE : View.GONE);
        submit.setOnClickListener(v -> showSubmitDialog());
        // The rows come only through this observer, and onResult feeds it through the view model.
        viewModel.getMovements().observe(getViewLifecycleOwner(), this::showMovements);
        // the dialog stores the range first, then raises the applied flag
        filterViewModel.getApplied().observe(getViewLifecycleOwner(), applied -> load(filterViewModel.getDateRange()));
        // When the flag already has a value, the observer delivers it once the view starts and
        // loads with the stored range. Loading here as well would fetch twice.
        if (filterViewModel.getApplied().getValue() == null) load(null);
    }

    private void load(DateRange range) {
        MovementListRequest request = new MovementListRequest();
        // True asks for the user's own movements and false for the subordinates'.
        request.setSelfMovement(type == 1);
        // A null range sends no dates, which gives the unfiltered first load.
        if (range != null) {
            request.setFromDate(DateUtils.formatDate(range.getFromDate()));
            request.setToDate(DateUtils.formatDate(range.getToDate()));
        }
        // The request is stored so that reload after a submit, cancel or approval repeats the same
        // filter.
        viewModel.setRequest(request);
        reload();
    }

    private void reload() {
        MovementListTask task = new MovementListTask(requireContext(), this);
        task.setRequest(viewModel.getRequest());
        task.load();
    }

    private void showMovements(List<MovementListDto> movements) {
        adapter.clear();
        // A null list leaves the adapter empty, so the empty view shows.
        if (movements != null) adapter.addAll(movements);
        emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onMovementClick(MovementListDto movement) {
        // On the own list a tap cancels when editing is allowed, and on the subordinates' list it
        // approves when approval is allowed. Otherwise a tap does nothing.
        if (type == 1 && viewModel.isEditable()) {
            confirm(R.string.movement_cancel_confirm, () -> {
                MovementCancelRequest request = new MovementCancelRequest();
                request.setId(movement.getId());
                MovementCancelTask task = new MovementCancelTask(requireContext(), this);
                task.setRequest(request);
                task.load();
            });
        } else if (type != 1 && viewModel.isApprove()) {
            confirm(R.string.movement_approve_confirm, () -> {
                MovementApproveRequest request = new MovementApproveRequest();
                request.setId(movement.getId());
                new MovementApproveTask(requireContext(), this).approveMovement(request);
            });
        }
    }

    private void confirm(int message, Runnable action) {
        new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(R.string.action_dialog_yes, (d, w) -> action.run())
                .setNegativeButton(R.string.action_dialog_no, null)
                .show();
    }

    /** From and to dates, both today until picked; the request says whether the user may have it approved at once. */
    private void showSubmitDialog() {
        View dates = getLayoutInflater().inflate(R.layout.include_date_range, null);
        TextView fromView = dates.findViewById(R.id.from_date_view);
        TextView toView = dates.findViewById(R.id.to_date_view);
        // Both dates are reset to today each time the dialog opens, replacing earlier picks.
        pick(fromView, true, Calendar.getInstance());
        pick(toView, false, Calendar.getInstance());
        fromView.setOnClickListener(v -> openPicker(fromView, true));
        toView.setOnClickListener(v -> openPicker(toView, false));
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.movement_submit_title)
                .setView(dates)
                .setPositiveButton(R.string.action_dialog_ok, (d, w) -> submit())
                .setNegativeButton(R.string.action_dialog_cancel, null)
                .show();
    }

    private void openPicker(TextView view, boolean from) {
        // The picker opens on the Calendar that pick stored last for that field.
        Calendar shown = (from ? dateViewModel.getFromDate() : dateViewModel.getToDate()).getValue();
        new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // set changes only year, month and day, so the time of day stays that of the moment of
            // picking.
            picked.set(year, month, day);
            pick(view, from, picked);
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Each pick is stored three times: as a Calendar for the next picker, as text for submit, and
     * as the label shown.
     */
    private void pick(TextView view, boolean from, Calendar picked) {
        (from ? dateViewModel.fromDate : dateViewModel.toDate).setValue(picked);
        (from ? dateViewModel.getFromDateText() : dateViewModel.getToDateText()).set(DateUtils.formatDate(picked));
        view.setText(DateUtils.formatDate(picked));
    }

    private void submit() {
        MovementSubmitRequest request = new MovementSubmitRequest();
        // The request carries the formatted texts, not the Calendars.
        request.setFromDate(dateViewModel.getFromDateText().get());
        request.setToDate(dateViewModel.getToDateText().get());
        request.setAutoApprove(viewModel.isAutoApprove());
        MovementSubmitTask task = new MovementSubmitTask(requireContext(), this);
        task.setRequest(request);
        task.load();
    }

    @Override
    public void onResult(TaskResult result) {
        if (result == null || !isAdded()) return;
        Object data = result.getResult();
        // A list result is handled on its own; data that is not a List leaves the shown rows as
        // they are.
        if (StringUtils2.isSameRequest(result.getTaskId(), MovementListTask.requestId)) {
            if (data instanceof List) viewModel.setMovements((List<MovementListDto>) data);
            return;
        }
        // Any task id other than submit or cancel is taken as an approval.
        int done = StringUtils2.isSameRequest(result.getTaskId(), MovementSubmitTask.requestId) ? R.string.movement_submitted
                : StringUtils2.isSameRequest(result.getTaskId(), MovementCancelTask.requestId) ? R.string.movement_cancelled
                : R.string.movement_approved;
        // a failed call reports an EmptyResult (the task shows its error), a refused approval false
        if (data instanceof Long || Boolean.TRUE.equals(data)) {
            Toast.makeText(requireContext(), done, Toast.LENGTH_SHORT).show();
            // Reloads with the last list request, keeping the current filter.
            reload();
        }
    }
}
