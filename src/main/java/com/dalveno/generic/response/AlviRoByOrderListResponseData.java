package com.dalveno.generic.response;

import com.dalveno.generic.dto.alviRoByOrder.AlviRoByOrderListDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link AlviRoByOrderListResponse}.
 */
public class AlviRoByOrderListResponseData implements Serializable {
    private List<AlviRoByOrderListDTO> list;

    public List<AlviRoByOrderListDTO> getList() {
        return list;
    }
}
