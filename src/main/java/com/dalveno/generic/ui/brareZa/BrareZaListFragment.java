/*
 * onCreateView builds the ListLayout, and onViewCreated puts a two-line adapter on its list and
 * starts BrareZaList. BrareZaList answers through onResult, which hands the data to the layout
 * with BrareZaDTO as the expected element type. Each text field passes through
 * DialogUtil.getDisplayText. A tap turns the row's project into a Site for the manage screen.
 */
package com.dalveno.generic.ui.brareZa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.BrareZaDTO;
import com.dalveno.generic.ui.ListLayout;

import app.brareza.BrareZaList;
import app.model2.Site;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

/**
 * The project demands report (dest_project_demand_list): one row per demand with its site, expected
 * date and maker; a row opens the demand of that site in dest_project_demand_manage.
 */
public class BrareZaListFragment extends Fragment implements ResultListener {

    /**
     * Created in onViewCreated; onResult ignores any result that arrives while it is still null.
     */
    private ArrayAdapter<BrareZaDTO> adapter;
    private ListLayout layout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        layout = new ListLayout(requireContext(), R.string.project_demand_list_empty);
        return layout.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is the project name; the subtitle combines the formatted expected date and the
        // creator's user name.
        adapter = ListLayout.twoLineAdapter(requireContext(),
                demand -> DialogUtil.getDisplayText(getContext(), demand.getProject() != null ? demand.getProject().getName() : null),
                demand -> getString(R.string.project_demand_list_item,
                        DialogUtil.getDisplayText(getContext(), DateUtils.formatDate(demand.getExpectedDate())),
                        DialogUtil.getDisplayText(getContext(), demand.getCreatedBy() != null ? demand.getCreatedBy().getUserName() : null)));
        layout.listView.setAdapter(adapter);
        layout.listView.setOnItemClickListener((parent, row, position, id) -> openDemand(adapter.getItem(position)));
        new BrareZaList(requireContext(), this).execute();
    }

    @Override
    public void onResult(TaskResult result) {
        // Only results tagged with BrareZaList.requestTag reach the list.
        if (result == null || !StringUtils2.isEqual(result.getTag(), BrareZaList.requestTag) || adapter == null) return;
        layout.show(adapter, result.getData(), BrareZaDTO.class);
    }

    /** The demand screen loads a site's demand by the site's id, which the row's project carries. */
    private void openDemand(BrareZaDTO demand) {
        // A row without a project or a project id does nothing when tapped.
        if (demand.getProject() == null || demand.getProject().getId() == null) return;
        // Only the id and the name are set, and the site is passed under the "site" argument key.
        Site site = new Site();
        site.setId(demand.getProject().getId());
        site.setName(demand.getProject().getName());
        Bundle args = new Bundle();
        args.putSerializable("site", site);
        NavHostFragment.findNavController(this).navigate(R.id.dest_project_demand_manage, args);
    }
}
