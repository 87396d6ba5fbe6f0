package com.dalveno.generic.response;

/**
 * Reply of the DistributorInvoice call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class DistributorInvoiceResponse extends BaseResponse {
}
