/*
 * Declares OTP calls that send, add and edit an OtpDTO, two of them with a value in the path.
 */
package app.api;

import com.dalveno.generic.dto.OtpDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseSuccessResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * One-time password (OTP) endpoints of the FMCG service.
 */
public interface OtpApi {
    /**
     * With encoded=true, the phone number is inserted into the path as written, with no
     * percent-encoding of characters such as '+'.
     */
    @POST("otp/send/{phoneNumber}")
    Call<BaseSuccessResponse> sendOtp(@Path(value = "phoneNumber", encoded = true) String phoneNumber, @Body OtpDTO otp);

    /**
     * Adding posts only the DTO, with no path value.
     */
    @POST("otp/add")
    Call<BaseAddResponse> addOtp(@Body OtpDTO otp);

    /**
     * The id here is a String path value, not the Long used by id paths in the other interfaces.
     */
    @POST("otp/edit/{id}")
    Call<BaseAddResponse> updateOtp(@Path(value = "id", encoded = true) String id, @Body OtpDTO otp);
}
