/*
 * A bottom sheet where the user picks a date range, a distributor by spinner and by picker
 * activity, a market by spinner, a brand and a product by selection dialogs, and a filter item
 * through an embedded MarketFragment. Each choice is written into the selection FilterState; when
 * none exists yet, storedSelection or an inline check creates and stores one first. Pick lists
 * arrive as LiveData observed for the view's lifetime. Apply hands the current state object and a
 * true apply flag to the holder, then dismisses; Cancel only dismisses.
 */
package viewmodel;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.ui.distributor.DistributorListActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.model2.BrandOption;
import app.model2.CartItem;
import app.model2.DistributorOption;
import app.model2.FilterItem;
import app.model2.MarketOption;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import app.market.MarketFragment;

import app.dialog.SelectionDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.campaign.CampaignItem;

import app.mapper.OrderDetailsMapper;
import app.mapper.ProductMapper;

import app.binding.FragmentFilterBinding;

/**
 * Edits a FilterState held in this sheet's own ZeroInvoiceFilterDataViewModel. The parent fragment's
 * FilterHolderViewModel gets the state only when Apply is pressed.
 */
public class ZeroInvoiceFilterSheet extends BottomSheetDialogFragment {

    /**
     * Set in onAttach and used to build the spinner adapters, the date picker and the picker
     * intent.
     */
    private Context context;

    /**
     * Inflated in onCreateView, which the fragment lifecycle runs before onActivityCreated reads
     * it.
     */
    private FragmentFilterBinding binding;
    private ZeroInvoiceFilterDataViewModel viewModel;
    private FilterHolderViewModel parentViewModel;



    public static ZeroInvoiceFilterSheet newInstance() {
        return new ZeroInvoiceFilterSheet();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The sheet's own view model is scoped to this fragment and the holder to the parent
        // fragment, so requireParentFragment throws when the sheet is not hosted by a fragment.
        // The selection then starts as the holder's state, which is null until something has set
        // it, and each later step copes with that null.
        viewModel = new ViewModelProvider(this).get(ZeroInvoiceFilterDataViewModel.class);
        parentViewModel = new ViewModelProvider(requireParentFragment()).get(FilterHolderViewModel.class);

        viewModel.setSelection(parentViewModel.getState());

        binding.setViewModel(viewModel);
        bindClickListeners();
        observeData();
        showMarketSection();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.zero_invoiced_customer_list_bottom_sheet_filter_dialog_fragment,
                container, false);
        // Lets LiveData used in the layout's binding expressions refresh, using the fragment
        // rather than its view as owner.
        binding.setLifecycleOwner(this);

