/*
 * Exposes one Boolean flag as read-only LiveData; its value is null until setFlag, whose setValue
 * call must run on the main thread.
 */
package app.dashboard3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FlagViewModel extends ViewModel {
    private MutableLiveData<Boolean> flag;

    public FlagViewModel() {
        this.flag = new MutableLiveData<>();
    }

    public LiveData<Boolean> getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag.setValue(flag);
    }
}
