/*
 * Represents an observable start and end date pair. The setters notify with id 171 for the start
 * and 46 for the end, only on a reference change, and neither setter checks how the two dates are
 * ordered.
 */
package app.databinding;

import androidx.databinding.BaseObservable;

import java.util.Calendar;

public class DateRangeState extends BaseObservable {
    private Calendar startDate;
    private Calendar endDate;

    public DateRangeState() {}

    /**
     * Both Calendar references go into the new object, so the two instances share the same mutable
     * Calendars; a null source returns null.
     */
    public static DateRangeState copy(DateRangeState source) {
        if (source == null) return null;

        DateRangeState target = new DateRangeState();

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
