package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerInvoiceListDTO;

/**
 * Reply of the CustomerInvoiceDetails call: the common envelope (see {@link BaseResponse}) with the payload
 * in data.
 */
public class CustomerInvoiceDetailsResponse extends BaseResponse {
    private CustomerInvoiceListDTO data;

    public CustomerInvoiceListDTO getData() {
        return data;
    }
}
