/*
 * Builds the site form in code and sends it as a ProjectDTO. onCreateView creates a
 * ProjectViewModel and adds every view to one vertical LinearLayout inside a ScrollView. Text
 * fields write back into the view model's ObservableFields, while pickers and date buttons observe
 * its LiveData. onViewCreated adds MarketFragment, loads the site when editing and starts
 * ProjectPropertiesPresenter; both the site details and the properties reply rebuild the property
 * spinners. save reads everything back from the view model and chosenValues, and onResult
 * navigates up after a Long reply from either presenter.
 */
package com.dalveno.generic.ui.project;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.ProjectDTO;
import com.dalveno.generic.dto.ProjectPropertiesValueDTO;
import com.dalveno.generic.dto.ProjectValueDTO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import app.campaign.CampaignItem;
import app.core.DatePickerUtil;
import app.market.MarketFragment;
import app.model2.FilterItem;
import app.model2.ProjectConsultant;
import app.model2.ProjectOwnerType;
import app.model2.ProjectStatus;
import app.model2.ProjectType;
import app.project.ProjectCreatePresenter;
import app.project.ProjectSubmitPresenter;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.ui.LoadingViewModel;
import app.ui.MarketListener;
import app.ui.ProjectViewModel;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;
import model.FilterOption;
import projectproperty.ProjectPropertiesPresenter;

/**
 * Adds a site (dest_site_manage with no arguments) or edits a stored one (TYPE 1 and site_id): the
 * ProjectViewModel's fields, its type, owner-type, status and consultant pickers from the synced
 * tables, the market (MarketFragment), the start and end dates and a value for each project
 * property. A new site is sent by ProjectCreatePresenter, an edit by ProjectSubmitPresenter; once
 * saved the screen goes back.
 */
public class SiteManageFragment extends Fragment implements ResultListener {

