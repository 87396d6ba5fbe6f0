/*
 * Bundles an observable name with a start and end date for data binding, and each setter notifies
 * with its own fixed id (6, 171 or 46) when the value changes.
 */
package app.databinding;

import androidx.databinding.BaseObservable;

import app.visit2.StringUtils2;

import java.util.Calendar;

public class NameDateRangeState extends BaseObservable {
    private String name;
    private Calendar startDate;
    private Calendar endDate;

    public NameDateRangeState() {}

    public String getName() {
        return name;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public void setName(String name) {
        // The name goes through StringUtils2.isEqual rather than the reference test the date
        // setters use, so whether a change notifies depends on that helper's comparison.
        if (!StringUtils2.isEqual(this.name, name)) {
            this.name = name;
            notifyPropertyChanged(6);
        }
    }

    public void setStartDate(Calendar startDate) {
        if (this.startDate != startDate) {
            this.startDate = startDate;
            notifyPropertyChanged(171);
        }
    }

    public void setEndDate(Calendar endDate) {
        if (this.endDate != endDate) {
            this.endDate = endDate;
            notifyPropertyChanged(46);
        }
    }
}
