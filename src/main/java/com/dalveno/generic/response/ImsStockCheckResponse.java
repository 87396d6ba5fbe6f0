package com.dalveno.generic.response;

import com.dalveno.generic.dto.ImsStockCheckDTO;

import java.util.List;

/**
 * Reply of the ImsStockCheck call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class ImsStockCheckResponse extends BaseResponse {
    private List<ImsStockCheckDTO> data;

    public List<ImsStockCheckDTO> getData() {
        return data;
    }
}
