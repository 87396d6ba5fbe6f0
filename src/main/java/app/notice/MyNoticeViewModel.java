package app.notice;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r_2;

import com.dalveno.generic.dto.MyNoticeDTO;

/** ViewModel:My Notice */
public class MyNoticeViewModel extends ViewModel {
    private r_2<MyNoticeDTO> notice = new r_2<>();
    private r_2<Long> noticeId = new r_2<>();

    public MyNoticeViewModel() {}

    /**
     * The notice is exposed as read-only LiveData, so observers cannot set it.
     */
    public LiveData<MyNoticeDTO> getNotice() {
        return notice;
    }

    public void setNotice(MyNoticeDTO dto) {
        this.notice.n(dto);
    }
}
