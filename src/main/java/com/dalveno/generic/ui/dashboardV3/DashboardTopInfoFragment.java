package com.dalveno.generic.ui.dashboardV3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard3.DashboardViewModel;
import app.dashboard3.KpiSummaryAdapter;

/**
 * The dashboard's top info (dest_dashboard_top_info_fragment, the top-info card's details button) and
 * the user's KPI (dest_user_kpi: the dashboard's "My KPI" button, home's KPI quick action): the user's
 * visit and order KPI of this month, the figures of the dashboard's KPI strip, one per row, loaded
 * again from the server.
 */
public class DashboardTopInfoFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        KpiSummaryAdapter adapter = new KpiSummaryAdapter(requireContext());
        ((RecyclerView) view).setAdapter(adapter);
        DashboardViewModel viewModel = new ViewModelProvider(this).get(DashboardViewModel.class);
        viewModel.getPlanVisitKpis().observe(getViewLifecycleOwner(),
                kpis -> adapter.setKpiItems(DashboardV3Fragment.buildKpiItems(requireContext(), kpis)));
        viewModel.loadSalesTeamKpi();
    }
}
