package com.dalveno.generic.response;

import com.dalveno.generic.dto.OrderVsDeliveryByUserDto;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the OrderVsDeliveryByUser call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class OrderVsDeliveryByUserResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The data block: the listed records in content.
     */
    public static class Data implements Serializable {
        private List<OrderVsDeliveryByUserDto> content;

        public List<OrderVsDeliveryByUserDto> getContent() {
            return content;
        }
    }
}
