/*
 * Holds the reply's asset entries in one list field, exposed only by a getter; null until filled.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.AssetListDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link AssetListResponse}.
 */
public class AssetListResponseData implements Serializable {
    private List<AssetListDTO> list;

    public List<AssetListDTO> getList() {
        return list;
    }
}
