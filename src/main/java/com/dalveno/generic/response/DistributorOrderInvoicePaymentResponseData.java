/*
 * Holds the daily payment status from a distributor order invoice payment reply, as one record.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DailyOrderPaymentInfoDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link DistributorOrderInvoicePaymentResponse}.
 */
public class DistributorOrderInvoicePaymentResponseData implements Serializable {
    /**
     * A single record, not a list, unlike most payloads beside it in this package.
     */
    private DailyOrderPaymentInfoDTO dailyStatus;

    public DailyOrderPaymentInfoDTO getDailyStatus() {
        return dailyStatus;
    }
}
