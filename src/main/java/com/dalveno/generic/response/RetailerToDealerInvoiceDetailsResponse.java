package com.dalveno.generic.response;

/**
 * Reply of the RetailerToDealerInvoiceDetails call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class RetailerToDealerInvoiceDetailsResponse extends BaseResponse {
    private RetailerToDealerInvoiceDetailsResponseData data;

    public RetailerToDealerInvoiceDetailsResponseData getData() {
        return data;
    }
}
