package com.dalveno.generic.ui.distributor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.LocationPointDTO;
import com.dalveno.generic.ui.HomeActivity;

import app.core.LastLocationStore;
import app.core.LocationCache;
import app.distributor.DistributorFilterDialog;
import app.distributor.FilterViewModel;
import area.AreaSelection;
import filter.DistributorFilter;

/**
 * The synced distributors (dest_distributor_list, home's "Distributor" quick action) as cards,
 * nearest first: searched from the toolbar, narrowed to a distributor type and market by
 * DistributorFilterDialog, and checked in at or ordered from on the card (DistributorAdapter). The
 * current location is the last one the app knows; the allowed check-in distance comes from the
 * synced distributor visit types.
 */
public class DistributorListFragment extends Fragment {
    private DistributorViewModel viewModel;
    private DistributorAdapter adapter;
    private String query;
    private Double latitude;
    private Double longitude;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_distributor_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(DistributorViewModel.class);
        FilterViewModel filterViewModel = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);
        adapter = new DistributorAdapter(requireActivity(), viewModel);
        adapter.setOnActionListener(adapter::checkIn);
        adapter.setOnClickListener(distributor -> {
            Bundle args = new Bundle();
            args.putLong("DISTRIBUTOR_ID_KEY", distributor.getId());
            Navigation.findNavController(view).navigate(R.id.dest_distributor_details, args);
        });
        ((RecyclerView) view).setAdapter(adapter);
        LocationPointDTO.PointDTO last = LastLocationStore.getLastLocation(requireContext());
        latitude = LocationCache.getLatitude() != null ? LocationCache.getLatitude() : last == null ? null : last.getLatitude();
        longitude = LocationCache.getLongitude() != null ? LocationCache.getLongitude() : last == null ? null : last.getLongitude();
        adapter.setLocation(latitude, longitude);
        viewModel.loadZones();
        viewModel.getZones().observe(getViewLifecycleOwner(), records -> {
            viewModel.computeMaxDistance(records);
            adapter.notifyDataSetChanged();
        });
        viewModel.getDistributors().observe(getViewLifecycleOwner(), distributors -> {
            adapter.setDistributors(viewModel.sortByDistance(distributors, latitude, longitude));
            adapter.getFilter().filter(query);
        });
        applyFilter(filterViewModel.getSelectedFilter());
        filterViewModel.getDismissEvent().observe(getViewLifecycleOwner(),
                dismissed -> applyFilter(filterViewModel.getSelectedFilter()));
    }

    /** The filter's distributor type and market (none: all) narrow the list. */
    private void applyFilter(DistributorFilter filter) {
        viewModel.setSelectedArea(filter == null ? null : new AreaSelection(filter.getDistributor(), filter.getMarket()));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.pending_customer_list_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setQueryHint(getString(R.string.distributor_search_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String text) {
                query = text;
                adapter.getFilter().filter(text);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String text) {
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            DistributorFilterDialog.newInstance().show(getChildFragmentManager(), "distributor_filter");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) requireActivity()).updateToolbar();
    }
}
