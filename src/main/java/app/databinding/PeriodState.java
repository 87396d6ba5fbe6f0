/*
 * Represents an observable period bounded by two Calendars for binding. Each setter notifies, with
 * 171 for the start or 46 for the end, only when handed a different reference, and copy produces a
 * new holder over the same Calendars.
 */
package app.databinding;

import androidx.databinding.BaseObservable;

import java.util.Calendar;

public class PeriodState extends BaseObservable {
    private Calendar startDate;
    private Calendar endDate;

    public PeriodState() {}

    /**
     * The copy is shallow, so editing a Calendar in place through either object changes both;
     * passing null returns null.
     */
    public static PeriodState copy(PeriodState source) {
        if (source == null) return null;

        PeriodState target = new PeriodState();

        target.startDate = source.startDate;
        target.endDate = source.endDate;

        return target;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public void setEndDate(Calendar endDate) {
        if (this.endDate != endDate) {
            this.endDate = endDate;
            notifyPropertyChanged(46);
        }
    }

    public void setStartDate(Calendar startDate) {
        if (this.startDate != startDate) {
            this.startDate = startDate;
            notifyPropertyChanged(171);
        }
    }
}
