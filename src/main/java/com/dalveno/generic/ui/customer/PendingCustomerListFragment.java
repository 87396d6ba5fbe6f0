/*
 * Shows the retailers that are waiting for approval and lets the user approve or reject each one.
 * setupPager starts a fresh CustomerListTask, and each page it returns comes back through
 * onResult, goes through the view model, and reaches the adapter through the observed LiveData.
 * onResult then asks for the next page until the last one arrives. A tap on a row runs
 * ApproveRetailerTask. Its result also arrives in onResult, told apart by tag, and a Boolean
 * result reloads the whole list. The search box filters the adapter's current rows without loading
 * anything.
 */
package com.dalveno.generic.ui.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.microservice.MyRetailerListDto;
import com.dalveno.generic.response.CustomerListResponseData;
import com.dalveno.generic.ui.HomeActivity;

import viewmodel.CustomerListViewModel;

import java.util.List;
import java.util.Objects;

import app.model.ApprovalStatus;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.task.ApproveRetailerTask;
import app.task.CustomerListTask;
import app.visit2.StringUtils2;

import mapper.ListMapper;

import databinding.PendingCustomerListFragmentBinding;

public class PendingCustomerListFragment extends Fragment implements ResultListener {

  /**
   * Set in onCreateView; onActivityCreated relies on it already existing, since that callback runs
   * after the view is created.
   */
  private PendingCustomerListFragmentBinding binding;
  private CustomerListAdapter adapter;
  private CustomerListViewModel viewModel;
  private CustomerListTask loader;
  private Context context;
  /**
   * Instance state, so it survives a view rebuild while the fragment instance lives; this keeps
   * the list from reloading each time the view is recreated.
   */
  private boolean loaded = false;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 4001 with an OK result and non-null data reloads the pending list from page
    // one.
    if (requestCode == 4001
      && resultCode == Activity.RESULT_OK
      && data != null) {
      setupPager();
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Scoped to this fragment, so the loaded customers outlive a view rebuild and the observer
    // re-registered below sees them again.
    viewModel = new ViewModelProvider(this).get(CustomerListViewModel.class);
    binding.setViewModel(viewModel);
    setupRecyclerView();
    if (!loaded) {
      setupPager();
    }
    observeCustomers();
    loaded = true;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    inflater.inflate(R.menu.pending_customer_list_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
    //setup search widget
    MenuItem item = menu.findItem(R.id.action_search);
    SearchView searchView = (SearchView) item.getActionView();
    searchView.setOnQueryTextListener(
      new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String query) {
          // The adapter is created only in setupRecyclerView, so a query typed before that point
          // is ignored.
          if (adapter != null) {
            adapter.getFilter().filter(query);
          }
          // Returning false in both callbacks leaves the SearchView's default handling in place.
          return false;
        }

        @Override
        public boolean onQueryTextSubmit(String newText) {
          return false;
        }
      }
    );
  }

  @Override
  public View onCreateView(
    LayoutInflater inflater,
    ViewGroup container,
    Bundle savedInstanceState
  ) {
    binding =
      DataBindingUtil.inflate(
        inflater,
        R.layout.pending_customer_list_fragment,
        container,
        false
      );
    setHasOptionsMenu(true);
    if (getActivity() != null) {
      ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
      // Throws if the host activity has no support action bar; the cast above also requires an
      // AppCompatActivity host.
      Objects
        .requireNonNull(actionBar)
        .setHomeAsUpIndicator(
          R.drawable.ic_back_black
        );
    }
    return binding.getRoot();
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == R.id.action_filter) {
      return true;
    }
    // Items other than the filter action return false so other handlers can still receive them.
    return false;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Throws ClassCastException unless the fragment is hosted by HomeActivity.
    HomeActivity activity = (HomeActivity) requireActivity();
    activity.updateToolbar();
  }

  @Override
  public void onResult(TaskResult result) {
    // A decided retailer is no longer pending: the list is loaded again without it.
    if (StringUtils2.isEqual(result.getTag(), ApproveRetailerTask.requestTag)) {
      if (result.getData() instanceof Boolean) setupPager();
      return;
    }
    if (!StringUtils2.isEqual(result.getTag(), CustomerListTask.requestTag)) {
      return;
    }

    try {
      // An EmptyResult is routed to the catch, which only logs it, so the list stays as it was.
      if (result.getData() instanceof EmptyResult) {
        throw new Exception();
      }
      CustomerListResponseData response = (CustomerListResponseData) result.getData();
      if (response != null) {
        List<MyRetailerListDto> customerList = response.getContent();
        viewModel.filterCustomers(ListMapper.toCustomers(customerList));
        // keep loading until the last page has been received
        if (
          response.getPage() != null &&
          response.getPage().getNumber() < response.getPage().getTotalPages() - 1
        ) {
          requestPage();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void setupPager() {
    // The list is cleared first so that a reload after a decision does not show stale rows.
    viewModel.clearCustomers();
    // A new task replaces the old one, dropping any paging position it held, and uses the context
    // saved in onAttach.
    loader = new CustomerListTask(context, this);
    loader.setApprovalStatus(ApprovalStatus.PENDING.getName());
    // -1 is the page number before the first nextPage call that requestPage makes ahead of each
    // execute.
    loader.setPageNumber(-1);
    loader.setPageSize(100);
    requestPage();
  }

  /** A tap on a row asks whether to approve or reject the retailer. */
  void onCustomerClick(CustomerDTO customer) {
    new AlertDialog.Builder(context)
      .setTitle(customer.getCustomerName())
      .setMessage(R.string.retailer_approve_confirm)
      .setPositiveButton(R.string.label_approve, (d, w) -> decide(customer, true))
      .setNegativeButton(R.string.label_reject, (d, w) -> decide(customer, false))
      .show();
  }

  private void decide(CustomerDTO customer, boolean approved) {
    ApproveRetailerTask task = new ApproveRetailerTask(context, this);
    task.setRetailerId(customer.getId());
    task.setApproved(approved);
    // The outcome comes back to onResult under ApproveRetailerTask.requestTag.
    task.execute();
  }

  private void updateCustomers(List<CustomerDTO> customers) {
    if (adapter != null) {
      adapter.setCustomers(customers);
    }
  }

  private void setupRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    DividerItemDecoration decoration = new DividerItemDecoration(
      context,
      layoutManager.getOrientation()
    );
    binding.recyclerView.setLayoutManager(layoutManager);
    binding.recyclerView.addItemDecoration(decoration);

    adapter = new CustomerListAdapter(context, this);
    binding.recyclerView.setAdapter(adapter);
  }

  private void requestPage() {
    // The page is advanced before every execute, including the first request.
    loader.nextPage();
    loader.execute();
  }

  private void observeCustomers() {
    LiveData<List<CustomerDTO>> customers = viewModel.getCustomers();
    observeList(customers);
  }

  private void observeList(LiveData<List<CustomerDTO>> list) {
    // Bound to the view's lifecycle, so the observer is dropped when the view is destroyed and
    // added again by the next onActivityCreated.
    list.observe(
      getViewLifecycleOwner(),
      customerList -> {
        updateCustomers(customerList);
      }
    );
  }
}
