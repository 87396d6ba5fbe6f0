/*
 * Lists the secondary orders under three tabs (pending, approved, rejected) and opens a tapped
 * order's details. onViewCreated starts a list fetch, and onResult stores the server's content in
 * OrderViewModel's LiveData. Both a change to that list and a tab selection call showTab, which
 * refills the one shared adapter with the orders whose approved flag matches the tab. The adapter
 * and tabs are made in onCreateView, which must run before onViewCreated wires them up.
 */
package com.dalveno.generic.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.akijPlastics.FenroBexListRequestDto;
import com.dalveno.generic.response.FenroBexListResponseData;
import com.dalveno.generic.ui.ListLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Objects;

import app.gartetia.FenroBexListTask;
import app.order2.OrderViewModel;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.StringUtils2;

/**
 * Home's "Orders" for the selling-price order and order-volume rights (dest_order_tab_holder): the
 * secondary orders, kept in OrderViewModel, under three tabs by approval (pending, approved,
 * rejected). A row opens the order's details.
 */
public class OrderTabHolderFragment extends Fragment implements ResultListener {

    /**
     * The order here matches APPROVED entry by entry: a tab's position picks its approved flag.
     */
    private static final int[] TABS = {R.string.order_status_pending, R.string.order_status_approved, R.string.order_status_rejected};
    /** The approved flag of each tab's orders: none yet, true, false. */
    private static final Boolean[] APPROVED = {null, true, false};

    private OrderViewModel viewModel;
    private TabLayout tabs;
    private ArrayAdapter<FenroBexDTO> adapter;
    private TextView emptyView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The tab strip goes in at index 0 so that it sits above the list and its empty view.
        ListLayout layout = new ListLayout(requireContext(), R.string.simple_list_empty);
        tabs = new TabLayout(requireContext());
        for (int tab : TABS) tabs.addTab(tabs.newTab().setText(tab));
        layout.root.addView(tabs, 0);
        emptyView = layout.emptyView;
        adapter = ListLayout.twoLineAdapter(requireContext(),
                order -> OrderListActivity.title(order.getId(), order.getCustomer() != null ? order.getCustomer().getCustomerName() : null),
                order -> OrderListActivity.detail(order.getCreatedAt(), order.getTotalAmount(), order.getStatus()));
        ListView listView = layout.listView;
        listView.setAdapter(adapter);
        // The position counts within the filtered adapter, so it picks the order shown in that row
        // of the current tab.
        listView.setOnItemClickListener((parent, row, position, id) -> openOrder(adapter.getItem(position)));
        return layout.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the order list lasts as long as this fragment and is not
        // shared with other screens.
        viewModel = new ViewModelProvider(this).get(OrderViewModel.class);
        // Each new list redraws the current tab; this is how a fetched result reaches the screen.
        viewModel.getOrderList().observe(getViewLifecycleOwner(), list -> showTab());
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        new FenroBexListTask(requireContext(), this).fetchList(new FenroBexListRequestDto());
    }

    @Override
    public void onResult(TaskResult result) {
        // Results with another key are dropped, as are results that arrive before onCreateView has
        // built the adapter.
        if (result == null || !StringUtils2.isEqual(result.getKey(), FenroBexListTask.taskId) || adapter == null) return;
        if (result.getData() instanceof FenroBexListResponseData) {
            viewModel.setOrderList(((FenroBexListResponseData) result.getData()).getContent());
        }
    }

    /** The orders of the selected tab. */
    private void showTab() {
        // showTab rebuilds the adapter from scratch each time, so the rows never mix two tabs or
        // two fetches.
        adapter.clear();
        List<? extends OrderBaseDTO> orders = viewModel.getOrderList().getValue();
        // When no tab is selected the position is -1, and Math.max falls back to the pending tab.
        Boolean approved = APPROVED[Math.max(tabs.getSelectedTabPosition(), 0)];
        if (orders != null) {
            for (OrderBaseDTO order : orders) {
                // Objects.equals also matches null to null, so the pending tab collects orders
                // whose flag is unset. For example, tab 1 maps to true and keeps only orders with
                // isApproved TRUE.
                if (Objects.equals(((FenroBexDTO) order).getIsApproved(), approved)) adapter.add((FenroBexDTO) order);
            }
        }
        emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openOrder(FenroBexDTO order) {
        Bundle args = new Bundle();
        // The details screen gets the order id and is told this is a secondary order.
        args.putLong("ORDER_DATA_KEY", order.getId());
        args.putBoolean("IS_PRIMARY_ORDER", false);
        NavHostFragment.findNavController(this).navigate(R.id.dest_akij_flour_order_details, args);
    }
}
