/*
 * Holds SyncJalmeRelDto records for reachable markets. Unlike most payloads here, the records sit
 * under list, not content.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.SyncJalmeRelDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link ReachableMarketsListResponse}.
 */
public class ReachableMarketsListResponseData implements Serializable {
    private List<SyncJalmeRelDto> list;

    /**
     * Returns null when list was never set.
     */
    public List<SyncJalmeRelDto> getList() {
        return list;
    }
}
