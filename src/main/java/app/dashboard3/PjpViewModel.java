/*
 * Holds the state behind the today's tour plan screen: the selected date (set to the current
 * moment on construction), the plan list, a button flag, and view and manage permission flags read
 * once from the application context. The saved entry under the tour-plan key comes from the
 * comment repository as LiveData. savePlans writes a new entry under that same key, so a save
 * reaches observers of getSavedData.
 */
package app.dashboard3;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.PermissionChecker;
import app.model.Permission;
import app.model2.KeyValueEntity;
import app.repository.CommentRepository;
import app.visit2.StringUtils2;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.microservice.MonthlyZaltaRoDetails;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

public class PjpViewModel extends AndroidViewModel {
  private AppDatabase database;
  private MutableLiveData<List<MonthlyZaltaRoDetails>> plans = new MutableLiveData<>();
  private MutableLiveData<Calendar> date = new MutableLiveData<>();
  private MutableLiveData<Boolean> buttonFlag = new MutableLiveData<>();

  private CommentRepository repository;

  private boolean hasManagePermission;
  private boolean hasViewPermission;

  private LiveData<KeyValueEntity> savedData;
  /**
   * Read by the fragment to hold back a network fetch while true.
   */
  private boolean pending;

  public PjpViewModel(@NonNull Application application) {
    super(application);
    Context context = application.getApplicationContext();
    loadPermissions(context);
    // The cast requires the running Application to be a DalveNoApplication, or construction fails
    // with a ClassCastException.
    database = ((DalveNoApplication) getApplication()).getDatabase();
    repository = CommentRepository.getInstance(database);
    // Looked up under the same key that savePlans writes.
    savedData = repository.getById("PJP_TOUR_PLAN_DATE_AND_TIME");
    // setDate uses LiveData.setValue, so this view model must be constructed on the main thread.
    setDate(Calendar.getInstance());
  }

  private void loadPermissions(Context context) {
    hasManagePermission = PermissionChecker.hasPermission(context, Permission.MANAGE_PJP);
    hasViewPermission = PermissionChecker.hasPermission(context, Permission.VIEW_PJP);
  }

  public LiveData<Calendar> getDate() {
    return date;
  }

  public LiveData<Boolean> getButtonFlag() {
    return buttonFlag;
  }

  public LiveData<KeyValueEntity> getSavedData() {
    return savedData;
  }

  public LiveData<List<MonthlyZaltaRoDetails>> getPlans() {
    return plans;
  }

  public boolean canManage() {
    return hasManagePermission;
  }

  public boolean canView() {
    return hasViewPermission;
  }

  public boolean isPending() {
    return pending;
  }

  /**
   * Publishes null rather than an empty list, so observers must accept a null plan list.
   */
  public void clearPlans() {
    this.setPlans(null);
  }

  public void setDate(Calendar date) {
    this.date.setValue(date);
  }

  public void savePlans(List<MonthlyZaltaRoDetails> plans) {
    // A null or empty list is never saved, so any earlier cached entry stays as it is.
    if (StringUtils2.hasItems(plans)) {
      Calendar now = Calendar.getInstance();
      KeyValueEntity item = new KeyValueEntity();
      Gson gson = new Gson();
      String json = gson.toJson(plans);
      item.setKey("PJP_TOUR_PLAN_DATE_AND_TIME");
      item.setValue(json);
      // This timestamp is what the fragment compares with today to decide whether the cached copy
      // can still be used.
      item.setDate(now);
      repository.saveItem(item);
    }
  }

  public void setPlans(List<MonthlyZaltaRoDetails> plans) {
    this.plans.setValue(plans);
  }
}
