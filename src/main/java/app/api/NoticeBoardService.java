/*
 * Declares three GET calls under the my-notice path. They fetch a notice list, the detail of one
 * notice chosen by an id query parameter, and a has-update check that a client can call before
 * fetching the list again.
 */
package app.api;

import com.dalveno.generic.response.MyNoticeDetailsResponse;
import com.dalveno.generic.response.NoticeBoardHasUpdateResponse;
import com.dalveno.generic.response.NoticeBoardListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NoticeBoardService {
    @GET("hrws/api/noticeBoard/my-notice/list")
    Call<NoticeBoardListResponse> listMyNotices();

    @GET("hrws/api/noticeBoard/my-notice/detail")
    Call<MyNoticeDetailsResponse> getMyNoticeDetails(@Query("id") Long id);

    @GET("hrws/api/noticeBoard/my-notice/has-update")
    Call<NoticeBoardHasUpdateResponse> hasNoticeUpdate();
}
