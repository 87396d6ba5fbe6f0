/*
 * Holds a day's invoice total from the reply's data block.
 */
package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link InvoiceTotalOfDayResponse}.
 */
public class InvoiceTotalOfDayResponseData implements Serializable {
    /**
     * A boxed Double, so it can be null as well as zero.
     */
    private Double total;

    public Double getTotal() {
        return total;
    }
}
