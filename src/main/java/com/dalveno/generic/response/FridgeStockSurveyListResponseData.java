/*
 * Holds the fridge stock survey summaries from the data block of a survey list reply in one
 * content list.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.FridgeStockSurveyListDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link FridgeStockSurveyListResponse}.
 */
public class FridgeStockSurveyListResponseData implements Serializable {
    /**
     * The element type is a list DTO, which is separate from the details DTO that the survey
     * details reply uses.
     */
    private List<FridgeStockSurveyListDto> content;

    public List<FridgeStockSurveyListDto> getContent() {
        return content;
    }
}
