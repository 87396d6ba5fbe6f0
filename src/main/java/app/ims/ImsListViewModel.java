/*
 * Holds the IMS list and summary list as LiveData, a selected index, and a cache of lists keyed by
 * integer index so that a list already loaded for an index can be reused until clearCache is
 * called. Whether the user may create entries is read once from permissions at construction.
 */
package app.ims;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.PermissionChecker;

import com.dalveno.generic.dto.ImsListDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.Permission;

public class ImsListViewModel extends AndroidViewModel {
    private MutableLiveData<List<ImsListDTO>> imsListLive = new MutableLiveData<>();
    private MutableLiveData<List<ImsListDTO>> summaryLive = new MutableLiveData<>();
    /**
     * Entries stay until clearCache; caching again under the same index replaces the earlier list.
     */
    private Map<Integer, List<ImsListDTO>> listCache = new HashMap<>();
    private MutableLiveData<Integer> selectedIndex = new MutableLiveData<>();
    private final boolean canCreate;

    public ImsListViewModel(@NonNull Application application) {
        super(application);
        canCreate = PermissionChecker.hasPermission(application.getApplicationContext(), Permission.DAILY_SUMMARY_IMS_CREATE);
    }

    public void clearCache() {
        listCache.clear();
    }

    public LiveData<List<ImsListDTO>> getImsList() {
        return imsListLive;
    }

    public void setImsList(List<ImsListDTO> imsList) {
        imsListLive.postValue(imsList);
    }

    public void cacheList(Integer index, List<ImsListDTO> list) {
        listCache.put(index, list);
    }

    public List<ImsListDTO> getCachedList(Integer index) {
        // Returns null for an index that was never cached or has been cleared.
        return listCache.get(index);
    }

    public LiveData<List<ImsListDTO>> getSummaryList() {
        return summaryLive;
    }

    public void setSummaryList(List<ImsListDTO> summaryList) {
        summaryLive.postValue(summaryList);
    }

    public LiveData<Integer> getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(Integer index) {
        // Posted to the main thread, so observers get the new index after this call returns.
        selectedIndex.postValue(index);
    }

    public boolean isCreateAllowed() {
        return canCreate;
    }
}
