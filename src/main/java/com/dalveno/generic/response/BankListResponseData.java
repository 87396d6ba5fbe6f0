/*
 * Carries the banks of a BankList reply under the key list, not content; getList gives null when
 * that key is missing.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.BankDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link BankListResponse}.
 */
public class BankListResponseData implements Serializable {
    private List<BankDTO> list;

    public List<BankDTO> getList() {
        return list;
    }
}
