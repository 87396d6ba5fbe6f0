package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.NewIncomeRequestDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link IncomeListResponse}: the incomes as they were added.
 */
public class IncomeListResponseData implements Serializable {
    private List<NewIncomeRequestDto> content;

    public List<NewIncomeRequestDto> getContent() {
        return content;
    }
}
