/*
 * Holds the date state of a movement date screen: three Calendar LiveData values set through
 * postValue, two observable text fields for bound views, and a location-tracking flag. The flag is
 * fixed at construction and is true when either of two permissions is held. buildCalendar hands
 * its arguments straight to DateUtils.
 */
package app.movement;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.PermissionChecker;

import app.visit2.DateUtils;

import java.util.Calendar;

import app.model.Permission;

public class MovementDateViewModel extends AndroidViewModel {
    private boolean locationTracking;
    private ObservableField<String> fromDateText = new ObservableField<>();
    private ObservableField<String> toDateText = new ObservableField<>();
    public MutableLiveData<Calendar> fromDate = new MutableLiveData<>();
    public MutableLiveData<Calendar> toDate = new MutableLiveData<>();
    public MutableLiveData<Calendar> date = new MutableLiveData<>();

    public MovementDateViewModel(@NonNull Application application) {
        super(application);
        // The permission is read once here, so a permission granted later is not seen until a new
        // instance is created.
        this.locationTracking =
                PermissionChecker.hasEitherPermission(
                        application.getApplicationContext(),
                        Permission.ENABLE_LOCATION_TRACKING,
                        Permission.ADD_LOCATION);
    }

    public Calendar buildCalendar(int year, int month) {
        return DateUtils.buildCalendar(year, month);
    }

    public ObservableField<String> getFromDateText() {
        return fromDateText;
    }

    public LiveData<Calendar> getDate() {
        return this.date;
    }

    public LiveData<Calendar> getFromDate() {
        return this.fromDate;
    }

    public ObservableField<String> getToDateText() {
        return toDateText;
    }

    public LiveData<Calendar> getToDate() {
        return this.toDate;
    }

    public boolean isLocationTracking() {
        return locationTracking;
    }

    public void setDate(Calendar date) {
        // postValue hands the value to the main thread later, so a read straight after this call
        // can still see the old value. When several posts arrive before delivery, observers get
        // only the last one.
        this.date.postValue(date);
    }

    public void setFromDate(Calendar fromDate) {
        this.fromDate.postValue(fromDate);
    }

    public void setToDate(Calendar toDate) {
        this.toDate.postValue(toDate);
    }
}