        return binding.getRoot();
    }


    private void bindClickListeners() {
        binding.buttonsLayout.cancelButton.setOnClickListener(this::dismissSheet);
        binding.buttonsLayout.applyButton.setOnClickListener(this::onApplyClicked);

        binding.dateLayout.fromDateButton.setOnClickListener(this::onFromDateClicked);
        binding.dateLayout.toDateButton.setOnClickListener(this::onToDateClicked);


        binding.distributorButton.setOnClickListener(this::onDistributorClicked);
        binding.clearDistributorButton.setOnClickListener(this::onClearDistributorClicked);

        // The "Brand" buttons (product_button) pick and clear the brand, kept in productGroup; the
        // "Product" buttons (product_group_button) the product, kept in brand, as the handlers below show.
        binding.productButton.setOnClickListener(this::onProductClicked);
        binding.clearProductButton.setOnClickListener(this::onClearProductClicked);

        binding.productGroupButton.setOnClickListener(this::onProductGroupClicked);
        binding.clearProductGroupButton.setOnClickListener(this::onClearBrandClicked);
    }


    private void dismissSheet(View view) {
        this.dismiss();
    }

    private void onApplyClicked(View view) {
        // The state passed may be null if nothing was ever chosen. The flag goes through
        // postValue, so observers receive true asynchronously on the main thread.
        parentViewModel.setState(viewModel.getSelection().getValue());
        parentViewModel.setApplyEnabled(true);
        this.dismiss();
    }

    /**
     * From and to buttons share showDatePicker, which tells them apart by the clicked view's id.
     */
    private void onFromDateClicked(View v) {
        this.showDatePicker(v.getId());
    }

    private void onToDateClicked(View v) {
        this.showDatePicker(v.getId());
    }


    private void onDistributorClicked(View v) {
        openDistributorPicker();
    }

    private void onClearDistributorClicked(View v) {
        resetDistributor();
    }

    private void onProductGroupClicked(View v) {
        openProductGroupPicker();
    }

    private void onClearBrandClicked(View v) {
        resetBrand();
    }

    private void onProductClicked(View v) {
        openProductPicker();
    }

    private void onClearProductClicked(View v) {
        resetProduct();
    }

    private void resetProduct() {
        FilterState state = viewModel.getSelection().getValue();
        if (state != null) state.setProductGroup(null);
    }

    private void resetBrand() {
        FilterState state = viewModel.getSelection().getValue();
        if (state != null) state.setBrand(null);
    }

    /**
     * Clears only distributorDetails, which onActivityResult sets; the spinner's distributor field
     * is left as it is.
     */
    private void resetDistributor() {
        FilterState state = viewModel.getSelection().getValue();
        if (state != null) state.setDistributorDetails(null);
    }

    /**
     * The state is read when the dialog opens. If it was null then, the lambda calls
     * storedSelection only when a pick arrives, which reuses any state stored in the meantime. The
     * list is whatever getMarketItems holds at that moment, possibly null if not yet loaded.
     */
    private void openProductPicker() {
        FilterState state = viewModel.getSelection().getValue();
        List<BrandOption> groups = viewModel.getMarketItems().getValue();
        // With no selection, the pick is written to a new FilterState that is stored in the
        // view model.
        showSelectionDialog(
                "product", true, ProductMapper.toSelectionItems(groups), null,
                (strings, index) -> setProductFromList(
                        state == null ? storedSelection() : state, strings, index));
    }

    /**
     * Returns the current selection, first storing a new one if there is none.
     */
    private FilterState storedSelection() {
        if (viewModel.getSelection().getValue() == null)
            viewModel.setSelection(new FilterState());
        return viewModel.getSelection().getValue();
    }

    /**
     * Only the first picked item is used, even though the dialog allows several, and index is
     * ignored. Example: picks [X, Y] set productGroup from X, while a list that isNotEmpty rejects
     * leaves the state unchanged.
     */
    private static void setProductFromList(FilterState state, List<CampaignItem> strings, int index) {
        if (StringUtils2.isNotEmpty(strings)) {
            BrandOption item = ProductMapper.fromSelectionItem(strings.get(0));
            state.setProductGroup(item);
        }
    }

    /**
     * Same flow as openProductPicker, but the list comes from getPendingItems and the pick lands
     * in brand. Both dialogs use the same fragment tag.
     */
    private void openProductGroupPicker() {
        FilterState state = viewModel.getSelection().getValue();
        List<CartItem> groups = viewModel.getPendingItems().getValue();
        showSelectionDialog(
                "product", true, OrderDetailsMapper.toSelectionItems(groups), null,
                (strings, index) -> setProductGroupFromList(
                        state == null ? storedSelection() : state, strings, index));
    }

    /**
     * As in setProductFromList, only the first picked item counts and an empty pick changes
     * nothing.
     */
    private static void setProductGroupFromList(FilterState state, List<CampaignItem> strings, int index) {
        if (StringUtils2.isNotEmpty(strings)) {
            CartItem item = OrderDetailsMapper.fromSelectionItem(strings.get(0));
            state.setBrand(item);
        }
    }

    /**
     * Distributor and market lists fill the spinners. Observing the brand and group lists keeps
     * those LiveData active, while their empty handlers leave the reading to getValue when a
     * dialog opens.
     */
    private void observeData() {
        observeDistributors(viewModel.getTopItems());
        observeMarkets(viewModel.getRetailerItems());
        observeBrands(viewModel.getMarketItems());
        observeGroups(viewModel.getPendingItems());
    }

    /**
     * Observers are bound to the view's lifecycle, so they stop receiving values once the view is
     * destroyed.
     */
    private void observeDistributors(LiveData<List<DistributorOption>> data) {
        data.observe(getViewLifecycleOwner(), this::populateDistributors);
    }

    /**
     * Builds parallel id and name lists from the options, with a null placeholder at index 0 shown
     * as the "please select" text, so spinner rows, options and ids share one index.
     */
    private void populateDistributors(List<DistributorOption> distributors) {
        if (distributors == null) distributors = new ArrayList<>();
        // The placeholder is inserted into the given list itself, and the check skips the insert
        // when index 0 already holds null, so a list delivered again is not padded twice. Example:
        // [A] becomes [null, A], and [] becomes [null].
        if (distributors.isEmpty() || distributors.get(0) != null) distributors.add(0, null);
        List<DistributorOption> options = distributors;
        List<Long> distributorIds = new ArrayList<>();
        List<String> distributorNames = new ArrayList<>();
        for (DistributorOption d : distributors) {
            String item;
            if(d == null) {
                distributorIds.add(null);
                item = getResources().getString(R.string.common_please_select);
            } else {
                distributorIds.add(d.getId());
                item = DialogUtil.getDisplayText(context, d.getName());
            }
            distributorNames.add(item);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                context, android.R.layout.simple_spinner_dropdown_item, distributorNames);
        binding.distributorSpinner.setAdapter(adapter);
        // With exactly one real option (size 2 counting the placeholder), that option is
        // preselected; otherwise the placeholder is. Example: [null, A] selects 1. A distributor
        // already in the state overrides this with the position of its id in distributorIds.
        int index = distributors.size() == 2 ? 1 : 0;
        FilterState state = viewModel.getSelection().getValue();
        if (state == null) state = storedSelection();
        if (state.getDistributor() != null)
            index = DialogUtil.indexOf(distributorIds, state.getDistributor().getId());
        binding.distributorSpinner.setSelection(index);
        // When there was no selection, picks go into a new state that is stored in the view model.
        FilterState finalState = state;
        binding.distributorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing the placeholder stores null, which clears the distributor.
                finalState.setDistributor(options.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void observeMarkets(LiveData<List<MarketOption>> data) {
        data.observe(getViewLifecycleOwner(), this::populateMarkets);
    }

    private static void onBrandsLoaded(List<BrandOption> markets) {
    }

    private static void onGroupsLoaded(List<CartItem> markets) {
    }

    private void observeBrands(LiveData<List<BrandOption>> data) {
        data.observe(getViewLifecycleOwner(), ZeroInvoiceFilterSheet::onBrandsLoaded);
    }

    private void observeGroups(LiveData<List<CartItem>> data) {
        data.observe(getViewLifecycleOwner(), ZeroInvoiceFilterSheet::onGroupsLoaded);
    }

    private void showMarketSection() {
        showMarketFragment();
    }


    /**
     * Embeds a MarketFragment built with the state's filter item, or with null when there is no
     * state, replacing whatever the container held.
     */
    private void showMarketFragment() {
        FilterState state = viewModel.getSelection().getValue();
        FilterItem filterItem = state == null ? null : state.getFilterItem();
        MarketFragment marketFragment = MarketFragment.newInstance(filterItem);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.market_fragment_container, marketFragment);
        transaction.commit();
        // commit runs the transaction later on the main thread, so the listener is set on the
        // instance before the fragment is attached.
        marketFragment.setListener(new OwnerListener(this));
    }


    /**
     * Creates and stores a state when there is none, then sets the filter item on it.
     */
    private void setFilter(FilterItem filterItem) {
        if (viewModel.getSelection().getValue() == null)
            viewModel.setSelection(new FilterState());
        viewModel.getSelection().getValue().setFilterItem(filterItem);
    }

    /**
     * Static entry that lets code outside the sheet set its filter item through the private
     * setFilter.
     */
    public static void applyFilterTo(ZeroInvoiceFilterSheet sheet, FilterItem filterItem) {
        sheet.setFilter(filterItem);
    }
    /**
     * Mirrors populateDistributors for markets, with the same placeholder and preselection rules;
     * the choice is read from and written to the state's product field.
     */
    private void populateMarkets(List<MarketOption> markets) {
        if (markets == null) markets = new ArrayList<>();
        if (markets.isEmpty() || markets.get(0) != null) markets.add(0, null);
        List<MarketOption> options = markets;
        List<Long> marketIds = new ArrayList<>();
        List<String> marketNames = new ArrayList<>();
        for (MarketOption m : markets) {
            String item;
            if(m == null) {
                marketIds.add(null);
                item = getResources().getString(R.string.common_please_select);
            } else {
                marketIds.add(m.getId());
                item = DialogUtil.getDisplayText(context, m.getName());
            }
            marketNames.add(item);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                context, android.R.layout.simple_spinner_dropdown_item, marketNames);
        binding.marketSpinner.setAdapter(adapter);
        int index = markets.size() == 2 ? 1 : 0;
        FilterState state = viewModel.getSelection().getValue();
        if (state == null) state = storedSelection();
        if (state.getProduct() != null)
            index = DialogUtil.indexOf(marketIds, state.getProduct().getId());
        binding.marketSpinner.setSelection(index);
        FilterState finalState = state;
        binding.marketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                finalState.setProduct(options.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * title is used as the fragment tag for show, and selected may be null, as both callers pass
     * it.
     */
    private void showSelectionDialog(
            String title, boolean multiSelect, List<CampaignItem> items,
            List<CampaignItem> selected, SelectionDialog.SelectionListener listener
    ) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        SelectionDialog dialog = SelectionDialog.newInstance(items, selected, multiSelect);
        dialog.show(transaction, title);
        dialog.setListener(listener);
    }

    /**
     * Reads the date that matches the clicked button; with no state, or with that date unset, the
     * picker opens on today.
     */
    private void showDatePicker(int id) {
        Calendar date = null;
        if(viewModel.getSelection().getValue() != null) {
            if (id == binding.dateLayout.fromDateButton.getId())
                date = viewModel.getSelection().getValue().getFromDate();
            else if (id == binding.dateLayout.toDateButton.getId())
                date = viewModel.getSelection().getValue().getToDate();
        }
        showDatePickerDialog(id, date);
    }


    private void showDatePickerDialog(final int id, Calendar cal) {
        DatePickerDialog.OnDateSetListener dateSetListener =
                new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int dayOfMonth) {

                // Starts from now, so the stored date keeps the current time of day. DatePicker
                // months are 0-based like Calendar.MONTH, so month is stored unchanged. A new
                // Calendar is made for each pick, so the setter always sees a new reference and
                // notifies.
                Calendar date = Calendar.getInstance();
                date.set(Calendar.YEAR, year);;
                date.set(Calendar.MONTH, month);;
                date.set(Calendar.DAY_OF_MONTH, dayOfMonth);;
                // The state may still be null here if the dialog opened before any state was
                // stored.
                if (viewModel.getSelection().getValue() == null)
                    viewModel.setSelection(new FilterState());
                if (id == binding.dateLayout.fromDateButton.getId()) {
                    viewModel.getSelection().getValue().setFromDate(date);
                } else
                    if (id == binding.dateLayout.toDateButton.getId()) {
                        viewModel.getSelection().getValue().setToDate(date);
                    }
            }
        };

        if (cal == null) cal = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                dateSetListener,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Must match the request code that openDistributorPicker starts the activity with. Only an
        // OK result that carries extras updates the state.
        if (requestCode == 1012 &&
                resultCode == Activity.RESULT_OK && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // Bundle returns null for a missing key, in which case distributorDetails is
                // cleared.
                DistributorDTO details = (DistributorDTO) extras.getSerializable("DISTRIBUTOR_DETAILS_KEY");
                FilterState state = viewModel.getSelection().getValue();
                // The fallback state is stored in the view model, so details set on it are kept.
                if (state == null) {
                    state = storedSelection();
                }
                state.setDistributorDetails(details);
            }
        }

    }

    /**
     * Opens the distributor list for a result; onActivityResult reads the picked DTO from the
     * DISTRIBUTOR_DETAILS_KEY extra.
     */
    private void openDistributorPicker() {
        Intent i = new Intent(context, DistributorListActivity.class);
        i.putExtra("SELECT_ONLY", true);
        startActivityForResult(i, 1012);
    }


}
