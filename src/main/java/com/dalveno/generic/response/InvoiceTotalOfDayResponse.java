package com.dalveno.generic.response;

/**
 * Reply of the InvoiceTotalOfDay call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class InvoiceTotalOfDayResponse extends BaseResponse {
    private InvoiceTotalOfDayResponseData data;

    public InvoiceTotalOfDayResponseData getData() {
        return data;
    }
}
