/*
 * Holds the month/year picker's shared state: the chosen Calendar, a Boolean LiveData posted once
 * a choice is applied, the month names, and a three-entry year list centred on the current year,
 * all computed once at construction.
 */
package app.ims;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DatePickerViewModel extends ViewModel {
    private Calendar selectedDate;
    private final MutableLiveData<Boolean> selected;
    private List<String> months;
    private List<String> years;
    private int year;

    public DatePickerViewModel() {
        selected = new MutableLiveData<>();
        Calendar now = Calendar.getInstance();
        // The year is read once, so the window stays the same for the life of the view model even
        // if the calendar year changes.
        year = now.get(Calendar.YEAR);
        months = Arrays.asList(new DateFormatSymbols().getMonths());
        years = new ArrayList<>();
        // Index 0 holds the previous year, so spinner position p stands for p + year - 1; with
        // current year Y, the positions 0, 1 and 2 map to Y-1, Y and Y+1.
        years.add(String.format(Locale.US, "%d", (year - 1)));
        years.add(String.format(Locale.US, "%d", year));
        years.add(String.format(Locale.US, "%d", (year + 1)));
    }

    public LiveData<Boolean> getSelected() {
        return selected;
    }

    public void setSelected(Boolean isSelected) {
        selected.postValue(isSelected);
    }

    public Calendar getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(Calendar selectedDate) {
        this.selectedDate = selectedDate;
    }

    public List<String> getMonths2() {
        return months;
    }

    public List<String> getYears() {
        return years;
    }

    public int getYear() {
        return year;
    }
}
