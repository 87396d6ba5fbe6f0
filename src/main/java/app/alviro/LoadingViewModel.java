/*
 * Exposes a loading flag to observers; setLoading uses postValue, so any thread may call it and
 * observers receive it on the main thread.
 */
package app.alviro;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LoadingViewModel extends ViewModel {
    private MutableLiveData<Boolean> loading;

    public LoadingViewModel() {
        loading = new MutableLiveData<>();
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public void setLoading(Boolean val) {
        loading.postValue(val);
    }
}
