package app.api;

import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.DealerDetailsResponse;
import com.dalveno.generic.response.DealerListResponse;

import retrofit2.Call;

/**
 * Each method maps to the path string in its annotation; getDealer fills the {id} segment of its
 * path from the id argument.
 */
public interface DealerApi {
    @bd.o_2("dealer/list")
    Call<DealerListResponse> listDealers(@bd.a_2 SearchCriteriaDTO dto);

    @bd.f_2("dealer/{id}")
    Call<DealerDetailsResponse> getDealer(@bd.s_2(value = "id", encoded = true) Long id);

    @bd.o_2("dealer/add")
    Call<BaseAddResponse> addDealer(@bd.a_2 DealerDTO dealer);

    @bd.o_2("dealer/edit")
    Call<BaseAddResponse> editDealer(@bd.a_2 DealerDTO dealer);
}
