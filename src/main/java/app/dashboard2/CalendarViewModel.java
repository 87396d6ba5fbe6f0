/*
 * Holds calendar state for a view: a selected index that starts at 0, an enabled flag that starts
 * false, and a date LiveData seeded with the current time when the model is built.
 */
package app.dashboard2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.Calendar;

public class CalendarViewModel extends AndroidViewModel {
    private int selectedIndex;
    private boolean enabled;

    public CalendarViewModel(Application application) {
        super(application);
        selectedIndex = 0;
        // Field initializers run before the constructor body, so the date holder already exists
        // here even though it is declared further down.
        setDate(Calendar.getInstance());
    }
    public void setDate(Calendar date) {
        this.date.setValue(date);
    }

    private MutableLiveData<Calendar> date = new MutableLiveData<>();

    public int getSelectedIndex() {
        return selectedIndex;
    }
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
