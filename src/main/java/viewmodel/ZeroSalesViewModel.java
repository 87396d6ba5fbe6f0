/*
 * Tracks which filter items are selected, by id, and publishes the current selection list. It also
 * loads sub-markets for an item at the user's rank and relays zero-sales info to observers. The
 * rank is read once, at construction, from the session user's role.
 */
package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.UserSession;

import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.microservice.ZeroSalesInfoByMarketDto;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.model2.FilterItem;

import helper.MarketHelper;

import app.visit2.StringUtils2;

public class ZeroSalesViewModel extends AndroidViewModel {

    private MutableLiveData<List<ZeroSalesInfoByMarketDto>> zeroSalesInfo = new MutableLiveData<>();
    private MutableLiveData<List<FilterItem>> customers = new MutableLiveData<>();
    /**
     * Holds ids only, so isSelected matches a different FilterItem object with the same id.
     */
    private Set<Long> selectedIds = new HashSet<>();
    /**
     * Stays 0 when the session has no user or any link down to the rank is null.
     */
    int rank;

    public ZeroSalesViewModel(Application application) {
        super(application);
        UserDTO user = UserSession.getUser(application.getApplicationContext());
        if (user != null) {
            if (user.getUserRole() != null) {
                if (user.getUserRole().getSolnoTo() != null) {
                    if (user.getUserRole().getSolnoTo().getRank() != null) {
                        rank = user.getUserRole().getSolnoTo().getRank();
                    }
                }
            }
        }
    }

    public boolean isSelected(FilterItem entity) {
        if (entity == null) return false;
        return selectedIds.contains(entity.getId());
    }

    /**
     * Does nothing for a null item. The published list starts with a null entry, and sub-markets
     * follow it. addSelected skips nulls, so for sub-markets 11 and 12 the observers get [null,
     * 11, 12] while selectedIds becomes {11, 12}.
     */
    public void loadSubMarkets(FilterItem item) {
        if (item == null) return;
        List<FilterItem> filter = new ArrayList<>();
        filter.add(null);
        List<FilterItem> data = MarketHelper.getSubMarkets(item.getCode(), rank);
        if (StringUtils2.isNotEmpty(data)) filter.addAll(data);
        setSelected(filter);
    }

    public LiveData<List<FilterItem>> getCustomers() {
        return customers;
    }

    public LiveData<List<ZeroSalesInfoByMarketDto>> getZeroSalesInfo() {
        return zeroSalesInfo;
    }

    public void addSelected(List<FilterItem> filter) {
        if (filter == null) return;
        for (FilterItem item : filter) {
            if (item == null) continue;
            selectedIds.add(item.getId());
        }
    }

    /**
     * Clearing first makes this a replacement, not an addition. A null list empties the ids and
     * posts null.
     */
    public void setSelected(List<FilterItem> filter) {
        selectedIds.clear();
        addSelected(filter);
        // postValue allows calls from any thread; observers get the list later, on the main
        // thread.
        this.customers.postValue(filter);
    }

    public void setZeroSalesInfo(List<ZeroSalesInfoByMarketDto> zeroSalesInfo) {
        // Passed through unchanged; postValue lets network callbacks call this off the main
        // thread.
        this.zeroSalesInfo.postValue(zeroSalesInfo);
    }
}
