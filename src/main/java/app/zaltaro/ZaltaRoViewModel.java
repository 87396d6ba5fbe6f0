/*
 * Holds tour plan screen state: permission flags read once at construction, the selected date,
 * tour plans, routes, a loading flag, and filter options that mirror the repository's market list.
 * The date starts at now, and currentDate records the moment of creation. Date and tour plans
 * change through setValue, so those setters must run on the main thread and observers see the
 * value at once. Routes go through postValue and are delivered later.
 */
package app.zaltaro;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.PermissionChecker;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;

import app.repository.JalmeRelRepository;

import java.util.Calendar;
import java.util.List;

import app.model.Permission;

import app.campaign.CampaignItem;

import app.model2.FilterItem;

/**
 * Tour plan view model
 */
public class ZaltaRoViewModel extends AndroidViewModel {
    private boolean viewZaltaRo;
    private boolean viewDateWise;
    private boolean viewDayWise;
    private boolean manageDateWise;
    private boolean manageDayWise;
    private Calendar currentDate;
    private MutableLiveData<List<ZaltaRoDetailDTO>> tourPlans = new MutableLiveData<>();
    private MutableLiveData<List<CampaignItem>> routes = new MutableLiveData<>();
    /**
     * A MediatorLiveData listens to its source only while it has active observers, so options
     * update only while they are being observed.
     */
    private MediatorLiveData<List<FilterItem>> options = new MediatorLiveData<>();
    private MutableLiveData<Calendar> date = new MutableLiveData<>();
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();

    /**
     * Instantiates {@link ZaltaRoViewModel}
     *
     * @param application application
     */
    public ZaltaRoViewModel(@NonNull Application application) {
        super(application);
        // This runs first in the constructor, so the flags are fixed for the model's lifetime and
        // a permission change needs a new model.
        loadPermissions(application.getApplicationContext());
        // Options follow every market list the repository emits. The cast requires the application
        // class to be DalveNoApplication.
        options.addSource(
                JalmeRelRepository.getInstance(((DalveNoApplication) getApplication())
                        .getDatabase()).getAllMarkets(), options::postValue);
        // This goes through setDate, whose setValue means the model must be built on the main
        // thread.
        setDate(Calendar.getInstance());
        currentDate = Calendar.getInstance();
    }

    /**
     * Each flag is a separate permission check. View and manage rights for date-wise and day-wise
     * plans are independent, so a user may view a plan without managing it.
     */
    private void loadPermissions(Context context) {
        this.viewZaltaRo = PermissionChecker.hasPermission(context, Permission.VIEW_TOUR_PLAN);
        this.viewDateWise =
                PermissionChecker.hasPermission(context, Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN);
        this.viewDayWise =
                PermissionChecker.hasPermission(context, Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN);
        this.manageDateWise =
                PermissionChecker.hasPermission(
                        context, Permission.MANAGE_DATE_WISE_SECONDARY_ROUTE_PLAN);
        this.manageDayWise =
                PermissionChecker.hasPermission(context, Permission.MANAGE_DAY_WISE_SECONDARY_ROUTE_PLAN);
    }

    public LiveData<Calendar> getDate() {
        return this.date;
    }

    public LiveData<List<FilterItem>> getOptions() {
        return this.options;
    }

    public LiveData<List<CampaignItem>> getRoutes() {
        return routes;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<List<ZaltaRoDetailDTO>> getTourPlans() {
        return this.tourPlans;
    }

    public boolean isManageDateWise() {
        return manageDateWise;
    }

    public boolean isManageDayWise() {
        return manageDayWise;
    }

    public boolean isViewDateWise() {
        return viewDateWise;
    }

    public boolean isViewDayWise() {
        return viewDayWise;
    }

    public boolean isViewZaltaRo() {
        return viewZaltaRo;
    }

    public void clearTourPlans() {
        // Observers receive null rather than an empty list.
        setTourPlans(null);
    }

    /**
     * Sets date
     *
     * @param date date
     */
    public void setDate(Calendar date) {
        this.date.setValue(date);
    }

    /**
     * Sets routes
     *
     * @param routes routes
     */
    public void setRoutes(List<CampaignItem> routes) {
        this.routes.postValue(routes);
    }

    /**
     * Sets tour plans
     *
     * @param tourPlans tour plans
     */
    public void setTourPlans(List<ZaltaRoDetailDTO> tourPlans) {
        this.tourPlans.setValue(tourPlans);
    }
}
