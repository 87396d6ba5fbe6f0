/*
 * Declares one POST call that sends a distributor stock transaction and gets back a generic add
 * response.
 */
package app.api;

import com.dalveno.generic.dto.DistributorStockTransactionDTO;
import com.dalveno.generic.response.BaseAddResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Distributor stock transaction endpoint of the FMCG service.
 */
public interface DistributorStockService {
    /**
     * The whole transaction DTO is the body; the caller runs the returned Call.
     */
    @POST("distributorStock/add")
    Call<BaseAddResponse> add(@Body DistributorStockTransactionDTO transaction);
}
