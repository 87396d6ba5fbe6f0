/*
 * Holds the RetailerReturnByOrderListDTO records of RetailerReturnByOrderListResponse. They sit
 * under list rather than content.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.alviRoByOrder.RetailerReturnByOrderListDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link RetailerReturnByOrderListResponse}.
 */
public class RetailerReturnByOrderListResponseData implements Serializable {
    private List<RetailerReturnByOrderListDTO> list;

    /**
     * Returns null if list was never set.
     */
    public List<RetailerReturnByOrderListDTO> getList() {
        return list;
    }
}
