/*
 * Holds the transaction records from a distributor transaction list reply in one content list.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorTransactionDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link DistributorTransactionListResponse}.
 */
public class DistributorTransactionListResponseData implements Serializable {
    private List<DistributorTransactionDTO> content;

    /**
     * Returns the stored list itself, not a copy, so a caller's changes are seen here as well.
     */
    public List<DistributorTransactionDTO> getContent() {
        return content;
    }
}
