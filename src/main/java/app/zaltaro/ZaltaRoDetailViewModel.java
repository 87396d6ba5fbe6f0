/*
 * Holds the values of a tour plan detail screen as LiveData that views observe: the plan item,
 * title, subtitle and status.
 */
package app.zaltaro;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.ZaltaRoDetailDTO;

/**
 * Tour plan detail
 */
public class ZaltaRoDetailViewModel extends AndroidViewModel {
    private MutableLiveData<ZaltaRoDetailDTO> zaltaRo = new MutableLiveData<>();
    private MutableLiveData<String> title = new MutableLiveData<>();
    private MutableLiveData<String> subtitle = new MutableLiveData<>();
    private MutableLiveData<String> status = new MutableLiveData<>();

    public ZaltaRoDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<String> getStatus() {
        return status;
    }

    public LiveData<String> getSubtitle() {
        return subtitle;
    }

    public LiveData<String> getTitle() {
        return title;
    }

    public LiveData<ZaltaRoDetailDTO> getZaltaRo() {
        return zaltaRo;
    }

    public void setStatus(String status) {
        // Every setter here uses postValue, so it may be called off the main thread. Values arrive
        // on the main thread later, and only the last of several quick posts is delivered.
        this.status.postValue(status);
    }

    public void setSubtitle(String subtitle) {
        this.subtitle.postValue(subtitle);
    }

    public void setTitle(String title) {
        this.title.postValue(title);
    }

    public void setZaltaRo(ZaltaRoDetailDTO zaltaRo) {
        this.zaltaRo.postValue(zaltaRo);
    }
}
