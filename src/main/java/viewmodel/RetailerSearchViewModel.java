/*
 * Debounces typed search text and turns zero-invoiced customer info into customer rows plus a map
 * of last sales dates keyed by customer id. The handler is bound to the main looper, so the
 * delayed publishSearchText runs on the main thread, where setValue is allowed. onCleared cancels
 * a publish that is still waiting, so it cannot fire after the ViewModel is cleared.
 */
package viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.microservice.ZeroInvoicedCustomerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dao.CustomerDataSource;

public class RetailerSearchViewModel extends AndroidViewModel {

    private MutableLiveData<String> searchText = new MutableLiveData<>();
    private final MutableLiveData<List<CustomerDTO>> customers = new MutableLiveData<>();
    private CustomerDataSource zeroInvoiceService;
    private Runnable pendingSearch;
    /**
     * Grows across loadZeroInvoicedInfo calls and is never cleared; a repeated id overwrites its
     * earlier date. The getter hands out this same map, not a copy.
     */
    private Map<Long, String> lastSalesDates = new HashMap<>();
    private Handler handler = new Handler(Looper.getMainLooper());

    public RetailerSearchViewModel(Application app) {
        super(app);
        zeroInvoiceService = new CustomerDataSource(app.getApplicationContext());
    }

    private void publishSearchText(String text) {
        searchText.setValue(text);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (pendingSearch != null) handler.removeCallbacks(pendingSearch);
    }

    public LiveData<List<CustomerDTO>> getCustomers() {
        return customers;
    }

    public Map<Long, String> getLastSalesDates() {
        return lastSalesDates;
    }

    public LiveData<String> getSearchText() {
        return searchText;
    }

    // Debounces search text updates by 600 ms
    public void search(final String text) {
        // Dropping the previous runnable keeps only the latest text. For example, "a" at 0 ms and
        // "ab" at 200 ms publish just "ab", at 800 ms.
        if (pendingSearch != null) handler.removeCallbacks(pendingSearch);
        pendingSearch = () -> publishSearchText(text);
        handler.postDelayed(pendingSearch, 600);
    }

    public void loadZeroInvoicedInfo(List<ZeroInvoicedCustomerInfo> zeroInvoicedCustomerInfos) {
        List<Long> zeroInvoicedCustomerIds = new ArrayList<>();
        // A null list still yields an empty id list, so getCustomersByIds is called with no ids.
        if (zeroInvoicedCustomerInfos != null) {
            for (ZeroInvoicedCustomerInfo info : zeroInvoicedCustomerInfos) {
                zeroInvoicedCustomerIds.add(info.getId());
                lastSalesDates.put(info.getId(), info.getLastSalesDate());
            }
        }
        // postValue lets this run off the main thread; the lookup itself runs on the calling
        // thread.
        customers.postValue(zeroInvoiceService.getCustomersByIds(zeroInvoicedCustomerIds));
    }
}
