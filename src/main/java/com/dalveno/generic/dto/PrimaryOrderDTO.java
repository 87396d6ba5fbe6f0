package com.dalveno.generic.dto;

import com.dalveno.generic.dto.akijFlour.FenroBexDto;

import java.util.List;

/**
 * PrimaryOrder record as the server sends and receives it; the field names are the JSON keys.
 */
public class PrimaryOrderDTO extends OrderBaseDTO {
    private List<FenroBexDto.FenroBexItemDto> items;
}
