package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.OrderAmountAndCountDto;

/**
 * Reply of the IncomeListTotal call: the common envelope (see {@link BaseResponse}) with, in data, how
 * many incomes the list holds and their total, the same count and total the order total of a day
 * carries.
 */
public class IncomeListTotalResponse extends BaseResponse {
    private OrderAmountAndCountDto data;

    public OrderAmountAndCountDto getData() {
        return data;
    }
}
