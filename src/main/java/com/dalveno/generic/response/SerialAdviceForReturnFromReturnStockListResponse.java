package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProductDeliveryAdviceDTO;

/**
 * Reply of the SerialAdviceForReturnFromReturnStockList call: the common envelope (see {@link BaseResponse})
 * with the payload in data.
 */
public class SerialAdviceForReturnFromReturnStockListResponse extends BaseResponse {
    private ProductDeliveryAdviceDTO data;

    public ProductDeliveryAdviceDTO getData() {
        return data;
    }
}
