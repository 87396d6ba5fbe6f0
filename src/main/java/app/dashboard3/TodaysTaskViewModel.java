/*
 * Holds the state of the today's-task screen: the selected date, the loaded plan list, the market
 * list and the user's market choice, plus permission flags read once at construction. The fragment
 * observes the LiveData fields and writes back through the setters. Because the date starts as
 * now, the fragment's first date observation triggers a load. Markets are mirrored from the
 * repository through a MediatorLiveData.
 */
package app.dashboard3;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.PermissionChecker;

import app.campaign.CampaignItem;

import app.model.Permission;

import app.model2.FilterItem;

import app.repository.JalmeRelRepository;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;

import java.util.Calendar;
import java.util.List;

public class TodaysTaskViewModel extends AndroidViewModel {

    private MediatorLiveData<List<FilterItem>> markets;
    private MutableLiveData<List<CampaignItem>> selectedMarkets;
    private MutableLiveData<List<ZaltaRoDetailDTO>> zaltaRoDetails;
    private MutableLiveData<Calendar> selectedDate;
    private MutableLiveData<Boolean> refreshFlag;
    private Calendar today;
    /**
     * These flags are filled once in loadPermissions, so a permission changed later is not
     * reflected by this instance.
     */
    private boolean canViewZaltaRo;
    private boolean canViewDateWiseRoutePlan;
    private boolean canViewDayWiseRoutePlan;
    private boolean canManageDateWiseRoutePlan;
    private boolean canManageDayWiseRoutePlan;

    public TodaysTaskViewModel(Application application) {
        super(application);
        zaltaRoDetails = new MutableLiveData<>();
        selectedMarkets = new MutableLiveData<>();
        markets = new MediatorLiveData<>();
        selectedDate = new MutableLiveData<>();
        refreshFlag = new MutableLiveData<>();
        loadPermissions(application.getApplicationContext());
        // get all markets
        JalmeRelRepository jalmeRelRepository = JalmeRelRepository.getInstance(((DalveNoApplication)getApplication()).getDatabase());
        // The source is only observed while the mediator has an active observer. postValue hands
        // each value over on the main thread.
        markets.addSource(jalmeRelRepository.getAllMarkets(), markets::postValue);
        // load current date
        setSelectedDate(Calendar.getInstance());
        today = Calendar.getInstance();

    }

    private void loadPermissions(Context context) {
        canViewZaltaRo = PermissionChecker.hasPermission(context, Permission.VIEW_TOUR_PLAN);
        canViewDateWiseRoutePlan = PermissionChecker.hasPermission(context, Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN);
        canViewDayWiseRoutePlan = PermissionChecker.hasPermission(context, Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN);
        canManageDateWiseRoutePlan = PermissionChecker.hasPermission(context, Permission.MANAGE_DATE_WISE_SECONDARY_ROUTE_PLAN);
        canManageDayWiseRoutePlan = PermissionChecker.hasPermission(context, Permission.MANAGE_DAY_WISE_SECONDARY_ROUTE_PLAN);
    }

    public LiveData<Calendar> getSelectedDate() {
        return selectedDate;
    }

    public LiveData<List<FilterItem>> getMarkets() {
        return markets;
    }

    public LiveData<List<CampaignItem>> getSelectedMarkets() {
        return selectedMarkets;
    }

    public LiveData<Boolean> getRefreshFlag() {
        return refreshFlag;
    }



    public LiveData<List<ZaltaRoDetailDTO>> getZaltaRoDetails() {
        return zaltaRoDetails;
    }

    public boolean canManageDateWiseRoutePlan() {
        return canManageDateWiseRoutePlan;
    }

    public boolean canManageDayWiseRoutePlan() {
        return canManageDayWiseRoutePlan;
    }

    public boolean canViewDateWiseRoutePlan() {
        return canViewDateWiseRoutePlan;
    }

    public boolean canViewDayWiseRoutePlan() {
        return canViewDayWiseRoutePlan;
    }

    public boolean canViewZaltaRo() {
        return canViewZaltaRo;
    }

    public void setSelectedDate(Calendar date) {
        // setValue must be called on the main thread and notifies observers even when the same
        // Calendar is passed again.
        selectedDate.setValue(date);
    }

    public void setSelectedMarkets(List<CampaignItem> items) {
        // postValue applies later on the main thread. Two posts before it runs leave only the last
        // one.
        selectedMarkets.postValue(items);
    }

    public void setZaltaRoDetails(List<ZaltaRoDetailDTO> tourPlans) {
        zaltaRoDetails.setValue(tourPlans);
    }

    public void clearZaltaRoDetails() {
        // The list becomes null, not empty, and the adapter is handed that null.
        setZaltaRoDetails(null);
    }

}
