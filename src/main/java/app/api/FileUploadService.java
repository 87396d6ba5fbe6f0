/*
 * Declares Retrofit multipart POST calls that each send one file part and return an add response,
 * plus a GET check call. Four upload calls fix the destination in the path, and one takes it as a
 * path argument.
 */
package app.api;

import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.CheckResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface FileUploadService {
    @GET("check")
    Call<CheckResponse> checkService();

    @Multipart
    @POST("file/upload")
    Call<BaseAddResponse> uploadFile(@Part MultipartBody.Part file);

    /**
     * Retrofit URL-encodes the destination before it replaces {destination}, so a slash in it is
     * escaped rather than adding a path segment.
     */
    @Multipart
    @POST("file/upload/{destination}")
    Call<BaseAddResponse> uploadFileToDestination(@Path("destination") String destination, @Part MultipartBody.Part file);

    @Multipart
    @POST("file/upload/retailerTradeLicence")
    Call<BaseAddResponse> uploadRetailerTradeLicence(@Part MultipartBody.Part file);

    @Multipart
    @POST("file/upload/attendance")
    Call<BaseAddResponse> uploadAttendanceFile(@Part MultipartBody.Part file);

    @Multipart
    @POST("file/upload/retailer")
    Call<BaseAddResponse> uploadRetailerFile(@Part MultipartBody.Part file);

}
