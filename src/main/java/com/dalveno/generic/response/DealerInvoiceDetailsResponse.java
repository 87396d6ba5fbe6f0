package com.dalveno.generic.response;

/**
 * Reply of the DealerInvoiceDetails call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class DealerInvoiceDetailsResponse extends BaseResponse {
    private DealerInvoiceDetailsResponseData data;

    public DealerInvoiceDetailsResponseData getData() {
        return data;
    }
}
