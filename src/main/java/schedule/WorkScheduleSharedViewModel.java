package schedule;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Calendar;

/**
 * The month chosen on the team schedules screen, shared by the fragments of its activity.
 */
public class WorkScheduleSharedViewModel extends ViewModel {
    private final MutableLiveData<Calendar> selectedMonth = new MutableLiveData<>();

    public LiveData<Calendar> getSelectedMonth() {
        return selectedMonth;
    }

    public void setSelectedMonth(Calendar month) {
        selectedMonth.setValue(month);
    }
}
