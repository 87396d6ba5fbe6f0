package com.dalveno.generic.response;

import com.dalveno.generic.dto.OrderVsDeliveryByBrandDto;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the OrderVsDeliveryByBrand call: the common envelope (see {@link BaseResponse}) with the payload
 * in data.
 */
public class OrderVsDeliveryByBrandResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The data block: the listed records in content.
     */
    public static class Data implements Serializable {
        private List<OrderVsDeliveryByBrandDto> content;

        public List<OrderVsDeliveryByBrandDto> getContent() {
            return content;
        }
    }
}
