/*
 * Shares movement filter state between the filter sheet and its host activity: the chosen date
 * range and the applied and reset flags.
 */
package app.movement;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MovementFilterViewModel extends ViewModel {
    private MutableLiveData<Boolean> applied = new MutableLiveData<>();
    private MutableLiveData<Boolean> reset = new MutableLiveData<>();
    /**
     * This is a plain field, not LiveData, so observers of applied read it after the sheet has set
     * it ahead of setApplied.
     */
    private DateRange dateRange;

    public MovementFilterViewModel() {
    }

    public LiveData<Boolean> getReset() {
        return reset;
    }

    public LiveData<Boolean> getApplied() {
        return applied;
    }

    public DateRange getDateRange() {
        return dateRange;
    }

    public void setReset(Boolean reset) {
        this.reset.postValue(reset);
    }

    public void setApplied(Boolean applied) {
        this.applied.postValue(applied);
    }

    public void setDateRange(DateRange dateRange) {
        this.dateRange = dateRange;
    }
}
