/*
 * Holds one loading flag as LiveData; setLoading posts the value, so it may be called from any
 * thread and observers receive it later on the main thread.
 */
package app.order3;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class LoadingViewModel extends AndroidViewModel {

    private MutableLiveData<Boolean> loading;

    public LoadingViewModel(Application application) {
        super(application);
        this.loading= new MutableLiveData<>();
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public void setLoading(Boolean loading) {
        this.loading.postValue(loading);
    }

}