    /**
     * Scoped to this fragment, so each visit to the screen starts from a fresh view model.
     */
    private ProjectViewModel viewModel;
    /**
     * Null for a new site; it is also the id save sends.
     */
    private Long siteId;
    private LinearLayout form;
    private LinearLayout propertiesLayout;
    /**
     * Maps each edit to its field, so the edits can be refilled once a stored site loads; the text
     * watchers carry changes only from edit to field.
     */
    private final Map<EditText, ObservableField<String>> fields = new HashMap<>();
    /** The value chosen for each property id. */
    private final Map<Long, ProjectPropertiesValueDTO> chosenValues = new HashMap<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(ProjectViewModel.class);
        Bundle args = getArguments();
        // The key is checked first, so a missing site_id gives null and not getLong's 0.
        siteId = args != null && args.containsKey("site_id") ? args.getLong("site_id") : null;
        form = new LinearLayout(requireContext());
        form.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels. It is also the unit for the market area's height.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        form.setPadding(pad, pad, pad, pad);
        field(R.string.site_name, viewModel.getProjectName());
        if (!viewModel.isAutoGenerateCode()) field(R.string.site_code, viewModel.getProjectCode());
        field(R.string.site_contact_number, viewModel.getContactNumber());
        field(R.string.site_email, viewModel.getEmail());
        field(R.string.site_address, viewModel.getAddress());
        field(R.string.site_landmark, viewModel.getLandmark());
        field(R.string.site_region, viewModel.getRegion());
        field(R.string.site_branch, viewModel.getBranch());
        field(R.string.site_reference, viewModel.getReference());
        field(R.string.site_description, viewModel.getDescription());
        field(R.string.site_comments, viewModel.getComments());
        field(R.string.site_remarks, viewModel.getRemarks());
        // The view model's getters are used as they stand: the stock pair for types, list and
        // distribution item for owner types, the order pair for statuses, and pending list and
        // summary for consultants.
        picker(R.string.site_type, viewModel.getStockList(), viewModel.getStockItem(), ProjectType::getId, ProjectType::getId, ProjectType::getName, viewModel::setStockItem);
        picker(R.string.site_owner_type, viewModel.getSalesList(), viewModel.getDistributionItem(), ProjectOwnerType::getId, ProjectOwnerType::getId, ProjectOwnerType::getName, viewModel::setDistributionItem);
        picker(R.string.site_status, viewModel.getOrderList(), viewModel.getOrderItem(), ProjectStatus::getId, ProjectStatus::getId, ProjectStatus::getName, viewModel::setOrderItem);
        // The consultant selection is held as a FilterOption, so the chosen ProjectConsultant's id
        // and name are copied into a new one.
        picker(R.string.site_consultant, viewModel.getPendingList(), viewModel.getSummary(), FilterOption::getId, ProjectConsultant::getId, ProjectConsultant::getName, c -> {
            FilterOption consultant = new FilterOption();
            consultant.setId(c.getId());
            consultant.setName(c.getName());
            viewModel.setSummary(consultant);
        });
        dateButton(R.string.site_start_date, viewModel.getStartDate(), viewModel::setStartDate);
        dateButton(R.string.site_end_date, viewModel.getEndDate(), viewModel::setEndDate);
        TextView market = label(R.string.label_select_market);
        // The label follows getError, which holds the chosen market that save reads back.
        viewModel.getError().observe(getViewLifecycleOwner(), m -> market.setText(getString(R.string.label_select_market)
                + ": " + DialogUtil.getDisplayText(requireContext(), m == null ? null : m.getName())));
        FrameLayout marketContainer = new FrameLayout(requireContext());
        // The id lets the child fragment transaction in onViewCreated find this container.
        marketContainer.setId(R.id.market_fragment_container);
        // 12 × pad is 12 × 16dp, a 192dp-high market area.
        form.addView(marketContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 12 * pad));
        propertiesLayout = new LinearLayout(requireContext());
        propertiesLayout.setOrientation(LinearLayout.VERTICAL);
        form.addView(propertiesLayout);
        Button save = new Button(requireContext());
        save.setId(R.id.btn_submit);
        save.setText(R.string.label_save);
        save.setOnClickListener(v -> save());
        form.addView(save);
        ScrollView root = new ScrollView(requireContext());
        root.addView(form);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts on the market already chosen; MarketListener carries new choices back into the
        // view model.
        MarketFragment marketFragment = MarketFragment.newInstance(viewModel.getError().getValue());
        marketFragment.setListener(new MarketListener(viewModel));
        getChildFragmentManager().beginTransaction().replace(R.id.market_fragment_container, marketFragment).commit();
        if (siteId != null) {
            viewModel.setSelectedId(siteId);
            // The loaded site arrives through getProjectDetail.
            viewModel.loadDetails(siteId);
            viewModel.getProjectDetail().observe(getViewLifecycleOwner(), site -> {
                viewModel.applySite(site);
                // Copies the fields into the edits after applySite fills them. Each edit's watcher
                // then writes the same value back.
                for (Map.Entry<EditText, ObservableField<String>> e : fields.entrySet()) e.getKey().setText(e.getValue().get());
                // The site's held values change which property values are preselected.
                showProperties();
            });
        }
        // Properties are requested for new and edited sites alike; the reply reaches onResult.
        new ProjectPropertiesPresenter(requireContext(), this).execute();
    }

    /**
     * Appends to the form in call order, so the order of calls in onCreateView is the form's
     * order.
     */
    private TextView label(int text) {
        TextView label = new TextView(requireContext());
        label.setText(text);
        form.addView(label);
        return label;
    }

    private void field(int hint, ObservableField<String> value) {
        EditText edit = new EditText(requireContext());
        edit.setHint(hint);
        // Sets only the starting text; later changes flow from the edit to the field.
        edit.setText(value.get());
        edit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { value.set(s.toString()); }
        });
        fields.put(edit, value);
        form.addView(edit);
    }

    /** A spinner of the synced items under "please select"; the chosen item follows the selection. */
    private <T, S> void picker(int title, LiveData<List<T>> items, LiveData<S> selected, Function<S, Long> selectedId,
                               Function<T, Long> id, Function<T, String> name, Consumer<T> select) {
        label(title);
        Spinner spinner = new Spinner(requireContext());
        form.addView(spinner);
        List<T> list = new ArrayList<>();
        // "Please select" sits at position 0, so list item i is at position i + 1. If the selected
        // id matches the list's third item, the position is 3; with no match it stays 0.
        Runnable show = () -> {
            Long currentId = selected.getValue() == null ? null : selectedId.apply(selected.getValue());
            List<String> names = new ArrayList<>();
            names.add(getString(R.string.common_please_select));
            int position = 0;
            for (T item : list) {
                names.add(name.apply(item));
                if (currentId != null && currentId.equals(id.apply(item))) position = names.size() - 1;
            }
            spinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, names));
            spinner.setSelection(position);
        };
        // Both the items observer and the selected observer redraw, so the selection is right
        // whichever value arrives last.
        items.observe(getViewLifecycleOwner(), all -> {
            list.clear();
            if (all != null) list.addAll(all);
            show.run();
        });
        selected.observe(getViewLifecycleOwner(), s -> show.run());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                Long currentId = selected.getValue() == null ? null : selectedId.apply(selected.getValue());
                // Position 0 never clears a choice. Picking the item already selected is ignored,
                // so the listener call after show's setSelection does not pass the same item to
                // select again.
                if (position > 0 && !id.apply(list.get(position - 1)).equals(currentId)) select.accept(list.get(position - 1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void dateButton(int title, LiveData<Calendar> date, Consumer<Calendar> set) {
        Button button = new Button(requireContext());
        // Once a value arrives the button reads "title: date", with the display text for null when
        // no date is set.
        date.observe(getViewLifecycleOwner(), d -> button.setText(getString(title) + ": "
                + DialogUtil.getDisplayText(requireContext(), d == null ? null : DateUtils.formatDate(d))));
        // The bare title shows until the observer first delivers.
        button.setText(title);
        // The picker opens on the current date, and the chosen Calendar goes to the setter, which
        // the observer then relabels.
        button.setOnClickListener(v -> DatePickerUtil.showPicker(requireContext(), date.getValue(), set::accept));
        form.addView(button);
    }

    /** One spinner per project property, with its values, starting on the value the site holds. */
    private void showProperties() {
        // Rebuilds the view model's maps before they are read; this runs after both the site
        // details and the properties reply.
        viewModel.rebuildMaps();
        propertiesLayout.removeAllViews();
        // Cleared so ids from removed spinners are not submitted.
        chosenValues.clear();
        // propertiesById holds the values' BaseEntityDTO properties under its ProjectPropertiesDTO type
        for (Map.Entry<Long, ?> property : ((Map<Long, ?>) (Map) viewModel.getPropertiesById()).entrySet()) {
            TextView label = new TextView(requireContext());
            label.setText(((BaseEntityDTO) property.getValue()).getName());
            propertiesLayout.addView(label);
            // The values listed for this property; the loop expects a list for every property id.
            List<ProjectPropertiesValueDTO> values = viewModel.getValuesById().get(property.getKey());
            List<CampaignItem> held = viewModel.getValueOptionsById().get(property.getKey());
            List<String> names = new ArrayList<>();
            names.add(getString(R.string.common_please_select));
            int position = 0;
            for (ProjectPropertiesValueDTO value : values) {
                names.add(value.getName());
                // Only the first value the site holds is preselected, matched by id.
                if (held != null && !held.isEmpty() && held.get(0) != null && value.getId().equals(held.get(0).getId())) position = names.size() - 1;
            }
            Spinner spinner = new Spinner(requireContext());
            spinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, names));
            spinner.setSelection(position);
            // Records the preselected value at once, so save sends it even if the user never
            // touches the spinner.
            if (position > 0) chosenValues.put(property.getKey(), values.get(position - 1));
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int index, long rowId) {
                    // Picking "please select" removes this property's value.
                    if (index > 0) chosenValues.put(property.getKey(), values.get(index - 1));
                    else chosenValues.remove(property.getKey());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            propertiesLayout.addView(spinner);
        }
    }

    private void save() {
        // The contact number is the only field checked, and only when the view model marks it
        // mandatory; everything else is sent as typed.
        if (viewModel.isContactNumberMandatory() && StringUtils2.isEmpty(viewModel.getContactNumber().get())) {
            DialogUtil.showErrorDialog(requireContext(), R.string.dialog_title_error, R.string.site_contact_number_required);
            return;
        }
        ProjectDTO project = new ProjectDTO();
        // A null id here goes with a new site.
        project.setId(siteId);
        project.setName(viewModel.getProjectName().get());
        // The site name fills both name and projectName.
        project.setProjectName(viewModel.getProjectName().get());
        project.setProjectCode(viewModel.getProjectCode().get());
        project.setContactNumber(viewModel.getContactNumber().get());
        project.setEmail(viewModel.getEmail().get());
        project.setAddress(viewModel.getAddress().get());
        project.setLandmark(viewModel.getLandmark().get());
        project.setRegion(viewModel.getRegion().get());
        project.setBranch(viewModel.getBranch().get());
        project.setReference(viewModel.getReference().get());
        project.setDescription(viewModel.getDescription().get());
        project.setComments(viewModel.getComments().get());
        project.setRemarks(viewModel.getRemarks().get());
        ProjectType type = viewModel.getStockItem().getValue();
        if (type != null) {
            project.setProjectTypeId(type.getId());
            project.setProjectTypeName(type.getName());
        }
        ProjectOwnerType ownerType = viewModel.getDistributionItem().getValue();
        if (ownerType != null) {
            project.setProjectOwnerTypeId(ownerType.getId());
            project.setProjectOwnerTypeName(ownerType.getName());
        }
        ProjectStatus status = viewModel.getOrderItem().getValue();
        if (status != null) {
            project.setProjectStatusId(status.getId());
            project.setProjectStatusName(status.getName());
        }
        FilterOption consultant = viewModel.getSummary().getValue();
        if (consultant != null) project.setSummaryId(consultant.getId());
        FilterItem market = viewModel.getError().getValue();
        if (market != null) project.setMarketId(market.getId());
        project.setStartDate(viewModel.getStartDate().getValue());
        project.setEndDate(viewModel.getEndDate().getValue());
        // One ProjectValueDTO per chosen value, in the map's iteration order and not the form's.
        List<ProjectValueDTO> projectValues = new ArrayList<>();
        for (ProjectPropertiesValueDTO value : chosenValues.values()) {
            ProjectValueDTO projectValue = new ProjectValueDTO();
            projectValue.setProjectPropertiesValue(value);
            projectValues.add(projectValue);
        }
        // The values travel as a single Gson JSON string.
        project.setProjectValuesJson(new Gson().toJson(projectValues));
        // siteId decides between creating and submitting.
        if (siteId == null) new ProjectCreatePresenter(requireContext(), this).createProject(project);
        else new ProjectSubmitPresenter(requireContext(), this).submitProject(project);
    }

    @Override
    public void onResult(TaskResult result) {
        // Replies after the fragment is removed are ignored.
        if (result == null || !isAdded()) return;
        if (StringUtils2.isSameRequest(result.getTag(), ProjectPropertiesPresenter.tag)) {
            // A reply that is not a list still rebuilds the spinners from what the view model
            // already holds.
            if (result.getData() instanceof List) viewModel.setProjectPropertiesValues((List<ProjectPropertiesValueDTO>) result.getData());
            showProperties();
        } else if ((StringUtils2.isSameRequest(result.getTag(), ProjectCreatePresenter.requestCode)
                || StringUtils2.isSameRequest(result.getTag(), ProjectSubmitPresenter.requestCode)) && result.getData() instanceof Long) {
            // The site's details, shown again, load the site as saved.
            new ViewModelProvider(requireActivity()).get(LoadingViewModel.class).setLoading(true);
            // Any other reply, such as a failed save, keeps the form open for another try.
            NavHostFragment.findNavController(this).navigateUp();
        }
    }
}
