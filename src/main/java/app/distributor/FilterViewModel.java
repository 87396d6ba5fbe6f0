/*
 * Carries the chosen DistributorFilter and two Boolean events between the filter dialog and its
 * observers. The filter is a plain field, not observable, so readers fetch it when an event
 * arrives. The events use postValue, so they can be posted from any thread and arrive later on the
 * main thread.
 */
package app.distributor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import filter.DistributorFilter;

public class FilterViewModel extends ViewModel {
    private final MutableLiveData<Boolean> dismissEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> clearEvent = new MutableLiveData<>();
    private DistributorFilter selectedFilter;

    public LiveData<Boolean> getClearEvent() {
        return clearEvent;
    }

    public LiveData<Boolean> getDismissEvent() {
        return dismissEvent;
    }


    public DistributorFilter getSelectedFilter() {
        return selectedFilter;
    }

    public void postClear(Boolean value) {
        clearEvent.postValue(value);
    }

    public void postDismiss(Boolean value) {
        dismissEvent.postValue(value);
    }

    public void setSelectedFilter(DistributorFilter value) {
        this.selectedFilter = value;
    }
}
