/*
 * Keeps an observable from/to Calendar pair for data binding. copy builds a new holder that shares
 * the source's Calendar objects, and returns null for a null source.
 */
package app.movement;

import androidx.databinding.BaseObservable;

import java.util.Calendar;

public class DateRange extends BaseObservable {
    private Calendar fromDate;
    private Calendar toDate;

    public DateRange() {
    }

    public static DateRange copy(DateRange source) {
        if (source == null) {
            return null;
        }
        DateRange copy = new DateRange();
        copy.fromDate = source.getFromDate();
        copy.toDate = source.getToDate();
        return copy;
    }

    public Calendar getToDate() {
        return toDate;
    }

    public Calendar getFromDate() {
        return fromDate;
    }

    public void setToDate(Calendar toDate) {
        // This is an identity check, so an equal but distinct Calendar still replaces the field
        // and notifies bound views.
        if (this.toDate != toDate) {
            this.toDate = toDate;
            this.notifyPropertyChanged(46);
        }
    }

    public void setFromDate(Calendar fromDate) {
        if (this.fromDate != fromDate) {
            this.fromDate = fromDate;
            this.notifyPropertyChanged(171);
        }
    }
}
