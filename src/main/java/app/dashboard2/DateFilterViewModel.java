/*
 * Keeps a date filter's state across configuration changes: the chosen date as observable
 * LiveData, and an enabled flag as a plain field that observers are not notified about.
 */
package app.dashboard2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Calendar;

public class DateFilterViewModel extends AndroidViewModel {
    private boolean enabled;
    private MutableLiveData<Calendar> dateLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> enabledLiveData = new MutableLiveData<>();

    public DateFilterViewModel(Application application) {
        super(application);
    }

    public LiveData<Calendar> getDate() {
        return dateLiveData;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDate(Calendar date) {
        // setValue must run on the main thread; getDate holds null until the first call.
        this.dateLiveData.setValue(date);
    }
    public void setEnabled(boolean flag) {
        this.enabled = flag;
    }
}
