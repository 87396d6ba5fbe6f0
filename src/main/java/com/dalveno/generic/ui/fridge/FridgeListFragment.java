/*
 * Shows the fridges of one customer in a RecyclerView. The customer comes from the arguments. When
 * the user holds the VIEW_FRIDGE permission, FridgeListByRetailerTask fetches the list, onResult
 * stores it in the view model, and the LiveData observer passes it to the adapter. The add button
 * opens the add screen for the same customer. When another screen raises the activity-scoped
 * refresh flag, the list reloads and the flag is reset.
 */
package com.dalveno.generic.ui.fridge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.PermissionChecker;

import app.fridge.FridgeListByRetailerTask;

import app.model.Permission;

import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.StringUtils;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.microservice.FridgeDto;

import java.util.List;
import java.util.Objects;

import viewmodel.FridgeAdapter;
import viewmodel.FridgeListViewModel;
import viewmodel.SharedViewModel;

import binding.FridgeListFragmentBinding;

/** A simple {@link Fragment} subclass. */
public class FridgeListFragment extends Fragment implements ResultListener {

  private Context context;
  private FridgeListFragmentBinding binding;
  private FridgeListViewModel viewModel;
  private SharedViewModel sharedViewModel;
  private FridgeAdapter adapter;
  /**
   * Stays true once the first load has been requested on this instance, so a recreated view does
   * not fetch again; later reloads come only from the refresh flag.
   */
  private boolean initialized;

  private void showFridges(List<FridgeDto> fridges) {
    // A null list or a missing adapter leaves the current rows untouched.
    if (adapter != null && fridges != null) {
        adapter.setFridges(fridges);
    }
  }

  private void readArguments() {
      Bundle bundle = getArguments();
      if (bundle != null) {
          CustomerDTO customer = (CustomerDTO) bundle.getSerializable("CUSTOMER_DETAILS_KEY");
          // An absent customer is replaced by an empty CustomerDTO so that getCustomer() is
          // non-null later; fetchFridges then skips any null or zero id.
          if (customer == null) {
              customer = new CustomerDTO();
          }
          viewModel.setCustomer(customer);
      }
  }

  private void setupListeners() {
    binding.addButton.setOnClickListener(this::onAddClicked);
    RecyclerView RV = binding.recyclerView;
    RV.addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (viewModel.isFabAutoHide()) {
                if (dy > 0 && binding.addButton.isShown()) {
                    binding.addButton.hide();
                } else if (dy < 0 && !binding.addButton.isShown()) {
                    binding.addButton.show();
                }
            }
          }
        });
  }

  private void loadFridges() {
      // Without the permission no request is made and the list keeps whatever it already shows.
      if (PermissionChecker.hasPermission(context, Permission.VIEW_FRIDGE)) {
          fetchFridges(viewModel.getCustomer().getId(), this);
      }
  }

  // Method to handle the Add button click
  private void onAddClicked(View view) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("CUSTOMER_DETAILS_KEY", viewModel.getCustomer());
    // Navigation goes through the activity's nav host view, and the customer is passed under the
    // same key this screen reads.
    Navigation.findNavController(((Activity)context).findViewById(R.id.my_nav_host_fragment)).navigate(R.id.dest_fridge_add, bundle);
  }

  private void onRefreshChanged(Boolean refresh) {
      // Resetting the flag to false makes one raise cause exactly one reload; the observer then
      // fires with false and does nothing.
      if(refresh) {
          loadFridges();
          sharedViewModel.setRefresh(Boolean.FALSE);
      }
  }

  private void setupRecyclerView() {
      LinearLayoutManager layoutManager = new LinearLayoutManager(context);
      layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      binding.recyclerView.setLayoutManager(layoutManager);
      adapter = new FridgeAdapter(context);
      // Item changes do not alter the RecyclerView's own size, so it can skip full layout passes.
      binding.recyclerView.setHasFixedSize(true);
      binding.recyclerView.setAdapter(adapter);
  }

  private void observeData() {
      observeFridges(viewModel.getFridgesLiveData());
      observeRefresh(sharedViewModel.getRefreshLiveData());
  }

    private void observeRefresh(LiveData<Boolean> refreshLiveData) {
        refreshLiveData.observe(getViewLifecycleOwner(), this::onRefreshChanged);
    }

    private void observeFridges(LiveData<List<FridgeDto>> fridgesLiveData) {
    fridgesLiveData.observe(getViewLifecycleOwner(), this::showFridges);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewModel = new ViewModelProvider(this).get(FridgeListViewModel.class);
    // SharedViewModel is taken from the activity so that the flag raised by the edit and add
    // screens reaches this observer.
    binding.setViewModel(viewModel);
    sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
    readArguments();
    setupListeners();
    observeData();
    setupRecyclerView();
    if (!initialized) {
        loadFridges();
    }
    initialized = true;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    setHasOptionsMenu(true);
    binding = FridgeListFragmentBinding.inflate(inflater);
    binding.setLifecycleOwner(this);
    if (getActivity() != null) {
        Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar())
          .setHomeAsUpIndicator(R.drawable.ic_back_black);
    }
    return binding.getRoot();
  }

  @Override
  public void onResult(TaskResult task) {
    if (task == null) return;

    // Only the list-by-retailer key is handled. EmptyResult is thrown into the catch and only
    // logged, which keeps the old list. Other data is cast to a list of FridgeDto and stored, and
    // that triggers showFridges.
    if (StringUtils.isEqual(task.getKey(), FridgeListByRetailerTask.resultKey)) {
      try {
          if (task.getData() instanceof EmptyResult) {
              throw new Exception();
          }
          List<FridgeDto> fridges = (List<FridgeDto>) task.getData();
          viewModel.setFridges(fridges);
      } catch (Exception ex) {
          ex.printStackTrace();
      }
    }
  }

  /**
   * Skips a null or zero retailer id; the result goes to the given listener rather than
   * necessarily to this fragment.
   */
  public void fetchFridges(Long retailerId, ResultListener listener) {
    if (retailerId != null && retailerId != 0) {
        new FridgeListByRetailerTask(context, listener).loadByRetailer(retailerId);
    }
  }
}
