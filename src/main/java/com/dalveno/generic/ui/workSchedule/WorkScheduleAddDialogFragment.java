/*
 * Dialog that builds a work-schedule entry of one of three plan types: route, PJP or tour. The
 * type buttons switch the active type, recolor the buttons and clear the inputs tied to other
 * types. Spinners, chips, the route list and two multi-select dialogs write their choices into a
 * WorkScheduleViewModel scoped to this dialog, and that view model's LiveData rebuilds the market
 * spinner, chips, territory spinner and route list. On submit the choices are checked per type and
 * packed into a PJP or tour item; the selected routes are passed for every type. The result goes
 * to the submit listener, and then the dialog closes.
 */
package com.dalveno.generic.ui.workSchedule;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.VisitPlanType;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.SolnoToDTO;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.model2.FeatureAccess;
import app.model2.FilterItem;
import app.model2.Selection;
import app.model2.Site;

import app.dialog.SelectionDialog;

import app.campaign.CampaignItem;
import item.WorkSchedulePjpItem;
import item.WorkScheduleTourItem;

import schedule.WorkScheduleViewModel;

import databinding.WorkScheduleAddDialogFragmentBinding;

/**
 * Holds only view state and the listener; every user choice is read from and written to the view
 * model.
 */
public class WorkScheduleAddDialogFragment extends DialogFragment {

    private Context context;
    private WorkScheduleAddDialogFragmentBinding binding;
    private WorkScheduleViewModel viewModel;
    /**
     * Route list adapter; its selection callback pushes the chosen routes and their IDs into the
     * view model.
     */
    private RouteSelectAdapter selectedAdapter;
    private boolean editMode;
    private WorkScheduleSubmitListener submitListener;

