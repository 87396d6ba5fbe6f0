/*
 * Bottom-sheet dialog for editing a project filter: approval status, region, branch, project and
 * market channel. On creation it seeds its own ApprovalListViewModel state from
 * OrderFilterState.copy of the selection held in the activity-scoped FilterViewModel. Apply writes
 * the edited state back and sets confirmed; Cancel only dismisses. Each spinner writes its choice
 * into the state object, creating the object first when it is null. The channel arrives from a
 * child MarketFragment through FilterForwarder, and the sheet opens fully expanded.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.gazi.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.databinding.OrderFilterState;
import app.model.ApprovalStatus;
import app.model2.FilterItem;
import app.model2.ProjectConsultant;
import app.model2.ProjectOwnerType;
import app.model2.ProjectType;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import app.market.MarketFragment;

import app.binding.SiteListFilterDialogFragmentBinding;

public class SiteFilterDialog extends BottomSheetDialogFragment {
    /**
     * Set in onAttach; it is used for adapters and label formatting.
     */
    private Context context;
    private FilterViewModel filterViewModel;
    private SiteListFilterDialogFragmentBinding binding;
    /**
     * Scoped to this fragment, so its state lasts only as long as the dialog.
     */
    private ApprovalListViewModel viewModel;

    public static SiteFilterDialog newInstance() {
        return new SiteFilterDialog();
    }

    /**
     * One position indexes both getDisplayNames and getStatuses, so the two lists must have the
     * same order and length.
     */
    private void setupStatusSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, viewModel.getDisplayNames());
        binding.statusFilter.spinner.setAdapter(adapter);
        binding.statusFilter.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The state can still be null when a selection arrives first, so an empty one is
                // created before it is written.
                if (SiteFilterDialog.this.viewModel.getState().getValue() == null) {
                    SiteFilterDialog.this.viewModel.setState(new OrderFilterState());
                }
                // The state is changed in place without setState, so observers of getState are not
                // told about spinner changes.
                SiteFilterDialog.this.viewModel.getState()
                        .getValue().setName(((ApprovalStatus) SiteFilterDialog.this.viewModel.getStatuses().get(position)).name());
            }
        });
    }

    /**
     * Inserts into the list it receives. A later emission of that same list already starts with
     * null, so it does not get a second "all" entry.
     */
    private void bindProjectSpinner(List<ProjectConsultant> projects) {
        if (projects == null) {
            projects = new ArrayList<>();
        }
        // A leading null entry stands for "all".
        if (projects.isEmpty() || projects.get(0) != null) {
            projects.add(0, null);
        }
        List<ProjectConsultant> projectList = projects;
        // Kept in step with names, with null for "all", so the current owner's id can be turned
        // into a spinner position.
        final List<Long> ids = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        for (final ProjectConsultant project : projectList) {
            String name = null;
            if (project == null) {
                name = getResources().getString(R.string.all);
                ids.add(null);
            } else {
                ids.add(project.getId());
                name = DialogUtil.formatLabel(context, project.getName());
            }
            names.add(name);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, names);
        this.binding.projectFilter.spinner.setAdapter(adapter);
        OrderFilterState filter = viewModel.getState().getValue();
        int index = 0;
        // With no state or no owner, the selection stays at index 0, the "all" entry.
        if (filter != null) {
            ProjectConsultant project = filter.getOwner();
            if (project != null) {
                index = DialogUtil.indexOfId(ids, project.getId());
            }
        }
        this.binding.projectFilter.spinner.setSelection(index);
        this.binding.projectFilter.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (SiteFilterDialog.this.viewModel.getState().getValue() == null) {
                    SiteFilterDialog.this.viewModel.setState(new OrderFilterState());
                }
                // The position also counts the leading null, so picking "all" stores a null owner.
                SiteFilterDialog.this.viewModel.getState()
                    .getValue().setOwner(projectList.get(position));
            }
        });
    }

    /**
     * The child fragment starts with the current channel. Using replace means a repeated call
     * swaps out the earlier fragment instead of adding a second one.
     */
    private void attachMarketFragment() {
        OrderFilterState filter = viewModel.getState().getValue();
        FilterItem initialSelection = filter != null ? filter.getChannel() : null;
        MarketFragment marketFragment = MarketFragment.newInstance(initialSelection);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.market_fragment_container, marketFragment);
        transaction.commit();
        marketFragment.setListener(new FilterForwarder(this));
    }

    /**
     * Works like bindProjectSpinner, but for branches.
     */
    private void bindBranchSpinner(List<ProjectOwnerType> branches) {
        if (branches == null) {
            branches = new ArrayList<>();
        }
        if (branches.isEmpty() || branches.get(0) != null) {
            branches.add(0, null);
        }
        List<ProjectOwnerType> branchList = branches;
        final List<Long> ids = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        for (final ProjectOwnerType branch : branchList) {
            String name = null;
            if (branch == null) {
                name = getResources().getString(R.string.all);
                ids.add(null);
            } else {
                ids.add(branch.getId());
                name = DialogUtil.formatLabel(context, branch.getName());
            }
            names.add(name);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, names);
        this.binding.branchFilter.spinner.setAdapter(adapter);
        OrderFilterState filter = viewModel.getState().getValue();
        int index = 0;
        if (filter != null) {
            // The branch is stored as the state's status field, which
            // EngagementViewModel.updateApprovalStatus reads as the branch id.
            ProjectOwnerType branch = filter.getStatus();
            if (branch != null) {
                index = DialogUtil.indexOfId(ids, branch.getId());
            }
        }
        this.binding.branchFilter.spinner.setSelection(index);
        this.binding.branchFilter.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (SiteFilterDialog.this.viewModel.getState().getValue() == null) {
                    SiteFilterDialog.this.viewModel.setState(new OrderFilterState());
                }
                SiteFilterDialog.this.viewModel.getState()
                    .getValue().setStatus(branchList.get(position));
            }
        });
    }

    /**
     * Builds no id list. The preselected position is found by scanning regionList for a matching
     * id, and a region with a null id keeps index 0.
     */
    private void bindRegionSpinner(List<ProjectType> regions) {
        if (regions == null) {
            regions = new ArrayList<>();
        }
        if (regions.isEmpty() || regions.get(0) != null) {
            regions.add(0, null);
        }
        List<ProjectType> regionList = regions;
        final List<String> names = new ArrayList<>();
        for (final ProjectType region : regionList) {
            String name = null;
            if (region == null) {
                name = getResources().getString(R.string.all);
            } else {
                name = DialogUtil.formatLabel(context, region.getName());
            }
            names.add(name);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, names);
        this.binding.regionFilter.spinner.setAdapter(adapter);
        OrderFilterState filter = viewModel.getState().getValue();
        int index = 0;
        if (filter != null) {
            // The region is stored as the state's category field.
            ProjectType region = filter.getCategory();
            if (region != null && region.getId() != null) {
                for (int i = 0; i < regionList.size(); i++) {
                    final ProjectType item = regionList.get(i);
                    if (item != null && StringUtils2.isSameId(region.getId(), item.getId())) {
                        index = i;
                        break;
                    }
                }
            }
        }
        this.binding.regionFilter.spinner.setSelection(index);
        this.binding.regionFilter.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (SiteFilterDialog.this.viewModel.getState().getValue() == null) {
                    SiteFilterDialog.this.viewModel.setState(new OrderFilterState());
                }
                SiteFilterDialog.this.viewModel.getState()
                    .getValue().setCategory(regionList.get(position));
            }
        });
    }

    /**
     * Observers use the view lifecycle, so they are removed when the view is destroyed. Every
     * emission rebinds the matching spinner.
     */
    private void observeData() {
        observeFilter(viewModel.getState());
        observeRegions(viewModel.getItems());
        observeBranches(viewModel.getDetails());
        observeProjects(viewModel.getSummaries());
    }

    private void observeProjects(LiveData<List<ProjectConsultant>> data) {
        data.observe(getViewLifecycleOwner(),
                items -> bindProjectSpinner(items));
    }

    private void observeFilter(LiveData<OrderFilterState> data) {
        // setState has already run in onActivityCreated, so the first callback delivers the
        // starting filter and selects its status.
        data.observe(getViewLifecycleOwner(), state -> selectSpinnerPosition(state));
    }

    private void observeBranches(LiveData<List<ProjectOwnerType>> data) {
        data.observe(getViewLifecycleOwner(), items -> bindBranchSpinner(items));
    }

    private void observeRegions(LiveData<List<ProjectType>> data) {
        data.observe(getViewLifecycleOwner(), items -> bindRegionSpinner(items));
    }

    /**
     * Static entry used by FilterForwarder to reach the private storeFilter.
     */
    public static void forwardFilter(SiteFilterDialog dialog, FilterItem item) {
        dialog.storeFilter(item);
    }

    private void bindButtons() {
        binding.actionButtons.cancelButton.setOnClickListener(v -> onCancelClicked(v));
        binding.actionButtons.applyButton.setOnClickListener(v -> onApplyClicked(v));
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * Stores the current state object as the shared selection, then sets confirmed, which is the
     * only change the host can observe.
     */
    private void onApplyClicked(View view) {
        filterViewModel.setSelection(viewModel.getState().getValue());
        filterViewModel.setConfirmed(true);
        dismiss();
    }

    /**
     * Looks for the sheet container by the Material design_bottom_sheet id. When it is missing,
     * the sheet keeps its default state.
     */
    private static void expandBottomSheet(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
        FrameLayout sheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (sheet != null) {
            BottomSheetBehavior
                .from(sheet)
                .setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void storeFilter(FilterItem filterItem) {
        if (viewModel.getState().getValue() == null) {
            viewModel.setState(new OrderFilterState());
        }
        viewModel.getState()
            .getValue()
            .setChannel(filterItem);
    }

    /**
     * Finds the position in getStatusNames, while the adapter shows getDisplayNames, so both lists
     * must list the statuses in the same order. A null state leaves the spinner as it is.
     */
    private void selectSpinnerPosition(OrderFilterState filterState) {
        if (filterState != null) {
            List<String> statusKeys = viewModel.getStatusNames();
            int index = DialogUtil.indexOf(statusKeys, filterState.getName());
            binding.statusFilter.spinner.setSelection(index);
        }
    }

    /**
     * The order matters: both ViewModels must exist before the spinners and observers use them,
     * and the state is set before observing so the starting filter is shown. The binding is ready
     * because onCreateView has already run.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        viewModel = new ViewModelProvider(this).get(ApprovalListViewModel.class);
        // Scoped to the activity, so this dialog and its host share one instance.
        filterViewModel = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);
        viewModel.setState(OrderFilterState.copy(filterViewModel.getSelection()));
        setupStatusSpinner();
        attachMarketFragment();
        bindButtons();
        observeData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog. The show
        // listener expands the sheet each time it appears.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
        sheetDialog.setOnShowListener(dialogInterface ->
            expandBottomSheet(dialogInterface));
        return sheetDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        binding = (SiteListFilterDialogFragmentBinding) DataBindingUtil.inflate(inflater,
                R.layout.site_list_filter_dialog_fragment, viewGroup, false);
        // Lets layout expressions that use LiveData update with this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }
}
