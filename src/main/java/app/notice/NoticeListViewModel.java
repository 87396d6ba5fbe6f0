package app.notice;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r_2;

import com.dalveno.generic.dto.MyNoticeListDTO;

import java.util.List;

/** ViewModel:Notice List */
public class NoticeListViewModel extends ViewModel {
    private r_2<List<MyNoticeListDTO>> notices = new r_2<>();

    public NoticeListViewModel() {}

    /**
     * The list is exposed as read-only LiveData, and setNotices replaces the whole list.
     */
    public LiveData<List<MyNoticeListDTO>> getNotices() {
        return notices;
    }

    public void setNotices(List<MyNoticeListDTO> notices) {
        this.notices.l(notices);
    }
}
