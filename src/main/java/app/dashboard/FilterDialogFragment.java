/*
 * Bottom-sheet dialog that edits a channel, owner and date filter and hands it to the
 * activity-scoped PlanSelectionViewModel. On setup, the shared selection is passed through
 * ChannelOwnerState.copy into a fragment-scoped FilterViewModel. The child MarketFragment (through
 * MarketSelectListener), the owner spinner and the date picker all write into that local value,
 * and each creates an empty ChannelOwnerState first when the value is null. Only Apply pushes the
 * local value back to the shared model; Cancel just dismisses. onCreateView must run before
 * onActivityCreated, because the latter reads the binding.
 */
package app.dashboard;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.gazi.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.zaltaro.PlanSelectionViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.databinding.ChannelOwnerState;

import app.model2.CustomerRef;
import app.model2.FilterItem;

import app.visit2.DialogUtil;

import app.market.MarketFragment;

import app.binding.TeamPresenceFilterBinding;

/**
 * Team Presence Filter for Dashboard
 * */

public class FilterDialogFragment extends BottomSheetDialogFragment {
    /**
     * Inflated in onCreateView; every listener and the spinner setup go through it, so it is null
     * before the view exists.
     */
    private TeamPresenceFilterBinding binding;
    /**
     * Scoped to this fragment rather than the activity, so it holds the working filter separately
     * from the shared one.
     */
    private FilterViewModel viewModel;
    /**
     * Activity-scoped, so it is the same instance that anything else gets when it asks the host
     * activity's ViewModelProvider for PlanSelectionViewModel.
     */
    private PlanSelectionViewModel sharedViewModel;
    /**
     * Set in onAttach and used for the spinner adapter, label formatting and the date picker
     * dialog.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public static FilterDialogFragment newInstance() {
        return new FilterDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(
                savedInstanceState);
        // Expanding on show makes the sheet open at full height instead of at its collapsed peek
        // height.
        dialog.setOnShowListener(FilterDialogFragment::expandBottomSheet);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.team_presence_details_filter_dialog_fragment, container, false);
        // Lets data-binding expressions in the layout observe LiveData on the view model.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The local view model must exist before the binding, the market fragment and the observer
        // below read it, so this line comes first.
        viewModel = new ViewModelProvider(this).get(FilterViewModel.class);
        binding.setViewModel(viewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(PlanSelectionViewModel.class);
        viewModel.setSelectedFilter(ChannelOwnerState.copy(sharedViewModel.getSelection()));
        attachMarketFragment();
        bindClickListeners();
        // Observes with the view lifecycle owner, so the observer goes away with the view rather
        // than with the fragment.
        observeMarkets(viewModel.getMarkets());
    }

    private void observeMarkets(LiveData<List<CustomerRef>> markets) {
        markets.observe(getViewLifecycleOwner(), this::bindMarkets);
    }

    private void attachMarketFragment() {
        ChannelOwnerState selected = viewModel.getSelectedFilter().getValue();
        // With no selection yet, the market fragment is created with a null channel.
        FilterItem channelId = selected != null ? selected.getChannel() : null;
        MarketFragment marketFragment = MarketFragment.newInstance(channelId);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.market_fragment_container, marketFragment);
        fragmentTransaction.commit();
        // The listener is attached after the commit; it forwards each pick to selectMarket.
        marketFragment.setListener(new MarketSelectListener(this));
    }

    private void bindClickListeners() {
        binding.layoutButtons.btnCancel.setOnClickListener(this::onCancelClicked);
        binding.layoutButtons.btnApply.setOnClickListener(this::onApplyClicked);
        binding.tvDate.setOnClickListener(this::onDateClicked);
    }

    private void onDateClicked(View view) {
        openDatePicker(view.getId());
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onApplyClicked(View v) {
        // This is the only place the shared selection is written, so Cancel and any other
        // dismissal leave it unchanged.
        sharedViewModel.setSelection(viewModel.getSelectedFilter().getValue());
        sharedViewModel.setApplied(true);
        dismiss();
    }

    private static void expandBottomSheet(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
        // design_bottom_sheet is the Material library's id for the sheet container; if it is not
        // found, nothing is expanded.
        FrameLayout sheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (sheet == null) return;
        BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void bindMarkets(List<CustomerRef> markets) {
        if (markets == null) markets = new ArrayList<>();
        // Prepends a null entry that stands for All, unless the list already starts with null, so
        // spinner positions line up with markets. For example, [A, B] becomes [null, A, B] with
        // labels [All, A, B]; a list already starting with null gets nothing added.
        if (markets.isEmpty() || markets.get(0) != null) {
            markets.add(0, null);
        }

        // ids and labels are filled in the same order as markets, so index i refers to the same
        // entry in all three lists.
        List<Long> ids = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (CustomerRef acc : markets) {
            if (acc == null) {
                ids.add(null);
                labels.add(getResources().getString(R.string.all));
            } else {
                ids.add(acc.getCustomerId());
                labels.add(DialogUtil.formatLabel(context, acc.getLabel()));
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, labels);
        binding.layoutOwner.spinner.setAdapter(adapter);
        ChannelOwnerState selected = viewModel.getSelectedFilter().getValue();

        // Defaults to the All entry at position 0 when no owner is selected.
        int selIdx = 0;
        if (selected != null) {
            CustomerRef owner = selected.getOwner();
            if (owner != null) {
                // Looks up the owner's customer id among ids through DialogUtil.indexOf.
                selIdx = DialogUtil.indexOf(ids, owner.getCustomerId());
            }
        }

        // Two labels means All plus exactly one market, so that market is preselected and any
        // stored owner is overridden; for example, [All, A] selects A at position 1.
        if (labels.size() == 2) {
            selIdx = 1;
        }

        binding.layoutOwner.spinner.setSelection(selIdx);
        // Captured for the listener so a spinner position maps back to its CustomerRef, with
        // position 0 giving null for All.
        final List<CustomerRef> marketList = markets;

        binding.layoutOwner.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (viewModel.getSelectedFilter().getValue() == null) {
                    viewModel.setSelectedFilter(new ChannelOwnerState());
                }
                // Picking position 0 stores a null owner.
                viewModel.getSelectedFilter().getValue().setOwner(marketList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void openDatePicker(int viewId) {
        Calendar date = null;
        // The stored date is used only when the click came from tvDate; any other id opens the
        // picker on today.
        if (viewModel.getSelectedFilter().getValue() != null && viewId == binding.tvDate.getId()) {
            date = viewModel.getSelectedFilter().getValue().getDate();
        }

        showDatePickerDialog(viewId, date);
    }

    private void showDatePickerDialog(int viewId, Calendar date) {
        DatePickerDialog.OnDateSetListener datePicker = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Starts from the current instant, so only year, month and day come from the
                // picker, and the time fields keep the moment of selection.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.DAY_OF_MONTH, day);

                if (viewModel.getSelectedFilter().getValue() == null) {
                    viewModel.setSelectedFilter(new ChannelOwnerState());
                }
                // The date is stored only for tvDate, though the step above may still have created
                // an empty filter for another id.
                if (viewId == binding.tvDate.getId()) {
                    viewModel.getSelectedFilter().getValue().setDate(cal);
                }
            }
        };

        if (date == null) {
            date = Calendar.getInstance();
        }
        int year = date.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, and so is DatePickerDialog's month argument, so the value
        // passes through unchanged; March goes in as 2 and comes back as 2 in onDateSet.
        int month = date.get(Calendar.MONTH);
        int day = date.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(context, datePicker, year, month, day);
        dialog.show();
    }

    /**
     * Called by MarketSelectListener when the child fragment reports a pick; the market becomes
     * the filter's channel, not its owner.
     */
    void selectMarket(FilterItem market) {
        if (viewModel.getSelectedFilter().getValue() == null) {
            viewModel.setSelectedFilter(new ChannelOwnerState());
        }
        viewModel.getSelectedFilter().getValue().setChannel(market);
    }
}
