/*
 * Finds the date text and dot of one item in the work-schedule date strip and binds a CalendarDay.
 * setDay stores the day and requests a rebind. executeBindings writes the day's short weekday name
 * and day of month onto two lines of dateText. The dot is shown or hidden by callers.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;
import model.CalendarDay;

/**
 * Binding of res/layout/work_schedule_date_strip_item.xml, written by hand in place of the data-
 * binding compiler's output; registered in DataBinderMapper.
 */
public class DateStripItemBinding extends ViewDataBinding {

    public final TextView dateText;
    public final View dot;

    private CalendarDay mDay;

    protected DateStripItemBinding(View root) {
        super(null, root, 0);
        dateText = root.findViewById(R.id.date_text);
        dot = root.findViewById(R.id.dot);
        invalidateAll();
    }

    public static DateStripItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.work_schedule_date_strip_item,
                parent, attachToParent);
    }

    public static DateStripItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DateStripItemBinding bind(View root) {
        return new DateStripItemBinding(root);
    }

    public void setDay(CalendarDay day) {
        mDay = day;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null day and a day with a null date both give a null text, which clears the item. The
        // weekday name follows the device's default locale at bind time.
        Calendar date = mDay == null ? null : mDay.getDate();
        // weekday over day of month, e.g. "Mon" / "16"
        dateText.setText(date == null ? null
                : date.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())
                        + "\n" + date.get(Calendar.DAY_OF_MONTH));
    }
}
