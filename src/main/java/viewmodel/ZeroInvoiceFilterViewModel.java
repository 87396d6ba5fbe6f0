/*
 * Holds the distributor list and the from and to distributor choices for a filter screen, and
 * publishes whether they form a usable selection. The list is loaded once in the constructor. The
 * choice fields are plain values, and the enabled flag changes only when updateEnabled or disable
 * is called, so setters must be followed by updateEnabled.
 */
package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.DalveNoApplication;

import app.model2.DistributorOption;
import app.repository.CustomerTypeRepository;

import java.util.List;

import model.FilterOption;

public class ZeroInvoiceFilterViewModel extends AndroidViewModel {

    /**
     * Stays unset until updateEnabled or disable posts a value.
     */
    private MutableLiveData<Boolean> enabled = new MutableLiveData<>();
    private LiveData<List<DistributorOption>> items;
    private String searchText;
    private FilterOption fromDistributor;
    private FilterOption toDistributor;
    private Long fromDistributorId;
    private Long toDistributorId;

    public ZeroInvoiceFilterViewModel(Application application) {
        super(application);
        // Loaded once when the view model is built. The cast requires the Application to be a
        // DalveNoApplication.
        items = CustomerTypeRepository.getInstance(((DalveNoApplication) application).getDatabase()).getAll();
    }

    public LiveData<List<DistributorOption>> getItems() { return items; }

    public LiveData<Boolean> getEnabled() { return enabled; }

    public String getSearchText() {
        return searchText;
    }

    public FilterOption getFromDistributor() {
        return fromDistributor;
    }

    public FilterOption getToDistributor() {
        return toDistributor;
    }

    public Long getFromDistributorId() {
        return fromDistributorId;
    }

    public Long getToDistributorId() {
        return toDistributorId;
    }

    public void disable() { enabled.postValue(false); }

    /**
     * A side fails only when its option is set but its id is not. Example: fromDistributor set
     * with fromDistributorId null posts false, while both options null posts true. postValue
     * delivers the result asynchronously on the main thread.
     */
    public void updateEnabled() {
        boolean distributorSelected = !(fromDistributor != null && fromDistributorId == null);
        boolean distributor2Selected = !(toDistributor != null && toDistributorId == null);
        enabled.postValue(distributorSelected && distributor2Selected);
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setFromDistributor(FilterOption distributor) {
        this.fromDistributor = distributor;
    }

    public void setToDistributor(FilterOption distributor2) {
        this.toDistributor = distributor2;
    }

    public void setFromDistributorId(Long distributorId) {
        this.fromDistributorId = distributorId;
    }

    public void setToDistributorId(Long distributorId2) {
        this.toDistributorId = distributorId2;
    }
}
