/*
 * Shows one month of tour allowance claims, from the first to the last day of the current month,
 * and lets the user add a claim for a picked date. onViewCreated decides the mode from the
 * navigation destination, wires the adapter and starts the first load; BelleLioClaimListLoader and
 * BelleLioClaimAdder both answer in onResult. A successful add reloads the month, so the new claim
 * appears through the same list path.
 */
package com.dalveno.generic.ui.taDa;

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
import androidx.navigation.fragment.NavHostFragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.BelleLioClaimDTO;

import java.util.Calendar;
import java.util.List;

import app.bellelio.BelleLioClaimAdder;
import app.bellelio.BelleLioClaimListLoader;
import app.core.DatePickerUtil;
import app.model.ApprovalStatus;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.AmountFormatter;
import app.visit2.DateUtils;
import app.visit2.StringUtils2;

/**
 * This month's tour allowance claims: on dest_tour_allowance_claim_list the user's own, with a new
 * claim for a picked date; on dest_ta_claim_request_list the claims waiting for the user's approval,
 * each with its claimant's name.
 */
public class TourAllowanceClaimListFragment extends Fragment implements ResultListener {
    private ArrayAdapter<BelleLioClaimDTO> adapter;
    private TextView emptyView;
    /**
     * True on the approval-request destination: the list is filtered to claims waiting for
     * approval, rows carry the claimant, and the claim button is hidden.
     */
    private boolean requests;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tour_allowance_claim_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requests = NavHostFragment.findNavController(this).getCurrentDestination().getId() == R.id.dest_ta_claim_request_list;
        emptyView = view.findViewById(R.id.empty_view);
        adapter = new ArrayAdapter<BelleLioClaimDTO>(requireContext(), android.R.layout.simple_list_item_1) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                BelleLioClaimDTO claim = getItem(position);
                // The approval flag has three states: null shows pending, true approved, false
                // rejected.
                Boolean approved = claim.getIsApproved();
                row.setText(getString(R.string.tour_allowance_claim_row, claim.getDate(), AmountFormatter.format(claim.getAmount()),
                        getString(approved == null ? R.string.common_pending : approved ? R.string.common_approved : R.string.common_rejected)));
                // In request mode the finished row text is wrapped again with the claimant's name
                // in front.
                if (requests) row.setText(getString(R.string.ta_claim_request_row, claim.getUserName(), row.getText()));
                return row;
            }
        };
        ((ListView) view.findViewById(R.id.claim_list)).setAdapter(adapter);
        View claimButton = view.findViewById(R.id.claim_button);
        claimButton.setVisibility(requests ? View.GONE : View.VISIBLE);
        claimButton.setOnClickListener(v -> pickDate());
        load();
    }

    private void load() {
        Calendar today = Calendar.getInstance();
        BelleLioClaimListLoader loader = new BelleLioClaimListLoader(requireContext(), this);
        loader.setFromDate(DateUtils.getMonthStart(today));
        loader.setToDate(DateUtils.getMonthEnd(today));
        // Request mode asks only for claims waiting for approval; own mode takes every status.
        loader.setApproveFilter((requests ? ApprovalStatus.WAITING_FOR_APPROVAL : ApprovalStatus.ALL).getName());
        loader.execute();
    }

    private void pickDate() {
        // The new claim is sent only after a date is chosen, and its result comes back through
        // onResult.
        DatePickerUtil.showPicker(requireContext(), null, date -> {
            BelleLioClaimAdder adder = new BelleLioClaimAdder(requireContext(), this);
            adder.setDate(date);
            adder.execute();
        });
    }

    @Override
    public void onResult(TaskResult result) {
        // Results can arrive after the fragment is detached, when requireContext would throw.
        if (result == null || !isAdded()) return;
        Object data = result.getResult();
        // An add answers with a Long on success; any other add result shows nothing and skips the
        // reload.
        if (StringUtils2.isSameRequest(result.getTaskId(), BelleLioClaimAdder.requestTag)) {
            if (data instanceof Long) {
                Toast.makeText(requireContext(), R.string.tour_allowance_claimed, Toast.LENGTH_SHORT).show();
                load();
            }
            return;
        }
        // Any result not from the adder is treated as the list result: the adapter is refilled,
        // and a non-list result leaves it empty with the empty view shown.
        adapter.clear();
        if (data instanceof List) {
            for (Object item : (List<?>) data) adapter.add((BelleLioClaimDTO) item);
        }
        emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
