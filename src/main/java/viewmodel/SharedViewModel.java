package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared by the fridge screens of one activity: a screen that changed a fridge sets refresh, and
 * the fridge list reloads when it sees it.
 */
public class SharedViewModel extends ViewModel {
    private final MutableLiveData<Boolean> refresh = new MutableLiveData<>();

    public LiveData<Boolean> getRefreshLiveData() {
        return refresh;
    }

    public void setRefresh(Boolean value) {
        refresh.setValue(value);
    }
}
