/*
 * Holds the filter last applied from the filter sheet and a flag that the sheet sets to true on
 * Apply. The state is a plain field read on demand, while the flag is observable LiveData.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FilterHolderViewModel extends ViewModel {

    private final MutableLiveData<Boolean> applyEnabled = new MutableLiveData<>();
    private FilterState state;

    public LiveData<Boolean> getApplyEnabled() { return applyEnabled; }

    public FilterState getState() { return state; }
    public void setApplyEnabled(Boolean enabled) { applyEnabled.postValue(enabled); }
    public void setState(FilterState state) { this.state = state;}
}
