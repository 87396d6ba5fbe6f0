/*
 * Finds the views of one work-schedule calendar cell and binds a CalendarDay to them. setDay
 * stores the day and requests a rebind. executeBindings reads the day's Calendar and writes its
 * day of month and short weekday name. The container and the three entry views are filled by
 * callers through the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;
import model.CalendarDay;

/**
 * Binding of res/layout/work_schedule_calendar_day_item.xml, written by hand in place of the data-
 * binding compiler's output; registered in DataBinderMapper.
 */
public class CalendarDayBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final TextView dayNumber;
    public final TextView firstEntry;
    public final TextView moreEntries;
    public final TextView secondEntry;
    public final TextView weekdayLabel;

    private CalendarDay mDay;

    protected CalendarDayBinding(View root) {
        super(null, root, 0);
        container = root.findViewById(R.id.container);
        dayNumber = root.findViewById(R.id.day_number);
        firstEntry = root.findViewById(R.id.first_entry);
        moreEntries = root.findViewById(R.id.more_entries);
        secondEntry = root.findViewById(R.id.second_entry);
        weekdayLabel = root.findViewById(R.id.weekday_label);
        invalidateAll();
    }

    public static CalendarDayBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.work_schedule_calendar_day_item,
                parent, attachToParent);
    }

    public static CalendarDayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CalendarDayBinding bind(View root) {
        return new CalendarDayBinding(root);
    }

    public void setDay(CalendarDay day) {
        mDay = day;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null day and a day with a null date both lead to null for both texts, which clears
        // them.
        Calendar date = mDay == null ? null : mDay.getDate();
        // DAY_OF_MONTH has no leading zero; a date on the 5th shows "5".
        dayNumber.setText(date == null ? null : String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
        // The name comes from the device's default locale at bind time, for example a short form
        // such as "Tue" under English. A locale change shows up at the next rebind.
        weekdayLabel.setText(date == null ? null
                : date.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
    }
}
