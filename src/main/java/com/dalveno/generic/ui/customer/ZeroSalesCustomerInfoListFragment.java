package com.dalveno.generic.ui.customer;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.microservice.CustomerListFilterDto;
import com.dalveno.generic.dto.microservice.ZeroInvoicedCustomerInfo;
import com.dalveno.generic.dto.microservice.ZeroSalesInfoByMarketDto;

import java.util.Calendar;
import java.util.List;

import app.model2.FilterItem;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.task.ZeroSalesCustomerPresenter;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;
import invoice.ZeroInvoicedCustomerTask;
import schedulers.AppSchedulers;
import viewmodel.FilterHolderViewModel;
import viewmodel.FilterState;
import viewmodel.RetailerSearchViewModel;
import viewmodel.ZeroInvoiceFilterSheet;
import viewmodel.ZeroSalesViewModel;

/**
 * Zero-invoiced retailers (dest_zero_sales_customer_info_list): how many retailers of each market
 * of the user's level had no invoice in the range, today's until a filter is applied. The filter
 * (ZeroInvoiceFilterSheet: date range, distributor, customer type, brand, product line, product and
 * market, whose markets are then the ones counted) also lists those retailers with their last sale,
 * narrowed by the name searched.
 */
public class ZeroSalesCustomerInfoListFragment extends Fragment implements ResultListener {
    private ZeroSalesViewModel viewModel;
    private FilterHolderViewModel filterViewModel;
    private RetailerSearchViewModel retailerViewModel;
    private ArrayAdapter<String> countAdapter;
    private ArrayAdapter<String> retailerAdapter;
    private TextView emptyView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zero_sales_customer_info_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ZeroSalesViewModel.class);
        filterViewModel = new ViewModelProvider(this).get(FilterHolderViewModel.class);
        retailerViewModel = new ViewModelProvider(this).get(RetailerSearchViewModel.class);
        countAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        retailerAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.market_count_list)).setAdapter(countAdapter);
        ((ListView) view.findViewById(R.id.retailer_list)).setAdapter(retailerAdapter);
        emptyView = view.findViewById(R.id.empty_view);
        // the sheet edits the state of this fragment's FilterHolderViewModel, which must be there first
        view.findViewById(R.id.filter_button).setOnClickListener(v -> {
            if (filterViewModel.getState() == null) filterViewModel.setState(new FilterState());
            ZeroInvoiceFilterSheet.newInstance().show(getChildFragmentManager(), "zero_invoice_filter");
        });
        viewModel.getCustomers().observe(getViewLifecycleOwner(), markets -> showCounts());
        viewModel.getZeroSalesInfo().observe(getViewLifecycleOwner(), counts -> showCounts());
        retailerViewModel.getCustomers().observe(getViewLifecycleOwner(), this::showRetailers);
        ((EditText) view.findViewById(R.id.search_view)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                retailerViewModel.search(s.toString());
            }
        });
        retailerViewModel.getSearchText().observe(getViewLifecycleOwner(), text -> showRetailers(retailerViewModel.getCustomers().getValue()));
        filterViewModel.getApplyEnabled().observe(getViewLifecycleOwner(), applied -> {
            if (Boolean.TRUE.equals(applied)) load(true);
        });
        if (filterViewModel.getApplyEnabled().getValue() == null) load(false);
    }

    /** Counts the markets (the filter's, else all of the user's level); lists the retailers once a filter is applied. */
    private void load(boolean listRetailers) {
        FilterState state = filterViewModel.getState();
        FilterItem market = state == null || state.getFilterItem() == null ? new FilterItem() : state.getFilterItem();
        AppSchedulers.io().scheduleDirect(() -> viewModel.loadSubMarkets(market));
        CustomerListFilterDto filter = state == null ? null : toFilter(state);
        new ZeroSalesCustomerPresenter(requireContext(), this).loadZeroSalesCustomers(filter);
        if (listRetailers) new ZeroInvoicedCustomerTask(requireContext(), this).loadZeroInvoiced(filter);
    }

    /** A missing date is today's. */
    private static CustomerListFilterDto toFilter(FilterState state) {
        Calendar today = Calendar.getInstance();
        return new CustomerListFilterDto.Builder()
                .fromDate(DateUtils.formatDate(state.getFromDate() != null ? state.getFromDate() : today))
                .toDate(DateUtils.formatDate(state.getToDate() != null ? state.getToDate() : today))
                .marketId(state.getFilterItem() == null ? null : state.getFilterItem().getId())
                .distributorId(state.getDistributorDetails() == null ? null : state.getDistributorDetails().getId())
                .customerTypeId(state.getDistributor() == null ? null : state.getDistributor().getId())
                .brandId(state.getProductGroup() == null ? null : state.getProductGroup().getId())
                .productLineId(state.getProduct() == null ? null : state.getProduct().getId())
                .productId(state.getBrand() == null ? null : state.getBrand().getId())
                .build();
    }

    /** Each market counted, with its count in the server's reply (none there: 0). */
    private void showCounts() {
        List<FilterItem> markets = viewModel.getCustomers().getValue();
        List<ZeroSalesInfoByMarketDto> counts = viewModel.getZeroSalesInfo().getValue();
        countAdapter.clear();
        if (markets == null || counts == null) return;
        for (FilterItem market : markets) {
            if (market == null) continue;
            int count = 0;
            for (ZeroSalesInfoByMarketDto info : counts) {
                if (StringUtils2.isSameId(market.getId(), info.getMarketId()) && info.getCount() != null) count = info.getCount();
            }
            countAdapter.add(getString(R.string.zero_sales_market_count, market.getName(), count));
        }
    }

    /** The listed retailers whose name holds the search text. */
    private void showRetailers(List<CustomerDTO> customers) {
        if (customers == null) return;
        String search = retailerViewModel.getSearchText().getValue();
        retailerAdapter.clear();
        for (CustomerDTO customer : customers) {
            if (StringUtils2.isNotBlank(search) && !String.valueOf(customer.getCustomerName()).toLowerCase().contains(search.trim().toLowerCase())) continue;
            String lastSale = retailerViewModel.getLastSalesDates().get(customer.getId());
            retailerAdapter.add(getString(R.string.zero_invoiced_retailer_row, customer.getCustomerName(),
                    DialogUtil.textOrDash(requireContext(), lastSale)));
        }
        emptyView.setVisibility(retailerAdapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(TaskResult result) {
        if (result == null || !isAdded() || !(result.getResult() instanceof List)) return; // a failure: the task has shown why
        if (StringUtils2.isSameRequest(result.getTaskId(), ZeroSalesCustomerPresenter.requestId)) {
            viewModel.setZeroSalesInfo((List<ZeroSalesInfoByMarketDto>) result.getResult());
        } else if (StringUtils2.isSameRequest(result.getTaskId(), ZeroInvoicedCustomerTask.taskKey)) {
            retailerViewModel.loadZeroInvoicedInfo((List<ZeroInvoicedCustomerInfo>) result.getResult());
        }
    }
}
