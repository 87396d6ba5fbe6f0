/*
 * Connects the today's plan screen to a fragment-scoped PjpViewModel and an activity-scoped
 * FlagViewModel. onActivityCreated gets both view models, sets click listeners, registers the
 * observers and then builds the list, which pushes the current plan value into the new adapter.
 * The saved cache entry decides whether plans are restored from JSON or fetched. Fetched results
 * arrive in onResult and are published to the view model. When the selected date is today they are
 * also written back to the cache, which fires the saved-data observer again.
 */
package app.dashboard3;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.UserSession;
import app.databinding.DashboardV3TodaysPjpFragmentBinding;
import app.model2.KeyValueEntity;
import app.plandata.ZaltaRoData;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.zaltaro.OnStatusChangeListener;
import app.daldeno.DateZaltaRoPresenter;
import app.visit2.DateUtils;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.MonthlyZaltaRoDetails;
import com.dalveno.generic.ui.HomeActivity;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * Shows today's tour plans. A same-day cached JSON copy from the view model is used when one
 * exists; otherwise the plans are fetched through DateZaltaRoPresenter, whose result comes back
 * to onResultReceived.
 */
public class TodayPjpFragment extends Fragment implements ResultListener {
  private DashboardV3TodaysPjpFragmentBinding binding;
  private PjpViewModel viewModel;
  private FlagViewModel activityViewModel;
  private Context context;
  private OnStatusChangeListener listener;
  private MonthlyZaltaRoAdapter adapter;

  /**
   * Set to true once all setup in onActivityCreated has run.
   */
  private boolean dataLoaded = false;

  private void onRefreshClick(View v) {
    fetchPlans();
  }

  private void onAddPlanClick(View view) {
    openAddPlan();
  }

  private void onDateChanged(Calendar calendar) {
    refreshIfDateChanged();
  }

  /**
   * The button flag is observed, but a change to it has no effect on this screen.
   */
  private static void onButtonFlagChanged(Boolean aBoolean) {}

  private void onSyncFlagChanged(Boolean flag) {
    if (StringUtils2.isTrue(flag)) {
      refreshIfDateChanged();
      // Resetting the shared flag stops the same true value from firing again, since LiveData
      // hands its latest value to every observer that registers later.
      activityViewModel.setFlag(false);
    }
  }

  private void onPendingDataChanged(KeyValueEntity keyValueEntity) {
    // The cached copy counts only if it has a value and a date, and that date is today. For
    // example, an entry dated yesterday leaves done false, so a fetch starts unless the view model
    // is pending.
    boolean done = false;
    if (keyValueEntity != null) {
      String data = keyValueEntity.getValue();
      Calendar date = keyValueEntity.getDate();
      if (StringUtils2.hasValue(data) && date != null) {
        if (DateUtils.isSameDay(date, Calendar.getInstance())) {
          done = true;
          restorePlansFromJson(data);
        }
      }
    }
    if (!done && !viewModel.isPending()) {
      fetchPlans();
    }
    // The spinner stays on while there is no same-day copy. A successful fetch for today saves the
    // plans, which calls this observer again with done true and hides it.
    binding.setLoading(!done);
  }

  private void onPlansChanged(List<MonthlyZaltaRoDetails> plans) {
    showPlans(plans);
  }

  private void navigateToAddPlan() {
    ZaltaRoData args = new ZaltaRoData(Calendar.getInstance());
    Bundle bundle = new Bundle();
    bundle.putSerializable("TOUR_PLAN_DATA", args);
    // The context from onAttach must be an Activity that holds the nav host view.
    Activity activity = (Activity) context;
    NavController navController =
        Navigation.findNavController(activity.findViewById(R.id.my_nav_host_fragment));
    navController.navigate(R.id.dest_pjp_tour_plan_add, bundle);
  }

  public TodayPjpFragment() {}

  @NonNull
  public static TodayPjpFragment newInstance() {
    return new TodayPjpFragment();
  }

