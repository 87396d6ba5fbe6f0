/*
 * Holds one Boolean flag as LiveData that the components sharing this view model post to and
 * observe.
 */
package app.ims;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ToggleViewModel extends ViewModel {
    private MutableLiveData<Boolean> flag = new MutableLiveData<>();

    public LiveData<Boolean> getFlag() {
        return flag;
    }

    public void setFlag(Boolean value) {
        flag.postValue(value);
    }
}
