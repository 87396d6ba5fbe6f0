package app.movement;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.visit2.SingleEvent;

/**
 * Holds the range the filter dialog is editing.
 */
public class DateRangeViewModel extends ViewModel {
    private SingleEvent<DateRange> dateRange = new SingleEvent<>();

    /**
     * Exposed read-only; changes go through setDateRange.
     */
    public LiveData<DateRange> getDateRange() {
        return dateRange;
    }

    /**
     * Sets the filter date range from the dialog
     *
     * @param dateRange filter date range from dialog
     */
    public void setDateRange(DateRange dateRange) {
        this.dateRange.setValue(dateRange);
    }
}
