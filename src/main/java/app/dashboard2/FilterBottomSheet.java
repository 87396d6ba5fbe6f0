/*
 * Shows a market filter in a bottom sheet that opens expanded. Once the activity exists, it gets a
 * sheet-scoped MarketViewModel for the pending choice and an activity-scoped
 * DashboardTargetViewModel shared with the dashboard. It then embeds a MarketFragment preselected
 * from the shared state. Picks made in that fragment arrive through FilterCallback and
 * updateFilter and are kept only in the local view model. Apply copies the chosen market into the
 * shared state and raises the market-selected flag; Cancel discards it.
 */
package app.dashboard2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.binding.FilterDialogBinding;
import app.databinding.DateMarketState;
import app.mapper.FilterMapper;
import app.market.MarketFragment;
import app.model2.FilterItem;

import com.dalveno.gazi.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** A subclass of {@link BottomSheetDialogFragment} used to show filter options */
public class FilterBottomSheet extends BottomSheetDialogFragment {
    private DashboardTargetViewModel sharedViewModel;
    private MarketViewModel viewModel;
    private Context context;
    /** An instance of {@link FilterDialogBinding} */
    private FilterDialogBinding binding;

    /** A method called when the fragment is attached to a context */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;

    }

    /** A method called when the fragment is created */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** A method called when a dialog is created */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The listener runs when the dialog is shown, after its views exist, so the bottom-sheet
        // frame can be found.
        bottomSheetDialog.setOnShowListener(FilterBottomSheet::expandSheet);
        return bottomSheetDialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.dashboard_v2_filter_dialog_fragment, container, false);
        // Lets LiveData bound in the layout follow this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    /** A method called when the activity is created */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the pending choice is dropped with the sheet; the shared
        // model is scoped to the activity so the dashboard sees what Apply writes.
        viewModel = new ViewModelProvider(this).get(MarketViewModel.class);
        this.sharedViewModel = new ViewModelProvider(requireActivity()).get(DashboardTargetViewModel.class);
        // Both view models must exist first: setupChildFragment reads the shared state, and its
        // callback writes into viewModel.
        setupChildFragment();
        bindClicks();
        placeholder();
    }

    /** A method used to bind click events */
    private void bindClicks() {
        this.binding.actionButtons.cancelButton.setOnClickListener(this::onCancelClicked);
        this.binding.actionButtons.applyButton.setOnClickListener(this::onApplyClicked);
    }
    /** A method called when "Cancel" button is clicked */
    private void onCancelClicked(final View view) {
        dismiss();
    }
    /** A method called when "Apply" button is clicked */
    private void onApplyClicked(final View view) {
        final DateMarketState state = sharedViewModel.getListener();
        // All three must be non-null; otherwise Apply just closes the sheet, exactly like Cancel.
        if (state != null && viewModel.getSelection().getValue() != null && viewModel.getSelection().getValue().getMarket() != null) {
            state.setMarket(viewModel.getSelection().getValue().getMarket());
            // Raised after the market is copied, so anything reading this flag finds the new
            // market already in place.
            sharedViewModel.setMarketSelected(Boolean.TRUE);
        }
        this.dismiss();
    }

    /** A method used to expand the sheet */
    private static void expandSheet(final DialogInterface dialogInterface) {
        final FrameLayout frameLayout = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
        // findViewById returns null when the dialog has no design_bottom_sheet view; the sheet
        // then keeps its default state.
        if (frameLayout != null) {
            final BottomSheetBehavior from = BottomSheetBehavior.from(frameLayout);
            from.setState(3);
        }
    }

    private void setupChildFragment() {
        final DateMarketState state = sharedViewModel.getListener();
        // With no shared state, null is handed to the mapper in place of a market.
        final FilterItem from = FilterMapper.toFilterItem((state != null)? state.getMarket():null);
        final MarketFragment marketFragment = MarketFragment.newInstance(from);
        final FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the container, so repeated setup leaves a
        // single MarketFragment.
        transaction.replace(R.id.market_fragment_container, marketFragment);
        transaction.commit();
        // commit only schedules the transaction, so setting the listener right after it still
        // comes before the fragment is attached.
        marketFragment.setListener(new FilterCallback(this));
    }

    private void applyFilterData(final FilterItem filterItem) {
        // Creates an empty state on the first pick; setSelection uses setValue, so this must run
        // on the main thread.
        if(viewModel.getSelection().getValue() == null) viewModel.setSelection(new DateMarketState());
        // The market is written into the held state object in place, which is where onApplyClicked
        // reads it back.
        viewModel.getSelection().getValue().setMarket(FilterMapper.toMarket(filterItem));
    }

    private void placeholder() {
    }

    /** A static method used to instantiate {@link FilterBottomSheet} */
    public static FilterBottomSheet newInstance() {
        return new FilterBottomSheet();
    }

    /**
     * Static entry point that FilterCallback uses to reach the private applyFilterData.
     */
    public static void updateFilter(final FilterBottomSheet filterBottomSheet, final FilterItem filterItem) {
        filterBottomSheet.applyFilterData(filterItem);
    }
}
