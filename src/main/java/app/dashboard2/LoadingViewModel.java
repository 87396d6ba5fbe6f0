/*
 * Holds one loading flag, which has no value until setLoading is first called.
 */
package app.dashboard2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class LoadingViewModel extends ViewModel {

    private MutableLiveData<Boolean> loading;

    public LoadingViewModel() {
        this.loading = new MutableLiveData<>();
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * setValue must run on the main thread; observers get the value at once.
     */
    public void setLoading(boolean loading) {
        this.loading.setValue(loading);
    }
}
