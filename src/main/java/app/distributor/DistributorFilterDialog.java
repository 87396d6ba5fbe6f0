/*
 * Bottom sheet that edits the distributor filter held in the activity-scoped FilterViewModel. Each
 * change is written straight into the view model, whether it comes from the type spinner, the
 * market picker result or a tap that clears the market. Applying therefore only posts a dismiss
 * event and closes the sheet, while resetting first stores an empty DistributorFilter. onAttach
 * must run before onCreateView and onActivityCreated, since filling the spinner needs both the
 * stored context and the inflated binding. Spinner positions map one to one onto the distributors
 * list, whose first entry is null for all types.
 */
package app.distributor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import dao.DistributorTypeDao;
import filter.DistributorFilter;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorTypeDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.ui.market.MarketActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import databinding.DistributorFilterDialogBinding;

public class DistributorFilterDialog extends BottomSheetDialogFragment {
    private Context context;
    private DistributorFilterDialogBinding binding;
    private FilterViewModel viewModel;
    private List<DistributorTypeDTO> distributors;

    /**
     * Restores the spinner to the stored distributor type by comparing names rather than objects.
     * The first name match wins, and entries with no name, including the leading null, are
     * skipped. A null argument leaves the spinner on its first entry, the all option.
     */
    private void selectDistributor(@Nullable DistributorTypeDTO distributor) {
        if(distributor == null) {
            return;
        }
        if(!StringUtils2.hasItems(distributors)) {
            return;
        }
        for(int i=0;i<distributors.size();i++) {
            DistributorTypeDTO item = distributors.get(i);
            if (item == null || item.getName() == null) {
                continue;
            }
            if(item.getName().equals(distributor.getName())) {
                binding.distributorSpinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Falls back to a new DistributorFilter that is not stored until the caller passes it to
     * setSelectedFilter, which each caller here does.
     */
    private DistributorFilter currentFilter() {
        DistributorFilter filter = this.viewModel.getSelectedFilter();
        return filter == null ? new DistributorFilter() : filter;
    }

    private void openMarketPicker(View view) {
        Intent intent = new Intent(context, MarketActivity.class);
        // Started from the fragment so the result comes back to this fragment's onActivityResult,
        // which checks for the same request code.
        startActivityForResult(intent, 1006);
    }

    /**
     * Tapping the shown market removes it from the filter and switches the sheet back to the
     * select button.
     */
    private void clearMarket(View view) {
        DistributorFilter filter = currentFilter();
        filter.setMarket(null);
        this.viewModel.setSelectedFilter(filter);
        showMarket(null);
    }

    private void resetFilter(View view) {
        this.viewModel.setSelectedFilter(new DistributorFilter());
        // The dismiss event lets observers of the shared view model react once the empty filter is
        // in place.
        this.viewModel.postDismiss(true);
        this.dismiss();
    }

    private void applyFilter(View view) {
        // Nothing needs copying here, since every choice is already in the view model.
        this.viewModel.postDismiss(true);
        this.dismiss();
    }

    public static DistributorFilterDialog newInstance() {
        return new DistributorFilterDialog();
    }

    private void loadDistributors() {
        distributors = new DistributorTypeDao(context).getDistributorTypes();
        if (distributors == null) {
            distributors = new ArrayList<>();
        }
        // a leading null entry stands for "all"
        if (distributors.isEmpty() || distributors.get(0) != null) {
            // A null is inserted only when the list does not already start with one. A list [A, B]
            // becomes [null, A, B], and a list already led by null is left as is.
            distributors.add(0, null);
        }
        // Labels follow the same order, so in that example spinner position 2 shows B's name and
        // maps back to distributors.get(2).
        List<String> displayDistributors = new ArrayList<>();
        for (DistributorTypeDTO distributor : distributors) {
            if (distributor == null) {
                displayDistributors.add(getString(R.string.all));
            } else {
                displayDistributors.add(distributor.getName());
            }
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                context,
                android.R.layout.simple_spinner_item,
                displayDistributors
        );
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.distributorSpinner.setAdapter(arrayAdapter);
    }

    private void showMarket(MarketDTO market) {
        // Without a market the select button shows and the market row hides. With a market the row
        // shows its name and the button hides.
        String marketName = market == null ? null : market.getMarketName();
        binding.marketName.setText(DialogUtil.translate(context, marketName));
        binding.selectMarketButton.setVisibility(market == null ? View.VISIBLE : View.GONE);
        binding.marketContainer.setVisibility(market == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the hosting activity, so the filter outlives this dialog and is shared with
        // anything else that gets FilterViewModel from that activity.
        this.viewModel = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);
        loadDistributors();
        DistributorFilter filter = this.viewModel.getSelectedFilter();
        if(filter == null) {
            filter = new DistributorFilter();
        }
        showMarket(filter.getMarket());
        selectDistributor(filter.getDistributor());
        binding.selectMarketButton.setOnClickListener(this::openMarketPicker);
        binding.marketContainer.setOnClickListener(this::clearMarket);
        binding.distributorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DistributorTypeDTO selectedItem = null;
                    // Guards against a position outside the list. Position 0 yields the leading
                    // null, the all entry.
                    if (StringUtils2.hasItems(distributors) && position < distributors.size()) {
                        selectedItem = distributors.get(position);
                }
                DistributorFilter filter = currentFilter();
                filter.setDistributor(selectedItem);
                viewModel.setSelectedFilter(filter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        binding.resetButton.setOnClickListener(this::resetFilter);
        binding.applyButton.setOnClickListener(this::applyFilter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the market picker's request code are handled. A cancelled pick, or one
        // with no extras, leaves the filter unchanged.
        if (requestCode == 1006) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle extras = data.getExtras();
                if ( extras != null ) {
                    // The market arrives as a Serializable extra under MARKET_DETAILS_KEY and is
                    // cast to MarketDTO.
                    MarketDTO selectedItem = (MarketDTO) extras.getSerializable("MARKET_DETAILS_KEY");
                    DistributorFilter filter = currentFilter();
                    filter.setMarket(selectedItem);
                    this.viewModel.setSelectedFilter(filter);
                    showMarket(selectedItem);
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_distributor_list_filter_dialog,
                container,
                false
        );
        // Lets the data binding observe LiveData using this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }
}
