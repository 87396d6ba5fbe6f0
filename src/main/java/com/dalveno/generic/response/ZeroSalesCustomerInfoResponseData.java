/*
 * Carries the ZeroSalesCustomerInfo reply as ZeroSalesInfoByMarketDto entries in a field named
 * list, read through getList rather than content.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.ZeroSalesInfoByMarketDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of the ZeroSalesCustomerInfo reply.
 */
public class ZeroSalesCustomerInfoResponseData implements Serializable {
    private List<ZeroSalesInfoByMarketDto> list;

    public List<ZeroSalesInfoByMarketDto> getList() {
        return list;
    }
}
