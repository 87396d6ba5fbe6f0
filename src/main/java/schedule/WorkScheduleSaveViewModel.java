package schedule;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared across the activity: whether the day's work schedule was saved (or skipped), so the
 * screen that opened the work schedule can learn it after the schedule screen is gone.
 */
public class WorkScheduleSaveViewModel extends ViewModel {
    private final MutableLiveData<Boolean> scheduleUpdated = new MutableLiveData<>(false);

    public LiveData<Boolean> getScheduleUpdated() {
        return scheduleUpdated;
    }

    public void setScheduleUpdated(boolean updated) {
        scheduleUpdated.setValue(updated);
    }
}
