/*
 * Holds the notice being shown as observable LiveData; setNotice uses setValue, so it must be
 * called on the main thread.
 */
package app.notice;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.MyNoticeDTO;

/** ViewModel:My Notice */
public class MyNoticeViewModel extends ViewModel {
    private MutableLiveData<MyNoticeDTO> notice = new MutableLiveData<>();
    private MutableLiveData<Long> noticeId = new MutableLiveData<>();

    public MyNoticeViewModel() {}

    public LiveData<MyNoticeDTO> getNotice() {
        return notice;
    }

    public void setNotice(MyNoticeDTO dto) {
        this.notice.setValue(dto);
    }
}