  private void setupRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    binding.recyclerView.setLayoutManager(layoutManager);
    adapter = new MonthlyZaltaRoAdapter(context);
    binding.recyclerView.setAdapter(adapter);
    // Shows any plan list already held by the view model, since the observers were registered
    // before this adapter existed.
    showPlans(viewModel.getPlans().getValue());
  }

  private void initList() {
    setupRecyclerView();
  }

  private void fetchPlans() {
    // setListener must have been called before any fetch, because the listener is used here
    // without a null check.
    viewModel.clearPlans();
    listener.onStatusChanged(false);
    // Without view permission no request is made, and the list stays cleared.
    if (viewModel.canView()) {
      DateZaltaRoPresenter presenter = new DateZaltaRoPresenter(context, this);
      presenter.setShowProgress(false);
      Calendar date = viewModel.getDate().getValue();
      // If no date has been set yet, the current moment is used.
      presenter.loadDateTourPlans(
          UserSession.getUserId(context), date != null ? date : Calendar.getInstance());
    }
  }

  private void restorePlansFromJson(String plansJson) {
    if (StringUtils2.hasText(plansJson)) {
      Gson gson = new Gson();
      // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
      // MonthlyZaltaRoDetails items instead of plain maps.
      Type type = new TypeToken<ArrayList<MonthlyZaltaRoDetails>>() {}.getType();
      List<MonthlyZaltaRoDetails> plans = gson.fromJson(plansJson, type);
      viewModel.setPlans(plans);
    }
  }

  private void showDatePicker() {
    final DatePickerDialog.OnDateSetListener listener =
        new DatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Starts from the current time and replaces only the year, month and day. The picker's
            // month is zero-based like Calendar.MONTH, so it is passed straight through.
            Calendar current = Calendar.getInstance();
            current.set(Calendar.YEAR, year);
            current.set(Calendar.MONTH, month);
            current.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            viewModel.setDate(current);
          }
        };
    // The dialog opens on the chosen date, or on today if none is set.
    Calendar selected = viewModel.getDate().getValue();
    if (selected == null) {
      selected = Calendar.getInstance();
    }
    int year = selected.get(Calendar.YEAR);
    int month = selected.get(Calendar.MONTH);
    int dayOfMonth = selected.get(Calendar.DAY_OF_MONTH);
    new DatePickerDialog(context, listener, year, month, dayOfMonth).show();
  }

  private void observeViewModel() {
    // Each observer is tied to the view lifecycle, so it is removed when the view is destroyed and
    // added again when the view is recreated.
    observeDate(viewModel.getDate());
    observePlans(viewModel.getPlans());
    observeButtonFlag(viewModel.getButtonFlag());
    observeSyncFlag(activityViewModel.getFlag());
    observePendingData(viewModel.getSavedData());
  }

  private void observeDate(LiveData<Calendar> data) {
    data.observe(getViewLifecycleOwner(), calendar -> onDateChanged(calendar));
  }

  private void observeButtonFlag(LiveData<Boolean> data) {
    data.observe(getViewLifecycleOwner(), aBoolean -> onButtonFlagChanged(aBoolean));
  }

  private void observeSyncFlag(LiveData<Boolean> data) {
    data.observe(getViewLifecycleOwner(), aBoolean -> onSyncFlagChanged(aBoolean));
  }

  private void observePendingData(LiveData<KeyValueEntity> data) {
    data.observe(getViewLifecycleOwner(), keyValueEntity -> onPendingDataChanged(keyValueEntity));
  }

  private void observePlans(LiveData<List<MonthlyZaltaRoDetails>> data) {
    data.observe(getViewLifecycleOwner(), monthlyZaltaRoDetails -> onPlansChanged(monthlyZaltaRoDetails));
  }

  private void showPlans(List<MonthlyZaltaRoDetails> plans) {
    if (adapter != null) {
      if (viewModel.canView()) {
        adapter.setMonthlyPlans(plans);
      }
    }
  }

  private void openAddPlan() {
    navigateToAddPlan();
  }

  private void setClickListeners() {
    binding.dateLayout.setOnClickListener(
        v -> onPickDateClick(v));
    binding.dateButton.setOnClickListener(
        v -> onPickDateButtonClick(v));
    binding.refreshButton.setOnClickListener(
        v -> onRefreshClick(v));
    binding.addButton.setOnClickListener(
        v -> onAddPlanClick(v));
  }

  /**
   * Fetches only when a date is set and it is not today. Picking tomorrow starts a fetch, while
   * picking today does nothing here and leaves today's plans to the saved-data observer.
   */
  private void refreshIfDateChanged() {
    Calendar date = viewModel.getDate().getValue();
    if (date != null && !DateUtils.isSameDay(date, Calendar.getInstance())) {
      fetchPlans();
    }
  }

  private void onPickDateClick(View v) {
    showDatePicker();
  }

  private void onPickDateButtonClick(View v) {
    showDatePicker();
  }

  public void setListener(OnStatusChangeListener listener) {
    this.listener = listener;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Scoped to this fragment, so the plans and date survive a configuration change but are not
    // shared with other fragments.
    viewModel = new ViewModelProvider(this).get(PjpViewModel.class);
    binding.setViewModel(viewModel);
    // Scoped to the host activity, so this flag is shared with anything else in that activity that
    // uses FlagViewModel.
    activityViewModel = new ViewModelProvider(requireActivity()).get(FlagViewModel.class);
    setClickListeners();
    observeViewModel();
    initList();
    dataLoaded = true;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(inflater, R.layout.dashboard_v3_todays_pjp_fragment, container, false);
    // Lets LiveData expressions in the layout, such as the loading state, follow the view's
    // lifecycle.
    binding.setLifecycleOwner(getViewLifecycleOwner());
    setHasOptionsMenu(true);
    if (getActivity() != null) {
      // requireNonNull throws if the host activity has no support action bar.
      ActionBar actionBar = Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar());
      actionBar.setHomeAsUpIndicator(R.drawable.ic_back_black);
    }
    return binding.getRoot();
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    return false;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The host must be a HomeActivity, or this cast throws.
    HomeActivity activity = (HomeActivity) requireActivity();
    activity.updateToolbar();
  }

  @Override
  public void onResult(TaskResult result) {
    // Only results tagged by DateZaltaRoPresenter are handled. Other tags are ignored.
    if (result == null) {
      return;
    }
    Integer tag = result.getTag();
    if (StringUtils2.isEqual(tag, DateZaltaRoPresenter.requestTag)) {
      try {
        // An empty result is turned into an exception so that it takes the same path as a failure
        // and hides the loading indicator.
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        }
        // Unchecked cast: the presenter's data is taken to be a list of plan details.
        List<MonthlyZaltaRoDetails> list = (List<MonthlyZaltaRoDetails>) result.getData();
        viewModel.setPlans(list);
        // Only a fetch for today is cached, because the cache is accepted only when its date is
        // the current day.
        if (DateUtils.isSameDay(viewModel.getDate().getValue(), Calendar.getInstance())) {
          viewModel.savePlans(list);
        }
      } catch (Exception e) {
        e.printStackTrace();
        binding.setLoading(false);
      }
    }
  }
}
