package app.dashboard2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r_2;

public class LoadingViewModel extends ViewModel {

    private r_2<Boolean> loading;

    public LoadingViewModel() {
        this.loading = new r_2<>();
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * Takes a primitive, so a null loading value can never be passed in.
     */
    public void setLoading(boolean loading) {
        this.loading.n(loading);
    }
}
