package com.dalveno.generic.response;

import com.dalveno.generic.dto.OrderVsDeliveryBySkuDto;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the OrderVsDeliveryBySku call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class OrderVsDeliveryBySkuResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The data block: the listed records in content.
     */
    public static class Data implements Serializable {
        private List<OrderVsDeliveryBySkuDto> content;

        public List<OrderVsDeliveryBySkuDto> getContent() {
            return content;
        }
    }
}
