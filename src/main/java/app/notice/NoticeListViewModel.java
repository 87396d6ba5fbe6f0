/*
 * Holds the notice list as observable LiveData. setNotices uses postValue, so it may be called
 * from any thread; the value is delivered later on the main thread, and only the latest of several
 * quick posts is kept.
 */
package app.notice;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.MyNoticeListDTO;

import java.util.List;

/** ViewModel:Notice List */
public class NoticeListViewModel extends ViewModel {
    private MutableLiveData<List<MyNoticeListDTO>> notices = new MutableLiveData<>();

    public NoticeListViewModel() {}

    public LiveData<List<MyNoticeListDTO>> getNotices() {
        return notices;
    }

    public void setNotices(List<MyNoticeListDTO> notices) {
        this.notices.postValue(notices);
    }
}
