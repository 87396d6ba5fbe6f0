/*
 * Holds one posting flag as LiveData; setPosting uses setValue, so it must run on the main thread
 * and active observers are notified during the call.
 */
package app.order3;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class PostingViewModel extends AndroidViewModel {

    private MutableLiveData<Boolean> posting;

    public PostingViewModel(Application application) {
        super(application);
        this.posting= new MutableLiveData<>();
    }

    public LiveData<Boolean> getPosting() {
        return posting;
    }

    public void setPosting(Boolean posting) {
        this.posting.setValue(posting);
    }

}
