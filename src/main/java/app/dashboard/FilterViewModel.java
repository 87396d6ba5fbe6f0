/*
 * Holds the filter being edited in the bottom sheet and the user-role market list that fills its
 * owner spinner. The selection is exposed only as LiveData, so all writes go through
 * setSelectedFilter. markets is whatever UserRoleRepository.getAll returns for the application's
 * database, and this class never replaces it.
 */
package app.dashboard;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.DalveNoApplication;

import app.repository.UserRoleRepository;

import java.util.List;

import app.databinding.ChannelOwnerState;

import app.visit2.SingleEvent;

import app.model2.CustomerRef;

/**
 * Model for our filter bottom sheet
 */
public class FilterViewModel extends AndroidViewModel {
    private SingleEvent<ChannelOwnerState> selectedFilter = new SingleEvent<>();
    private final LiveData<List<CustomerRef>> markets;

    public FilterViewModel(Application application) {
        super(application);
        // Markets are requested once per ViewModel. The cast requires the app's Application
        // subclass to be DalveNoApplication.
        markets = UserRoleRepository.getInstance(((DalveNoApplication) application).getDatabase()).getAll();
    }


    public LiveData<ChannelOwnerState> getSelectedFilter() {
        return selectedFilter;
    }

    public LiveData<List<CustomerRef>> getMarkets() {
        return markets;
    }

    public void setSelectedFilter(ChannelOwnerState selected) {
        selectedFilter.setValue(selected);
    }
}