    public static WorkScheduleAddDialogFragment newInstance(
            boolean editMode,
            WorkScheduleSubmitListener submitListener) {

        WorkScheduleAddDialogFragment fragment =
                new WorkScheduleAddDialogFragment();

        // Both values are set only here, in plain fields rather than the arguments bundle. A
        // fragment the system re-creates starts with false, and takes the schedule screen that
        // shows it as its listener (onAttach).
        fragment.editMode = editMode;
        fragment.submitListener = submitListener;
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Only fills the listener when newInstance gave none and the parent fragment implements
        // the interface; with neither, submit still dismisses but reports nothing.
        if (submitListener == null && getParentFragment() instanceof WorkScheduleSubmitListener) {
            submitListener = (WorkScheduleSubmitListener) getParentFragment();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        binding =
                DataBindingUtil.inflate(
                        inflater,
                        R.layout.work_schedule_add_dialog_fragment,
                        container,
                        false);

        binding.setLifecycleOwner(this);

        // The cast assumes an AppCompatActivity host, and requireNonNull throws a
        // NullPointerException when that activity has no support action bar.
        if (getActivity() != null) {
            Objects.requireNonNull(
                    ((AppCompatActivity)
                            getActivity())
                            .getSupportActionBar())
                    .setHomeAsUpIndicator(
                            R.drawable.ic_back_black);
        }

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null && dialog.getWindow() != null) {
            // Full width, height wraps the content
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this dialog, not the activity, so its choices last only as long as this
        // dialog.
        viewModel = new ViewModelProvider(this)
                .get(WorkScheduleViewModel.class);
        binding.setViewModel(viewModel);
        // Runs before the type and spinner setup below, which read their starting values from the
        // view model.
        if (editMode) {
            viewModel.loadInitialData(context);
        }
        initTypeSelection();
        setupSpinnersAndRecycler();
        observeLiveData();
        setClickListeners();
    }

    // ====================================================
    // Types
    // ====================================================
    private void initTypeSelection() {
        TextView selectedView;
        if (viewModel.isRouteType()) {
            viewModel.setSelectedType(VisitPlanType.ROUTE.getValue());
            selectedView = binding.tvTypeRoute;
        } else if (viewModel.isPjpType()) {
            viewModel.setSelectedType(VisitPlanType.PJP.getValue());
            selectedView = binding.tvTypePjp;
        } else {
            viewModel.setSelectedType(VisitPlanType.TOUR.getValue());
            selectedView = binding.tvTypeTour;
        }
        selectedView.setBackgroundTintList(
                ColorStateList.valueOf(Color.parseColor("#3D80FF")));
        binding.tvDistributor.setText(getString(R.string.common_please_select));
        binding.tvProject.setText(getString(R.string.common_please_select));
    }

    private void setClickListeners() {
        binding.tvTypeRoute.setOnClickListener(this::onRouteTypeClicked);
        binding.tvTypePjp.setOnClickListener(this::onPjpTypeClicked);
        binding.tvTypeTour.setOnClickListener(this::onTourTypeClicked);
        binding.btnSubmit.setOnClickListener(this::onSubmitClicked);
        binding.btnCancel.setOnClickListener(this::onCancelClicked);
        binding.tvDistributor.setOnClickListener(this::onDistributorClicked);
        binding.tvProject.setOnClickListener(this::onProjectClicked);
    }

    private void onRouteTypeClicked(View view) {
        selectRouteType();
    }

    private void onPjpTypeClicked(View view) {
        selectPjpType();
    }

    private void onTourTypeClicked(View view) {
        selectTourType();
    }

    private void onSubmitClicked(View view) {
        submit();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onDistributorClicked(View view) {
        showDistributorDialog();
    }

    private void onProjectClicked(View view) {
        showProjectDialog();
    }

    /**
     * Clears the view model's projects and routes, then resets the PJP widgets and the tour
     * inputs. Distributors are not cleared in the view model; only their label is reset by
     * resetSelections.
     */
    private void selectRouteType() {
        viewModel.setSelectedType(VisitPlanType.ROUTE.getValue());
        binding.tvTypeRoute.setBackgroundTintList(
                ColorStateList.valueOf(Color.parseColor("#3D80FF")));
        binding.tvTypePjp.setBackgroundTintList(
                ColorStateList.valueOf(Color.parseColor("#f0eded")));
        binding.tvTypeTour.setBackgroundTintList(
                ColorStateList.valueOf(Color.parseColor("#f0eded")));
        viewModel.clearProjects();
        viewModel.clearRoutes();
        resetSelections();
        resetTourInput();
    }

    /**
     * Clears distributors, routes, the tour inputs and the route check marks. Market level,
     * market, chip and projects stay as they were.
     */
    private void selectPjpType() {
        viewModel.setSelectedType(VisitPlanType.PJP.getValue());
        binding.tvTypePjp.setBackgroundTintList(
                ColorStateList.valueOf(Color.parseColor("#3D80FF")));
        binding.tvTypeTour.setBackgroundTintList(
                ColorStateList.valueOf(Color.parseColor("#f0eded")));
        binding.tvTypeRoute.setBackgroundTintList(
                ColorStateList.valueOf(Color.parseColor("#f0eded")));
        viewModel.clearDistributors();
        updateDistributorLabel();
        viewModel.clearRoutes();
        resetTourInput();
        if (selectedAdapter != null) {
            selectedAdapter.clearSelection();
        }
    }

    /**
     * Clears projects, distributors, the PJP widgets and the route check marks. Destination and
     * territory are kept.
     */
    private void selectTourType() {
        viewModel.setSelectedType(VisitPlanType.TOUR.getValue());
        binding.tvTypeTour.setBackgroundTintList(
                ColorStateList.valueOf(Color.parseColor("#3D80FF")));
        binding.tvTypePjp.setBackgroundTintList(
                ColorStateList.valueOf(Color.parseColor("#f0eded")));
        binding.tvTypeRoute.setBackgroundTintList(
                ColorStateList.valueOf(Color.parseColor("#f0eded")));
        viewModel.clearProjects();
        viewModel.clearDistributors();
        resetSelections();
        if (selectedAdapter != null) {
            selectedAdapter.clearSelection();
        }
    }

    // ====================================================
    // Submit
    // ====================================================
    private void submit() {
        String selectedType = viewModel.getSelectedType().getValue();
        if (!validateSelection(selectedType)) return;
        WorkSchedulePjpItem pjp = null;
        WorkScheduleTourItem tour = null;
        VisitPlanType type = null;
        if (VisitPlanType.PJP.getValue().equals(selectedType)) {
            type = VisitPlanType.PJP;
            pjp = new WorkSchedulePjpItem(
                    viewModel.getSelectedSolnoTo(),
                    viewModel.getSelectedMarket(),
                    viewModel.getSelectedChip(),
                    viewModel.getSelectedDistributors(),
                    viewModel.getSelectedProjects()
            );
        } else if (VisitPlanType.TOUR.getValue().equals(selectedType)) {
            type = VisitPlanType.TOUR;
            // The destination is trimmed, so padding spaces never reach the tour item.
            String destination =
                    binding.etDestination.getText().toString().trim();
            tour = new WorkScheduleTourItem(
                    destination,
                    viewModel.getSelectedTerritory()
            );
        } else {
            type = VisitPlanType.ROUTE;
        }
        // Dismisses even when there is no listener, which discards the entry.
        if (submitListener != null) {
            submitListener.onSubmit(
                    type,
                    viewModel.getSelectedRoutes(),
                    pjp,
                    tour
            );
        }
        dismiss();
    }

    // ====================================================
    // Observers
    // ====================================================
    private void observeLiveData() {
        observeSelectedRoutes(viewModel.getSelectedRoutesLiveData());
        observeRouteSpinner(viewModel.getMarketsLiveData());
        observeChips(viewModel.getChipsLiveData());
        observeTerritories(viewModel.getTerritoriesLiveData());
        observeProjects(viewModel.getProjectsLiveData());
    }

    private void observeRouteSpinner(LiveData<List<FilterItem>> liveData) {
        liveData.observe(
                getViewLifecycleOwner(),
                this::populateRouteSpinner
        );
    }

    private void observeSelectedRoutes(LiveData<List<FilterItem>> liveData) {
        liveData.observe(
                getViewLifecycleOwner(),
                this::updateSelectedRoutes
        );
    }

    private void observeProjects(LiveData<List<Site>> liveData) {
        liveData.observe(
                getViewLifecycleOwner(),
                this::onProjectsLoaded
        );
    }

    private void observeTerritories(LiveData<List<Selection>> liveData) {
        liveData.observe(
                getViewLifecycleOwner(),
                this::populateTerritorySpinner
        );
    }

    private void observeChips(LiveData<List<FeatureAccess>> liveData) {
        liveData.observe(
                getViewLifecycleOwner(),
                this::populateChips
        );
    }

    /**
     * Fed by the markets LiveData; each new list rebuilds the market spinner.
     */
    private void populateRouteSpinner(List<FilterItem> items) {
        populateMarketSpinner(items);
    }

    private void updateSelectedRoutes(List<FilterItem> items) {
        // Normally set, since setupSpinnersAndRecycler runs before observeLiveData.
        if (selectedAdapter != null) {
            selectedAdapter.setItems(items);
        }
    }

    /**
     * Hands the loaded list back to the view model through setProjects, then refreshes the project
     * label.
     */
    private void onProjectsLoaded(List<Site> sites) {
        viewModel.setProjects(sites);
        updateProjectLabel();
    }

    // ====================================================
    // Setup
    // ====================================================
    private void setupSpinnersAndRecycler() {
        setupRouteRecycler();
        populateSolnoToSpinner();
        populateMarketSpinner(null);
    }

    private void setupRouteRecycler() {
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        DividerItemDecoration decoration =
                new DividerItemDecoration(
                        context,
                        layoutManager.getOrientation());

        binding.rvRoutes.setLayoutManager(layoutManager);
        binding.rvRoutes.addItemDecoration(decoration);
        selectedAdapter =
                new RouteSelectAdapter(
                        context,
                        this::onSelectedRoutesChanged);

        binding.rvRoutes.setAdapter(selectedAdapter);
    }

    /**
     * Null entries are left out of the ID list, but the list itself is stored as given. Example:
     * [A (id 7), null, B (id 9)] stores IDs [7, 9] and the three-entry route list.
     */
    private void onSelectedRoutesChanged(List<FilterItem> list) {
        List<Long> selectedRouteZaltaRoIds = new ArrayList<>();
        for (FilterItem item : list) {
            if (item != null) selectedRouteZaltaRoIds.add(item.getId());
        }
        viewModel.setSelectedRouteIds(selectedRouteZaltaRoIds);
        viewModel.setSelectedRoutes(list);
    }

    /**
     * A null list keeps the chips already shown; any other list rebuilds them all. A checked chip
     * is blue with white text, and an unchecked one is grey with black text.
     */
    private void populateChips(List<FeatureAccess> chips) {

        if (chips == null) return;

        binding.chipGroupFeatures.removeAllViews();

        for (FeatureAccess item : chips) {

            Chip chip = new Chip(context);

            chip.setText(item.getName());

            chip.setCheckable(true);
            chip.setClickable(true);
            int[][] states = new int[][]{{android.R.attr.state_checked}, {}};
            int[] bgColors = new int[]{
                    Color.parseColor("#3D80FF"),
                    Color.parseColor("#f0eded")
            };
            ColorStateList backgroundColor = new ColorStateList(states, bgColors);
            chip.setChipBackgroundColor(backgroundColor);

            int[] textColors = new int[]{
                    Color.WHITE,
                    Color.BLACK
            };
            ColorStateList textColor = new ColorStateList(states, textColors);
            chip.setTextColor(textColor);
            chip.setChipStrokeWidth(0f);
            // Checked before the listener is attached, so restoring the stored chip does not call
            // onChipCheckedChanged.
            if (viewModel.getSelectedChip() != null && viewModel.getSelectedChip().getId().equals(item.getId())) {
                chip.setChecked(true);
            }
            chip.setOnCheckedChangeListener(
                    (buttonView, isChecked) ->
                            onChipCheckedChanged(
                                    item,
                                    buttonView,
                                    isChecked
                            )
            );
            chip.setTag(item.getId());
            binding.chipGroupFeatures.addView(chip);
        }
    }

    private void onChipCheckedChanged(
            FeatureAccess item,
            CompoundButton buttonView,
            boolean isChecked) {

        // Unchecking the chip held in the view model clears it, including through clearCheck in
        // resetSelections.
        if (!isChecked) {
            if (viewModel.getSelectedChip() != null
                    && viewModel.getSelectedChip().getId().equals(item.getId())) {
                viewModel.setSelectedChip(null);
            }
            return;
        }

        // The view model keeps a single chip, so the chip checked most recently is the one stored.
        viewModel.setSelectedChip(item);
    }

    /**
     * An empty list hides the label and the spinner. Otherwise a prompt is placed at position 0,
     * so spinner position p maps to territoryList entry p - 1; for example, position 2 picks the
     * second territory.
     */
    private void populateTerritorySpinner(List<Selection> territoryList) {

        if (StringUtils2.isEmpty(territoryList)) {
            binding.tvTerritoryLabel.setVisibility(View.GONE);
            binding.spinnerTerritory.setVisibility(View.GONE);
            return;
        }

        List<String> list = new ArrayList<>();
        list.add(getString(R.string.common_please_select));

        if (territoryList != null) {

            for (Selection s : territoryList) {
                list.add(s.getName());
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                context,
                android.R.layout.simple_spinner_item,
                list
        );

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        binding.spinnerTerritory.setAdapter(adapter);

        binding.spinnerTerritory.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(
                            AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {

                        // The prompt, or any position of 0 or less, clears the territory.
                        if (territoryList == null || position <= 0) {

                            viewModel.setSelectedTerritory(null);

                        } else {

                            viewModel.setSelectedTerritory(
                                    territoryList.get(position - 1)
                            );
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                }
        );
    }

    /**
     * With null levels the spinner gets no adapter and no listener. The prompt sits at 0, so
     * position p maps to levels entry p - 1.
     */
    private void populateSolnoToSpinner() {

        List<SolnoToDTO> levels = viewModel.getMarketLevels();

        if (levels == null) {
            return;
        }

        List<String> list = new ArrayList<>();

        list.add(getString(R.string.market_level_select));

        for (SolnoToDTO m : levels) {
            list.add(m.getSolnoToName());
        }

        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(
                        context,
                        android.R.layout.simple_spinner_item,
                        list);

        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        binding.spinnerSolnoTo.setAdapter(adapter);
        if (viewModel.getSelectedSolnoTo() != null) {
            // Restores the stored level by matching its name in the built list, which already
            // includes the prompt offset; the first entry with that name wins.
            int index = list.indexOf(viewModel.getSelectedSolnoTo().getSolnoToName());
            if (index != -1) {
                binding.spinnerSolnoTo.setSelection(index);
            }
        }
        binding.spinnerSolnoTo.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(
                            AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {

                        // Choosing the prompt clears the level but does not change the rank set by
                        // an earlier choice.
                        if (position <= 0) {

                            viewModel.setSelectedSolnoTo(
                                    null
                            );

                        } else {

                            SolnoToDTO selected = levels.get(position - 1);

                            viewModel.setSelectedSolnoTo(selected);
                            viewModel.setRank(selected.getRank());
                        }
                    }

                    @Override
                    public void onNothingSelected(
                            AdapterView<?> parent) {
                    }
                });
    }

    /**
     * A null list gives a spinner with only the prompt and sets no new listener.
     */
    private void populateMarketSpinner(List<FilterItem> markets) {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.market_select));
        if (markets == null) {
            ArrayAdapter<String> adapter =
                    new ArrayAdapter<>(
                            context,
                            android.R.layout.simple_spinner_item,
                            items);
            adapter.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);
            binding.spinnerMarket.setAdapter(adapter);
            return;
        }
        for (FilterItem model : markets) {
            items.add(DialogUtil.getLabel(context, model.getName()));
        }
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(
                        context,
                        android.R.layout.simple_spinner_item,
                        items);
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerMarket.setAdapter(adapter);
        if (viewModel.getSelectedMarket() != null) {
            // Restores the stored market by ID, with a +1 for the prompt. Example: a match at
            // markets index 2 selects spinner position 3.
            for (int i = 0; i < markets.size(); i++) {
                if (markets.get(i).getId().equals(viewModel.getSelectedMarket().getId())) {
                    binding.spinnerMarket.setSelection(i + 1);
                    break;
                }
            }
        }

        binding.spinnerMarket.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {

                        if (position <= 0) {
                            viewModel.setSelectedMarket(
                                    null
                            );
                        } else {
                            FilterItem selected = markets.get(position - 1);
                            viewModel.setSelectedMarket(selected);
                        }
                        // Refreshed after every market choice, so the label shows whatever
                        // distributor selection the view model then holds.
                        updateDistributorLabel();

                    }

                    @Override
                    public void onNothingSelected(
                            AdapterView<?> parent) {
                    }
                });
    }

    /**
     * Clears no view-model state directly. Moving the spinners to 0 lets their listeners set level
     * and market to null, and clearCheck goes through the chip listener. The labels go back to the
     * prompt in grey.
     */
    private void resetSelections() {
        binding.spinnerSolnoTo.setSelection(0);
        binding.spinnerMarket.setSelection(0);
        binding.tvDistributor.setText(getString(R.string.common_please_select));
        binding.tvDistributor.setTextColor(Color.parseColor("#757575"));
        binding.tvProject.setText(getString(R.string.common_please_select));
        binding.tvProject.setTextColor(Color.parseColor("#757575"));
        binding.chipGroupFeatures.clearCheck();
    }

    private void resetTourInput() {
        binding.etDestination.setText("");
        // Position 0 is the prompt, so the territory listener sets the territory to null.
        binding.spinnerTerritory.setSelection(0);
    }

    // ====================================================
    // Dialog
    // ====================================================
    private void showSelectDialog(String tag, List<CampaignItem> items, List<CampaignItem> selectedItems, SelectionDialog.SelectionListener listener) {
        // Uses the child fragment manager, so the selection dialog is nested inside this one. The
        // listener is attached right after show.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        SelectionDialog selectionDialog = SelectionDialog.newInstance(items, selectedItems, false);
        selectionDialog.show(ft, tag);
        selectionDialog.setListener(listener);
    }

    /**
     * Does nothing when there are no distributors. Both the full list and the current selection
     * become CampaignItems with the same ID and label, skipping null entries.
     */
    private void showDistributorDialog() {

        List<DistributorDTO> list =
                viewModel.getDistributors();

        if (list == null || list.isEmpty()) {
            return;
        }

        List<CampaignItem> campaignItems = new ArrayList<>();

        for (DistributorDTO distributor : list) {

            if (distributor == null) {
                continue;
            }

            CampaignItem item = new CampaignItem();

            item.setId(distributor.getId());

            item.setName(
                    DialogUtil.getLabel(
                            context,
                            distributor.getName()
                    )
            );

            campaignItems.add(item);
        }

        List<DistributorDTO> selectedDistributors =
                viewModel.getSelectedDistributors();

        List<CampaignItem> selectedCampaignItems =
                new ArrayList<>();

        for (DistributorDTO distributor : selectedDistributors) {

            if (distributor == null) {
                continue;
            }

            CampaignItem item = new CampaignItem();

            item.setId(distributor.getId());

            item.setName(
                    DialogUtil.getLabel(
                            context,
                            distributor.getName()
                    )
            );

            selectedCampaignItems.add(item);
        }

        // The callback captures the list shown here, so answers are mapped back against the list
        // the dialog was built from.
        showSelectDialog(
                "distributor_select_dialog",
                campaignItems,
                selectedCampaignItems,
                (selectedList, checked) ->
                        onDistributorSelected(
                                list,
                                selectedList,
                                checked
                        )
        );
    }

    /**
     * Maps the returned items back to DTOs by ID, in the order the items are returned. Items with
     * a blank name and distributors with a null ID are skipped, and the first ID match wins. The
     * which argument is not read. An empty or null result stores an empty list, which clears the
     * selection. Example: returned IDs [12, 4] store the DTOs with IDs 12 and 4, in that order.
     */
    private void onDistributorSelected(List<DistributorDTO> distributorList, List<CampaignItem> selectedItems, int which) {

        List<DistributorDTO> selectedDistributors =
                new ArrayList<>();

        if (StringUtils2.isNotEmpty(selectedItems)) {

            for (CampaignItem selected : selectedItems) {

                if (selected == null ||
                        !StringUtils2.isNotBlank(selected.getName())) {
                    continue;
                }

                for (DistributorDTO distributor : distributorList) {

                    if (distributor == null || distributor.getId() == null) {
                        continue;
                    }

                    if (distributor.getId().equals(selected.getId())) {
                        selectedDistributors.add(distributor);
                        break;
                    }
                }
            }
        }

        viewModel.setSelectedDistributors(selectedDistributors);

        updateDistributorLabel();
    }

    /**
     * Same flow as the distributor dialog, except that site names are shown as they are, without
     * DialogUtil.getLabel.
     */
    private void showProjectDialog() {
        List<Site> list = viewModel.getProjects();
        if (list == null || list.isEmpty()) return;

        List<CampaignItem> campaignItems = new ArrayList<>();

        for (Site distributor : list) {

            if (distributor == null) {
                continue;
            }

            CampaignItem item = new CampaignItem();
            item.setId(distributor.getId());
            item.setName(distributor.getName());
            campaignItems.add(item);
        }

        List<Site> selectedItems = viewModel.getSelectedProjects();

        List<CampaignItem> selectedCampaignItems = new ArrayList<>();

        for (Site distributor : selectedItems) {
            if (distributor == null) {
                continue;
            }
            CampaignItem item = new CampaignItem();
            item.setId(distributor.getId());
            item.setName(distributor.getName());
            selectedCampaignItems.add(item);
        }

        showSelectDialog("project_select_dialog", campaignItems, selectedCampaignItems, (selectedList, checked) -> onProjectSelected(list, selectedList, checked));
    }

    /**
     * Same mapping as onDistributorSelected: match by ID, skip blank names and null IDs, first
     * match wins, and an empty result clears the selection.
     */
    private void onProjectSelected(List<Site> projectList, List<CampaignItem> selectedItems, int which) {
        List<Site> selectedProjects = new ArrayList<>();
        if (StringUtils2.isNotEmpty(selectedItems)) {
            for (CampaignItem selected : selectedItems) {
                if (selected == null ||
                        !StringUtils2.isNotBlank(selected.getName())) {
                    continue;
                }

                for (Site distributor : projectList) {
                    if (distributor != null && distributor.getId() != null && distributor.getId().equals(selected.getId())) {
                        selectedProjects.add(distributor);
                        break;
                    }
                }
            }
        }
        viewModel.setSelectedProjects(selectedProjects);
        updateProjectLabel();
    }

    /**
     * Shows the count in dark text, so 3 distributors read "3 selected"; an empty or null list
     * shows the prompt in grey.
     */
    private void updateDistributorLabel() {

        List<DistributorDTO> list =
                viewModel.getSelectedDistributors();

        if (list == null || list.isEmpty()) {

            binding.tvDistributor.setText(
                    getString(R.string.common_please_select)
            );

            binding.tvDistributor.setTextColor(
                    Color.parseColor("#757575")
            );

        } else {

            binding.tvDistributor.setText(
                    list.size() + " selected"
            );

            binding.tvDistributor.setTextColor(
                    Color.parseColor("#333333")
            );
        }
    }

    /**
     * Same display rule as updateDistributorLabel, applied to the selected projects.
     */
    private void updateProjectLabel() {

        List<Site> list =
                viewModel.getSelectedProjects();

        if (list == null || list.isEmpty()) {

            binding.tvProject.setText(
                    getString(R.string.common_please_select)
            );

            binding.tvProject.setTextColor(
                    Color.parseColor("#757575")
            );

        } else {

            binding.tvProject.setText(
                    list.size() + " selected"
            );

            binding.tvProject.setTextColor(
                    Color.parseColor("#333333")
            );
        }
    }

    // ====================================================
    // Validation
    // ====================================================
    private boolean validateSelection(String selectedType) {
        // -1 means no error was found.
        int errorResId = -1;
        if (VisitPlanType.ROUTE.getValue().equals(selectedType)) {
            if (StringUtils2.isEmpty(viewModel.getSelectedRoutes())) {
                errorResId = R.string.work_schedule_validation_select_route;
            }
        } else if (VisitPlanType.PJP.getValue().equals(selectedType)) {
            if (viewModel.getSelectedSolnoTo() == null) {
                errorResId = R.string.work_schedule_validation_select_market_level;
            } else if (viewModel.getSelectedMarket() == null) {
                errorResId = R.string.work_schedule_validation_select_market;
            }
        }
        // ================= TOUR =================
        else if (VisitPlanType.TOUR.getValue().equals(selectedType)) {
            if (StringUtils2.isBlank(binding.etDestination.getText().toString())) {
                errorResId = R.string.work_schedule_validation_enter_destination;
            }
        }
        // ================= SHOW ERROR IF ANY =================
        if (errorResId != -1) {
            DialogUtil.showMessage(
                    context,
                    getString(errorResId)
            );
            return false;
        }

        return true;
    }

    /**
     * Routes are passed for every type. pjp is set only for PJP and tour only for TOUR, so both
     * are null for ROUTE.
     */
    public interface WorkScheduleSubmitListener {
        void onSubmit(
                VisitPlanType type,
                List<FilterItem> routes,
                WorkSchedulePjpItem pjp,
                WorkScheduleTourItem tour
        );
    }
}
